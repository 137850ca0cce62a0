/*
 * Preloads a vivo splash view at construction and keeps it unattached until fetchSplashAd puts it
 * full screen over the activity content. Skip and time-over both go through closeSplash, which
 * detaches and drops the view and starts the next load. As a result, each loaded splash is shown
 * at most once. A fetch while nothing is loaded does nothing, and failures retry as in Banner.
 */
package com.example.feature_vivo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/**
 * The in-game splash for the splash_id slot: fetchSplashAd shows the loaded splash over the
 * activity until skip or time-over, then the next one loads.
 */
public class Splash implements UnifiedVivoSplashAdListener {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isLoading = false;
    private int retryCnt = 3;
    private long retryDelayTimes = 3000;
    private final Activity mActivity;
    private final String splashId;
    /**
     * Null until onAdReady, and null again after closeSplash. Only a non-null, unattached view can
     * be shown.
     */
    private View splashView;

    public Splash(Activity activity) {
        mActivity = activity;
        splashId = activity.getString(R.string.splash_id);
        loadSplash();
    }

    private void loadSplash() {
        if (isLoading) {
            return;
        }
        isLoading = true;

        Util.printAdLog("splash id : " + splashId);
        SplashAdParams.Builder builder = new SplashAdParams.Builder(splashId);
        builder.setFetchTimeout(5000);
        builder.setSplashOrientation(2);
        new UnifiedVivoSplashAd(mActivity, this, builder.build()).loadAd();
    }

    public void fetchSplashAd() {
        mHandler.post(() -> {
            // A missing or already attached view makes the fetch a no-op, so a repeated call never
            // adds the view twice.
            if (Util.isActivityInvalid(mActivity) || splashView == null || splashView.getParent() != null) {
                return;
            }
            mActivity.addContentView(splashView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }

    private void closeSplash() {
        if (splashView != null && splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        // Cleared even when the view was never attached, so a splash that ends early is discarded
        // rather than kept for a later fetch.
        splashView = null;
        // Proceeds because onAdReady already cleared isLoading. It runs synchronously inside the
        // SDK callback, not posted.
        loadSplash();
    }

    @Override
    public void onAdReady(View view) {
        Util.printAdLog("splash onAdReady");
        isLoading = false;
        retryCnt = 3;
        // Only stored; it appears when fetchSplashAd next runs.
        splashView = view;
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Util.printAdLog("splash onAdFailed" + vivoAdError.getMsg());
        isLoading = false;
        if (retryCnt > 0) {
            retryCnt--;
            mHandler.postDelayed(this::loadSplash, retryDelayTimes);
        }
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdShow() {
        Util.printAdLog("splash onAdShow");
    }

    @Override
    public void onAdSkip() {
        closeSplash();
    }

    @Override
    public void onAdTimeOver() {
        closeSplash();
    }
}
