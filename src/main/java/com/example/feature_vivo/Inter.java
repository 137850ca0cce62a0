/*
 * Keeps one interstitial loaded for the activity given at construction. Loading starts at once,
 * and isReady marks a loaded ad. showInter spends that ad by clearing isReady before the SDK shows
 * it. A close starts the next load, and failures retry three times, three seconds apart, as in
 * Banner.
 */
package com.example.feature_vivo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * Holds one vivo interstitial for the inter_id slot. A shown ad is used up, and the next one loads
 * when it closes.
 */
public class Inter implements UnifiedVivoInterstitialAdListener {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isLoading = false;
    /**
     * True only between onAdReady and the next show; hasInter reports it.
     */
    private boolean isReady = false;
    private int retryCnt = 3;
    private long retryDelayTimes = 3000;
    private final Activity mActivity;
    private final String interId;
    /**
     * Replaced by each load, so showInter always shows the most recently loaded instance.
     */
    private UnifiedVivoInterstitialAd interAd;

    public Inter(Activity activity) {
        mActivity = activity;
        interId = activity.getString(R.string.inter_id);
        loadInter();
    }

    private void loadInter() {
        if (isLoading) {
            return;
        }
        isLoading = true;

        Util.printAdLog("inter id : " + interId);
        interAd = new UnifiedVivoInterstitialAd(mActivity, new AdParams.Builder(interId).build(), this);
        interAd.loadAd();
    }

    public boolean hasInter() {
        // Reads the flag directly, without posting. It can still return true after a showInter
        // call whose posted task has not run yet.
        return isReady;
    }

    public void showInter() {
        mHandler.post(() -> {
            if (Util.isActivityInvalid(mActivity) || !isReady) {
                return;
            }
            // Cleared before showAd, so a second showInter queued behind this one finds nothing
            // ready and returns.
            isReady = false;
            interAd.showAd();
        });
    }

    @Override
    public void onAdReady() {
        Util.printAdLog("inter onAdReady");
        isLoading = false;
        isReady = true;
        retryCnt = 3;
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Util.printAdLog("inter onAdFailed" + vivoAdError.getMsg());
        isLoading = false;
        // The same retry rule as Banner: four load attempts at most per run of failures, and a
        // success resets the count.
        if (retryCnt > 0) {
            retryCnt--;
            mHandler.postDelayed(this::loadInter, retryDelayTimes);
        }
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdShow() {
        Util.printAdLog("inter onAdShow");
    }

    @Override
    public void onAdClose() {
        Util.printAdLog("inter onAdClose");
        // Only a close reloads. A shown ad is never reused, so hasInter stays false until the next
        // onAdReady.
        loadInter();
    }
}
