/*
 * Groups the settings objects for each ad format or slot; each public field holds one format's own
 * settings bean.
 */
package com.bean;

/**
 * 广告参数对象
 */
public class AdConfig {

    public Reward reward;

    public Inter inter;

    public NativeHome nativeHome;

    public NativeHomeBtnDIY nativeHomeBtnDIY;

    public NativeClickBtn nativeClickBtn;

    public NativeLF nLF;

    public NativeEQ nEQ;

    public NativeBanner nativeBanner;

    public Banner banner;
}
