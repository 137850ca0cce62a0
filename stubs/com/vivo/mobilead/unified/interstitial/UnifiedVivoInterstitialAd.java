package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAdView;

/** Part of the ad SDK stand-in (see VivoAdManager): a full-window ad with a 关闭 control. */
public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.answer(params, listener::onAdReady, listener::onAdFailed);
    }

    public void showAd() {
        StandInAdView.closable(activity, Color.rgb(81, 45, 168),
                listener::onAdClick, listener::onAdClose, listener::onAdShow).showOver(activity);
    }
}
