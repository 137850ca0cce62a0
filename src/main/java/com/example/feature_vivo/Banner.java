/*
 * Starts loading a vivo banner as soon as it is built and parks the ready view inside its own
 * FrameLayout. Showing and hiding then only attach or detach that container from the activity
 * content. isLoading keeps at most one request in flight. A failure retries up to three times,
 * three seconds apart, and a close loads the next banner into the same container.
 */
package com.example.feature_vivo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Holds one vivo banner for the banner_id slot in a container at the bottom of the activity's
 * window. Every view change runs on the main looper through mHandler.
 */
public class Banner implements UnifiedVivoBannerAdListener {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isLoading = false;
    /**
     * Retries left after failures. Every success resets it to 3, so each new run of failures gets
     * three more tries.
     */
    private int retryCnt = 3;
    /**
     * Delay in milliseconds between a failure and its retry.
     */
    private long retryDelayTimes = 3000;
    private final Activity mActivity;
    private final String bannerId;
    /**
     * The same object for the Banner's whole life. Each new ad replaces its child, so an attached
     * container shows the new ad without being re-added.
     */
    private final FrameLayout bannerContainer;

    public Banner(Activity activity) {
        mActivity = activity;
        bannerId = activity.getString(R.string.banner_id);
        bannerContainer = new FrameLayout(activity);
        // Loading starts right away, so a show that comes early attaches an empty container, which
        // onAdReady fills later.
        loadBanner();
    }

    private void loadBanner() {
        // Drops a request while another is outstanding. Only onAdReady and onAdFailed clear the
        // flag.
        if (isLoading) {
            return;
        }
        isLoading = true;

        Util.printAdLog("banner id : " + bannerId);
        // The ad object is not kept; the SDK reports back only through this listener.
        new UnifiedVivoBannerAd(mActivity, new AdParams.Builder(bannerId).build(), this).loadAd();
    }

    public void showBanner(boolean another) {
        mHandler.post(() -> {
            // Skips a dead activity and a container that is already attached. Adding a view that
            // already has a parent throws, so repeated shows must not re-add it.
            if (Util.isActivityInvalid(mActivity) || bannerContainer.getParent() != null) {
                return;
            }
            Util.printAdLog("banner show, another : " + another);
            // The another flag is only logged here; placement is always full width at the bottom.
            mActivity.addContentView(bannerContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        });
    }

    public void hideBanner() {
        mHandler.post(() -> {
            if (bannerContainer.getParent() != null) {
                ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
            }
        });
    }

    @Override
    public void onAdReady(View view) {
        Util.printAdLog("banner onAdReady");
        isLoading = false;
        retryCnt = 3;
        // Removes the previous ad first, so the container never holds more than one banner.
        bannerContainer.removeAllViews();
        bannerContainer.addView(view);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Util.printAdLog("banner onAdFailed" + vivoAdError.getMsg());
        isLoading = false;
        // With retryCnt at 3, a run of failures loads at 0, 3, 6 and 9 seconds, four requests in
        // all. It then stops until onAdClose calls loadBanner again.
        if (retryCnt > 0) {
            retryCnt--;
            mHandler.postDelayed(this::loadBanner, retryDelayTimes);
        }
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdShow() {
        Util.printAdLog("banner onAdShow");
    }

    @Override
    public void onAdClose() {
        Util.printAdLog("banner onAdClose");
        // The closed banner is used up; the next one fills the same container.
        loadBanner();
    }
}
