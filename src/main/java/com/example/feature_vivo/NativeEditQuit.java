/*
 * Loads one vivo native express ad sized 320 by 285 for the edit-quit slot and shows it inside a
 * container the caller supplies. The constructor inflates a wrapper layout and requests the first
 * ad. The SDK answers through onAdReady, which stores the view, or onAdFailed, which schedules up
 * to three delayed retries. showNative and hideNative post their view work to the main thread, and
 * showNative stores the container and close callback that showAd and onAdClose later use.
 * onDismiss destroys a shown ad and starts the next load.
 */
package com.example.feature_vivo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class NativeEditQuit implements UnifiedVivoNativeExpressAdListener {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when a request starts and cleared only by onAdReady or onAdFailed, so loadNative calls
     * made in between return without stacking requests.
     */
    private boolean isLoading = false;
    /**
     * Retries left after failed loads; onAdReady resets it to 3, so a run of failures that follows
     * a success again gets three retries.
     */
    private int retryCnt = 3;
    private long retryDelayTimes = 3000;
    private final Activity mActivity;
    private String id_2;
    /**
     * Wrapper layout that holds the ad view in container; it is moved into whichever
     * bannerContainer showNative last supplied.
     */
    private View nativeInnerView;
    private RelativeLayout container;

    private VivoNativeExpressView nativeExpressView;
    private ViewGroup bannerContainer;
    private Runnable runnable;

    private UnifiedVivoNativeExpressAd mCurNativeAdvanceAd;

    public NativeEditQuit(Activity activity) {
        mActivity = activity;
        id_2 = activity.getString(R.string.native_id2);
        nativeInnerView = LayoutInflater.from(activity).inflate(R.layout.native_level_finish, null);
        container = nativeInnerView.findViewById(R.id.fl_container_rl);
        loadNative();
    }

    /**
     * Called by NativeLevelFinish as its fallback; it passes through the same isLoading guard as
     * any other load.
     */
    public void tryLoadNative() {
        loadNative();
    }

    public void loadNative() {
        if (isLoading) {
            return;
        }
        isLoading = true;

        Util.printAdLog("native eq id : " + id_2);
        AdParams.Builder builder = new AdParams.Builder(id_2);
        builder.setVideoPolicy(retryCnt);
        builder.setNativeExpressWidth(320);
        builder.setNativeExpressHegiht(285);
        mCurNativeAdvanceAd = new UnifiedVivoNativeExpressAd(mActivity, builder.build(), this);
        mCurNativeAdvanceAd.loadAd();
    }

    public void hideNative() {
        // Clears both the outer container and the wrapper but keeps nativeExpressView, so
        // hasNative stays true and a later showNative can show the same ad again.
        mHandler.post(() -> {
            if (Util.isActivityInvalid(mActivity)) {
                return;
            }
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }
            if (container != null) {
                container.removeAllViews();
            }
        });
    }

    public void showAd() {
        if (nativeExpressView != null) {
            nativeExpressView.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPlay() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoCompletion() {

                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {

                }

                @Override
                public void onVideoCached() {

                }
            });
            // Any exception while inserting views, such as a null bannerContainer when showAd runs
            // before showNative, is printed and swallowed.
            try {
                container.removeAllViews();
                container.addView(nativeExpressView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // A view can have only one parent and addView throws if it already has one, so the
                // wrapper is detached from its previous container first.
                ViewGroup parent = (ViewGroup) nativeInnerView.getParent();
                    if (parent != null) {
                        parent.removeView(nativeInnerView);
                    }
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;
                    bannerContainer.addView(nativeInnerView, lp);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips everything once the activity is invalid. Otherwise it empties the previous container
     * before storing the new one and the close callback, then shows any ready ad.
     */
    public void showNative(ViewGroup bannerContainer, TextView nativeView, Runnable runnable) {
        mHandler.post(() -> {
            if (Util.isActivityInvalid(mActivity)) {
                return;
            }

            if (this.bannerContainer != null) {
                this.bannerContainer.removeAllViews();
            }
            this.bannerContainer = bannerContainer;
            this.runnable = runnable;
            showAd();
        });
    }

    /**
     * True from onAdReady until onDismiss; hideNative does not change it.
     */
    public boolean hasNative() {
        return nativeExpressView != null;
    }

    private boolean isShow;

    @Override
    public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
        Util.printAdLog("eq onAdReady");
        isLoading = false;
        nativeExpressView = vivoNativeExpressView;
        retryCnt = 3;

        if (vivoNativeExpressView != null && vivoNativeExpressView.getPrice() > 0) {
            handlerBidding();
        }
    }

    @Override
    public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
        Util.printAdLog("native eq onAdShow");
        // onDismiss acts only after this flag is set, so dismissing an ad that never showed leaves
        // it loaded.
        isShow = true;
    }

    @Override
    public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
        Util.printAdLog("native eq onAdClose");
        runnable.run();
        runnable = null;
    }

    @Override
    public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Util.printAdLog("native eq onAdFailed" + vivoAdError.getMsg());
        isLoading = false;
        // Example: with retryCnt 3 a failure leaves 2 and reloads after 3000 ms. isLoading was
        // cleared just above, so that delayed loadNative passes its guard.
        if (retryCnt > 0) {
            retryCnt--;
            mHandler.postDelayed(this::loadNative, retryDelayTimes);
        }
    }

    private int otherAdPrice;

    private void handlerBidding() {
        if (nativeExpressView != null) {
            // The win price is otherAdPrice + 1, capped at the ad's own price. Own 50 against 40
            // sends 41; own 40 against 40 sends 40, because 41 exceeds it.
            int price = nativeExpressView.getPrice();
            //自己广告比别人竞价高
            if (price >= otherAdPrice) {
                int winPrice = otherAdPrice + 1;
                if (winPrice > nativeExpressView.getPrice()) {
                    winPrice = nativeExpressView.getPrice();
                }
                //回传胜出通知，给曝光监测者发送胜出竞价，即参与竞价的另一广告的单价+1
                nativeExpressView.sendWinNotification(winPrice);
            } else {
                int reason = 1;
                //回传竞败通知
                nativeExpressView.sendLossNotification(reason, otherAdPrice, otherAdPrice, "");
            }
        }
    }


    /**
     * The destroyed view is dropped so hasNative turns false, and a replacement load starts at
     * once.
     */
    public void onDismiss() {
        if (isShow) {
            if (nativeExpressView != null) {
                nativeExpressView.destroy();
                if (container != null) {
                    container.removeAllViews();
                }
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                }
            }

            Util.printAdLog("native eq onDismiss");
            nativeExpressView = null;
            isShow = false;
            loadNative();
        }
    }
}
