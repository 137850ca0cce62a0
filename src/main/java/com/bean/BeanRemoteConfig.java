/*
 * Plain holder of boolean switches, integer values, a string and one nested AdConfig with
 * per-format settings.
 */
package com.bean;

/**
 * 实体类
 */
public class BeanRemoteConfig {

  public boolean enableReward;

  public boolean enableInter;

  public boolean enableNative;

  public int LFCTR;

  public boolean isNativeJump;

  public int bto;

  public boolean enableBanner;

  public AdConfig adConfig;

  public String iC;

  public int aev;
}
