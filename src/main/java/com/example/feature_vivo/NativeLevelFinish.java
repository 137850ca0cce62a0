/*
 * Loads the level-finish vivo native express ad sized 326 by 285 and shows it in a container the
 * caller supplies, handing off to a backup loader when its own retries run out. The constructor
 * requests the first ad. onAdReady stores the view and reports bidding, while onAdFailed retries
 * up to three times 3000 ms apart and then asks the backup to load if it is a NativeEditQuit.
 * showNative posts to the main thread, records the container and close callback, and calls showAd,
 * which hides the slot when nothing is loaded. onAdClose runs that callback and hides the slot;
 * onDismiss destroys the view and requests the next ad.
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

public class NativeLevelFinish implements UnifiedVivoNativeExpressAdListener {
    /**
     * Main-thread handler, so view changes and delayed retries run on the UI thread whatever
     * thread calls in.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isLoading = false;
    private int retryCnt = 3;
    private long retryDelayTime = 3000;
    private final Activity mActivity;
    private String curNativeId;
    private UnifiedVivoNativeExpressAd mCurNativeAdvanceAd;
    /**
     * Held as Object and used only when it is a NativeEditQuit, so null or any other type ends the
     * failure chain.
     */
    private Object backUpNative;
    private VivoNativeExpressView nativeExpressView;
    private View nativeInnerView;
    private RelativeLayout container;
    private ViewGroup bannerContainer;
    /**
     * Close callback from showNative; onAdClose runs it once and clears it.
     */
    public Runnable runnale;

    public NativeLevelFinish(Activity activity, Object backupNative) {
        mActivity = activity;
        curNativeId = activity.getString(R.string.native_id);
        this.backUpNative = backupNative;
        AdParams.Builder builder = new AdParams.Builder(curNativeId);
        builder.setVideoPolicy(retryCnt);
        builder.setNativeExpressWidth(326);
        builder.setNativeExpressHegiht(285);
        mCurNativeAdvanceAd = new UnifiedVivoNativeExpressAd(activity, builder.build(), this);
        nativeInnerView = LayoutInflater.from(activity).inflate(R.layout.native_level_finish, null);
        container = nativeInnerView.findViewById(R.id.fl_container_rl);
        loadNative();
    }

    public void loadNative() {
        // A second call while a request is outstanding returns at once; either SDK callback clears
        // the flag.
        if (isLoading) {
            return;
        }
        isLoading = true;

        Util.printAdLog("native LF id : " + curNativeId);
        AdParams.Builder builder = new AdParams.Builder(curNativeId);
        builder.setVideoPolicy(retryCnt);
        builder.setNativeExpressWidth(326);
        builder.setNativeExpressHegiht(285);
        mCurNativeAdvanceAd = new UnifiedVivoNativeExpressAd(mActivity, builder.build(), this);
        mCurNativeAdvanceAd.loadAd();
    }

    public void hideNative() {
        // Pending posts are kept, so a queued retry still runs. Unlike NativeEditQuit, the inner
        // container keeps holding the ad view.
        mHandler.post(() -> {
            if (Util.isActivityInvalid(mActivity)) {
                return;
            }
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }
        });
    }

    /**
     * True between onAdReady and onDismiss; hideNative and onAdClose keep the loaded view.
     */
    public boolean hasNative() {
        return nativeExpressView != null;
    }


    public void showAd(){
        if(nativeExpressView!=null) {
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
            // Exceptions from view insertion, such as a null bannerContainer when showAd is called
            // before showNative, are printed and swallowed.
            try {
                // Emptied first so the wrapper holds a single ad view when the same ad is shown
                // again.
                container.removeAllViews();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(nativeExpressView, layoutParams);
                // The wrapper can have only one parent, so it leaves its previous container before
                // addView, which would otherwise throw.
                ViewGroup parent = (ViewGroup) nativeInnerView.getParent();
                if (parent != null) {
                    parent.removeView(nativeInnerView);
                }
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                bannerContainer.addView(nativeInnerView, lp);
                Util.printAdLog("showadfnish");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // With no loaded ad, the slot's current container is cleared.
            hideNative();
        }
    }

    /**
     * Ignored once the activity is invalid. The old container is emptied before the new container
     * and callback are stored and showAd runs.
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
            this.runnale = runnable;

            showAd();
        });
    }

    private int otherAdPrice;

    private void handlerBidding() {
        if (nativeExpressView != null) {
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


    @Override
    public void onAdReady(VivoNativeExpressView nativeExpressAd) {
        Util.printAdLog("native lf onAdReady");
        isLoading = false;
        this.nativeExpressView = nativeExpressAd;
        retryCnt = 3;

        // Bidding is reported only for ads the SDK prices above zero.
        if (nativeExpressAd != null && nativeExpressAd.getPrice() > 0) {
            handlerBidding();
        }
    }

    @Override
    public void onAdClick(VivoNativeExpressView nativeExpressAd) {
    }

    @Override
    public void onAdFailed(VivoAdError adError) {
        isLoading = false;
        Util.printAdLog("native lf onAdFailed" + adError.getMsg());
        // Example: failures at retryCnt 3, 2 and 1 each reload after 3000 ms, and the fourth, at
        // 0, goes to the backup. retryCnt stays 0 until a success, so later failures go straight
        // to the backup.
        if (retryCnt > 0) {
            retryCnt--;
            mHandler.postDelayed(this::loadNative, retryDelayTime);
        } else if (backUpNative instanceof NativeEditQuit) {
            ((NativeEditQuit) backUpNative).tryLoadNative();
        }
    }

    private boolean isShow;


    @Override
    public void onAdShow(VivoNativeExpressView nativeExpressAd) {
        Util.printAdLog("native lf onAdShow");
        isShow = true;
    }

    @Override
    public void onAdClose(VivoNativeExpressView nativeExpressAd) {
        Util.printAdLog("native lf onAdClose");
        runnale.run();
        runnale = null;
        // The container is cleared on the main thread, but the view stays loaded until onDismiss.
        hideNative();
    }

    /**
     * Unlike NativeEditQuit, this runs whether or not the ad was shown. It destroys any loaded
     * view, empties both containers, leaves isShow false and requests a replacement.
     */
    public void onDismiss() {
        isShow = true;
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
            if (container != null) {
                container.removeAllViews();
            }
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }
        }

        Util.printAdLog("native lf onDismiss");
        nativeExpressView = null;
        isShow = false;
        loadNative();
    }
}
