/*
 * Contract for one analytics backend that EventManager forwards ad lifecycle moments to. The
 * methods are grouped per ad format (banner, interstitial, inters page, reward video, native,
 * splash), each covering steps such as trigger, load, impression, click, close and failure.
 * Failure callbacks take the error code as a string. A backend must implement every method, even
 * the ones EventManager never calls.
 */
package com.example.feature_event.common;

import android.content.Context;

/**
 * One analytics backend. Each callback stands for one ad lifecycle moment.
 */
public interface IEvent {
    /**
     * Returns an IEvent rather than void, so the call can be chained.
     */
    IEvent debugMode(boolean enable);

    void internalInit(Context context);

    /**
     * The channel may be null: the tests call EventOLab's version with null and it still records
     * the start.
     */
    void onInit(Context context, String channel);

    void onInitSuc();

    void onInitFailed(String code);

    void onBannerLoaded();

    void onBannerLoadFailed(String errorCode);

    void onBannerImpression();

    void onBannerClick();

    void onInterstitialTrigger();

    void onInterstitialLoadFailed(String errorCode);

    void onInterstitialLoaded();

    void onInterstitialImpression();

    void onInterstitialClick();

    void onInterstitialClose();

    void onIntersPageTrigger();

    void onIntersPageLoadFailed(String errorCode);

    void onIntersPageLoaded();

    void onIntersPageImpression();

    void onIntersPageClick();

    void onIntersPageClose();

    void onRewardVideoLoaded();

    void onRewardVideoTrigger();

    void onRewardVideoOpen();

    void onRewardVideoImpression();

    void onRewardVideoClick();

    void onRewardVideoClose();

    void onRewardVideoComplete();

    void onRewardedVideoAdShowFailed(String code);

    /**
     * This overload takes a string; the no-argument onNativeAdLoad further down is separate and
     * must be implemented too.
     */
    void onNativeAdLoad(String str);

    void onNativeAdTrigger();

    void onSplashTrigger();

    void onSplashAdLoad();

    void onSplashAdLoadFailed(String code);

    void onSplashAdClicked();

    void onSplashAdShowed();

    void onSplashAdShowFailed(String code);

    void onSplashAdDismissed();

    void onNativeAdLoad();

    void onNativeAdFailed(String code);

    void onNativeAdClicked();

    void onNativeAdShowed();

    void onNativeAdClosed();
}
