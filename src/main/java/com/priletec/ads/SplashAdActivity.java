/*
 * Full-screen launch activity that loads one vivo splash ad in landscape and settles a simple bid
 * before showing it. initView builds the landscape parameters, creates the ad with the listener
 * below and starts loading. When the ad is ready, its price is compared with a target: a win puts
 * the ad view into the content frame, a loss starts the player activity instead. Load failure also
 * starts that activity and finishes this one, while skip and time-over only finish this one.
 */
package com.priletec.ads;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.feature_event.EventManager;
import com.example.feature_vivo.BaseActivity;
import com.example.feature_vivo.R;
import com.example.feature_vivo.Util;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class SplashAdActivity extends BaseActivity {

    private static final String TAG = SplashAdActivity.class.getSimpleName();
    private static final String APP_TITLE = "ViVo广告联盟";
    private static final String APP_DESC = "让天下没有难做的广告";
    private AdParams mAdParams;
    private View adView;
    private UnifiedVivoSplashAd splashAd;
    private ViewGroup mContainerView;
    private boolean isForceMain = false;

    private SplashAdParams adParams;

    /**
     * Window features are requested here because requestWindowFeature has to run before content is
     * added to the window.
     */
    @Override
    protected int getLayoutRes() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return 0;
    }

    @Override
    protected void initAdParams() {
    }


    /**
     * adParams must exist before the ad object is created, which is why initLandscapeParams runs
     * first. The container is the activity's own content frame, which showAd fills later.
     */
    @Override
    protected void initView() {
         initLandscapeParams();
        mContainerView = findViewById(android.R.id.content);
        EventManager.instance.onSplashTrigger();
        //创建开屏广告实例
        splashAd = new UnifiedVivoSplashAd(this, unifiedVivoSplashAdListener, adParams);
        //加载开屏广告
        splashAd.loadAd();
    }

    private void initProtraitParams() {
        String adId = getString(R.string.splash_id);
        //分开竖屏广告和横屏广告的参数设置
        AdParams.Builder builder = new AdParams.Builder(adId);
        builder.setFetchTimeout(3000);

        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", ""));

        /*适用媒体竖屏类型 横屏类型开屏广告可选*/
        builder.setSplashOrientation(1);
        mAdParams = builder.build();
    }

    /**
     * Builds the SplashAdParams passed to the ad in initView, with a 5000 ms fetch timeout, the
     * title and description constants above, and a back URL entry.
     */
    private void initLandscapeParams() {
        String adId = getString(R.string.splash_id);
        //分开竖屏广告和横屏广告的参数设置
        SplashAdParams.Builder builder = new SplashAdParams.Builder(adId);
        builder.setFetchTimeout(5000);
        builder.setAppTitle(APP_TITLE);
        builder.setAppDesc(APP_DESC);
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "解压模拟器"));
        /*适用媒体竖屏类型 横屏类型开屏广告可选*/
        builder.setSplashOrientation(2);
        adParams = builder.build();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        isForceMain = true;

    }

    /**
     * Each terminal callback either finishes this activity or hands off to the player activity.
     */
    private UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
        /**
         * 广告预加载成功
         * @param view 广告view
         */
        @Override
        public void onAdReady(View view) {
            // The view is kept so showAd can attach it, which happens only if handlerBidding
            // decides the bid is won.
            adView = view;
            handlerBidding();
        }
        /**
         * 广告预加载失败
         * @param vivoAdError {@link VivoAdError}
         */
        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // The failure event and engine message go out before the hand-off, since
            // goToMainActivity finishes this activity.
            EventManager.instance.onSplashAdLoadFailed(vivoAdError.getMsg());
            AdsCallbackCenter.sendMessageToEngine("SPLASH_FAILED");
            Util.printAdLog("splash onAdFailed : " + vivoAdError.getMsg());
            goToMainActivity();
        }

        @Override
        public void onAdClick() {
            EventManager.instance.onSplashAdClicked();
            AdsCallbackCenter.sendMessageToEngine("SPLASH_CLICK");
        }
        /**
         * 广告展示
         */
        @Override
        public void onAdShow() {
            Util.printAdLog("splash onAdShow :");
            EventManager.instance.onSplashAdShowed();
        }

        @Override
        public void onAdSkip() {
            // Skip and time-over are handled the same way: a dismiss event, a SPLASH_IMPRESSION
            // message, then finish without starting any other activity.
            Util.printAdLog("splash onADDismissed");
            EventManager.instance.onSplashAdDismissed();
            AdsCallbackCenter.sendMessageToEngine("SPLASH_IMPRESSION");
            SplashAdActivity.this.finish();
        }

        @Override
        public void onAdTimeOver() {
            Util.printAdLog("splash onADDismissed");
            EventManager.instance.onSplashAdDismissed();
            AdsCallbackCenter.sendMessageToEngine("SPLASH_IMPRESSION");
            SplashAdActivity.this.finish();
        }
    };

    /**
     * Targets the activity by explicit class name inside this package, then finishes so the splash
     * does not stay in the back stack.
     */
    private void goToMainActivity() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getPackageName(), "com.unity3d.player.UnityPlayerActivity"));
        startActivity(intent);
        finish();
    }



    /**
     * Left empty so the back key cannot close the splash before one of the listener's outcomes
     * runs.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    /**
     * Replaces whatever the content frame holds with the ad view. If no ad view has arrived, only
     * the base class behaviour runs.
     */
    @Override
    protected void showAd() {
        super.showAd();
        if(adView!=null){
            //需要我们自行渲染view
            mContainerView.setVisibility(View.VISIBLE);
            mContainerView.removeAllViews();
            mContainerView.addView(adView);
        }
    }

    /**
     * The competing price the splash has to match. Nothing in this class changes it, so the target
     * is always 0.
     */
    private int otherAdPrice = 0;
    /**
     * With target 0, a price of 50 wins and reports winPrice min(0 + 1, 50) = 1. A price of 0
     * still wins but reports 0, because 1 exceeds it. Only a negative price loses: it sends a loss
     * notification with code 1 and the target as both prices, then goes to the player activity.
     */
    private void handlerBidding() {
        if (splashAd != null) {
            Log.d(TAG, "vivo ad price: " + splashAd.getPrice());
            // 广告价格不低于目标价格才展示广告，否则直接跳过广告
            int targetPrice = otherAdPrice;
            if (splashAd.getPrice() >= targetPrice) {
                // 如果targetPrice+1大于将要获得的cpm，就直接把cpm赋值给它，否则采取targetPrice + 1作为winPrice
                int addPrice = targetPrice + 1;
                int winPrice = addPrice > splashAd.getPrice() ? splashAd.getPrice() : addPrice;
                splashAd.sendWinNotification(winPrice);
                showAd();
            } else {
                // 竞价失败上报
                splashAd.sendLossNotification(1, targetPrice, targetPrice, "");
                goToMainActivity();
            }
        }
    }




}
