package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAdView;

/** Part of the ad SDK stand-in (see VivoAdManager): a banner with a 关闭 control. */
public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.answer(params, () -> listener.onAdReady(StandInAdView.closable(activity, Color.rgb(0, 121, 107),
                listener::onAdClick, listener::onAdClose, listener::onAdShow)), listener::onAdFailed);
    }
}
