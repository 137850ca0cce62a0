package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAdView;

/**
 * Part of the ad SDK stand-in (see VivoAdManager): a full-window video ad. The reward is verified
 * once the video has played VIDEO_MS; closing it earlier earns nothing.
 */
public class UnifiedVivoRewardVideoAd {
    public static final long VIDEO_MS = 15000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.answer(params, listener::onAdReady, listener::onAdFailed);
    }

    public void showAd(Activity activity) {
        Runnable videoEnd = listener::onRewardVerify;
        StandInAdView.closable(activity, Color.rgb(230, 81, 0), listener::onAdClick, () -> {
            MAIN.removeCallbacks(videoEnd);
            listener.onAdClose();
        }, () -> {
            listener.onAdShow();
            MAIN.postDelayed(videoEnd, VIDEO_MS);
        }).showOver(activity);
    }
}
