package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAdView;

/**
 * Part of the ad SDK stand-in (see VivoAdManager). The ready view counts down COUNTDOWN_MS once
 * shown, then reports time-over; its 跳过 control skips.
 */
public class UnifiedVivoSplashAd {
    public static final long COUNTDOWN_MS = 5000;
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        VivoAdManager.answer(params, () -> listener.onAdReady(new StandInAdView(activity, Color.rgb(194, 24, 91), "跳过") {
            private final Runnable timeOver = listener::onAdTimeOver;

            @Override
            protected void clicked() {
                listener.onAdClick();
            }

            @Override
            protected void controlled() {
                removeCallbacks(timeOver);
                listener.onAdSkip();
            }

            @Override
            protected void shown() {
                listener.onAdShow();
                postDelayed(timeOver, COUNTDOWN_MS);
            }
        }), listener::onAdFailed);
    }

    public int getPrice() {
        return VivoAdManager.PRICE;
    }

    public void sendWinNotification(int price) {
        VivoAdManager.notice("splash win " + price);
    }

    public void sendLossNotification(int reason, int price, int winPrice, String adnId) {
        VivoAdManager.notice("splash loss " + reason + " " + price + " " + winPrice + " " + adnId);
    }
}
