/*
 * Central entry point for the vivo ad and account SDKs, reached through a lazily created
 * singleton. initAds runs on the UI thread. It logs in through the union SDK, fetches a remote
 * JSON config, then starts the ad SDK, whose success callback builds only the ad format wrappers
 * the config enables. The other methods pass show, hide and availability calls to those wrappers.
 * Each wrapper is null-checked, so a call made before init or for a disabled format does nothing
 * or reports false. Results go back to the engine as string messages through AdsCallbackCenter.
 */
package com.priletec.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bean.BeanRemoteConfig;
import com.example.feature_event.EventManager;
import com.example.feature_vivo.Banner;
import com.example.feature_vivo.Inter;
import com.example.feature_vivo.NativeEditQuit;
import com.example.feature_vivo.NativeLevelFinish;
import com.example.feature_vivo.OppoSPFUtil;
import com.example.feature_vivo.R;
import com.example.feature_vivo.Reward;
import com.example.feature_vivo.Splash;
import com.example.feature_vivo.Util;
import com.google.gson.Gson;
import com.library.feature_apt.PowerNet;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class AdsManager {
    /**
     * Set on the first call to instance() and returned unchanged on every later call.
     */
    private static AdsManager instance;
    /**
     * The ad format wrappers below stay null until the ad SDK reports success, and any whose flag
     * in remoteConfig is off stays null for good. Every method that touches them guards against
     * null first.
     */
    private NativeEditQuit mNativeEditQuit;
 private NativeLevelFinish nativeLevelFinish;

    private Banner banner;
    private Reward reward;
    private Splash splash;
    private Inter inter;


    public static AdsManager instance(){
        if(instance == null){
            instance = new AdsManager();
        }
        return instance;
    }


    void getReYunId(){
    }


    /**
     * Posts SPLASH_FAILED to the engine before any SDK work, then does the rest on the UI thread.
     * Order matters inside the runnable: login comes first, and GetYunKong takes the config as a
     * returned string, so remoteConfig is already filled before initAdSDK's success callback reads
     * its enable flags.
     */
    public void initAds(Activity activity){
        //sdk 初始化
        Util.printLog("vivo sdk inittttttt");
        AdsCallbackCenter.sendMessageToEngine("SPLASH_FAILED");
        activity.runOnUiThread(() -> {
            // The same resource id serves as the union SDK app id and as the ad SDK media id.
            String app_id = activity.getString(R.string.app_id);
            Util.printLog("vivo sdk init"+app_id);
            //优先登录
            initUnionSDK(activity,app_id);
            GetYunKong(activity);
            initAdSDK(activity, app_id);
        });
    }

    private void initAdSDK(Activity activity,String appId) {
        //先初始化sdk
        VAdConfig adConfig = new VAdConfig.Builder().setMediaId(appId).build();
        VivoAdManager.getInstance().init(activity.getApplication(), adConfig, new VInitCallback() {

            @Override
            public void suceess() {
                //sdk初始化成功
                Util.printLog("vivo sdk suceess");

                // Each format is built only when its flag in remoteConfig is set. If the fetch was
                // empty or failed to parse, the defaults of a fresh BeanRemoteConfig decide.
                if(remoteConfig.enableBanner)
                    banner = new Banner(activity);
                if(remoteConfig.enableReward)
                    reward = new Reward(activity);
                if(remoteConfig.enableInter)
                    inter = new Inter(activity);
                // The splash wrapper is built whatever the config says.
                splash = new Splash(activity);
                // Both native wrappers share one flag. The level finish wrapper receives the edit
                // quit instance, so that one has to be created first.
                if(remoteConfig.enableNative) {
                    mNativeEditQuit = new NativeEditQuit(activity);
                    nativeLevelFinish = new NativeLevelFinish(activity,mNativeEditQuit);
                }

                // Reports privacy consent to the union SDK again, now that the ad SDK is ready.
                onPrivacyAgreed(activity);

            }

            // On failure no wrapper is built, so show calls stay no-ops and every has* check
            // returns false.
            @Override
            public void failed(VivoAdError vivoAdError) {
                //sdk初始化失败
                Util.printLog("vivo sdk failed=="+vivoAdError);
            }

        });
    }

    /**
     * Starts as a default instance. It is replaced only when the fetched text is non-empty and
     * Gson parses it. A parse exception keeps the previous value and is only logged. If storing
     * through OppoSPFUtil throws, the parsed value has already been assigned.
     */
    BeanRemoteConfig remoteConfig = new BeanRemoteConfig();
    private void GetYunKong(Activity activity){
        String urlContent = PowerNet.fetchUrlContent(activity.getString(R.string.remote_config_url));
        Util.printLog(" *** GetYunKong 云控："+urlContent);
        // 使用 fetchUrlContent() 发起网络请求，并处理结果
        if (!TextUtils.isEmpty(urlContent)) {
            try {
                Gson gson = new Gson();
                remoteConfig = gson.fromJson(urlContent, BeanRemoteConfig.class);
                OppoSPFUtil.initRemoteConfig(activity,remoteConfig);
            } catch (Exception e) {
                Util.printAdLog("remoteConfigError==" + e.getMessage());
            }
        }
    }


    /**
     * Privacy consent is reported first, then the account callback is registered before login so
     * it is in place when the login result arrives. Only a successful login sends INIT_SUCCEED to
     * the engine; cancel and logout are just logged.
     */
    private void initUnionSDK(Activity activity, String appId) {
        //配置隐私协议
        VivoUnionSDK.onPrivacyAgreed(activity);
        //注册登陆回调
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openid, String authtoken, String userName) {
                //登陆成功回调
                Util.printLog("onVivoAccountLogin=="+openid+"=="+userName);
                AdsCallbackCenter.sendMessageToEngine("INIT_SUCCEED");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                //未登陆成功回调
                Util.printLog("onVivoAccountLoginCancel==");
            }

            @Override
            public void onVivoAccountLogout(int i) {
                //用户注销
                Util.printLog("onVivoAccountLogout=="+i);
            }
        });

        //登录
        VivoUnionSDK.login(activity);

    }


    /**
     * The splash trigger event is recorded on every call. A fetch happens only once the ad SDK
     * success callback has built the splash wrapper.
     */
    public void loadSplash(Activity activity, boolean isPreload) {
        Util.printLog("Ads==loadSplash");
        activity.runOnUiThread(() -> {
            EventManager.instance.onSplashTrigger();
            if (splash != null) {
                splash.fetchSplashAd();
            }

        });
    }

    public void showSplash(Activity activity, boolean b) {

    }

    /**
     * The another flag is passed straight to the banner wrapper.
     */
    protected void showBanner(Activity activity, boolean another) {
        Util.printLog("Unity==CJY==ad", "showBanner");
        if (banner != null) {
            Util.printLog("Unity==CJY==ad", "showBanner 开始展示banner");
            banner.showBanner(another);
        }
    }

    void hideBanner() {
        Util.printLog("Unity==CJY==ad", "hideBanner");
        if (banner != null) {
            banner.hideBanner();
        }
    }

    /**
     * Returns false before init succeeds or when interstitials are disabled by the config.
     */
    boolean hasInterstitial(Activity activity) {
        Util.printLog("Unity==CJY==ad", "hasInterstitial");
        if (inter != null) {
            return inter.hasInter();
        }
        return false;
    }

    public void showInterstitial(final Activity activity, final String placeName) {
        Util.printLog("Unity==CJY==ad", "showInterstitial");
        if (inter != null) {
            //  展示插屏广告
             inter.showInter();
        }
    }

    boolean hasRewardVideo(Activity activity) {
        if (reward != null) {
            return reward.hasRewardVideo();
        }
        return false;
    }

    public void showAdByType(int type, String adId, int x, int y, String h5url) {
        Util.printLog("Unity==CJY==showAdByType", type + "==" + adId + "==" + x + "==" + y + "==" + h5url);
    }

    void showAdByType(String type, String adId) {
        Util.printLog("Unity==CJY==showAdByType", type + "==" + adId);
    }

    /**
     * Both the activity and the type string go through to the reward wrapper unchanged.
     */
    void showRewardVideo(Activity activity, String type) {
        Util.printLog("Unity==CJY==ad", "showRewardVideo");
        if (reward != null) {
            //  展示激励广告
             reward.showRewardVideo(activity, type);
        }
    }

    /**
     * Hands exit to the union SDK's exit prompt. Only a confirmed exit ends the process with
     * System.exit(0); a cancel leaves the app running untouched.
     */
    public void onDestroy(Activity activity) {
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                System.exit(0);
            }

            @Override
            public void onExitCancel() {

            }
        });
    }



    public boolean hasNativeLevelFinish() {
        if (nativeLevelFinish != null) {
            return nativeLevelFinish.hasNative();
        }
        return false;
    }

    /**
     * Records a native trigger event on every call, then ORs the readiness of the two wrappers.
     * For example, level finish not ready and edit quit ready gives true; both null gives false.
     */
    public boolean hasCommNative() {
        EventManager.instance.onNativeAdTrigger();
        boolean res = false;
        if(nativeLevelFinish!=null)
            res = nativeLevelFinish.hasNative();
        if(mNativeEditQuit!=null)
            res|= mNativeEditQuit.hasNative();
        return res;
    }

    public boolean hasNativeEditQuit() {
        if (mNativeEditQuit != null) {
            return mNativeEditQuit.hasNative();
        }
        return false;
    }

    /**
     * Prefers the level finish ad and falls back to edit quit only when the first has nothing
     * ready. If neither is ready, nothing is shown and run is passed to no wrapper.
     */
    public void showCommonNative(final ViewGroup bannerGroup, TextView mCloseTv, Runnable run) {
        if (hasNativeLevelFinish()) {
            nativeLevelFinish.showNative(bannerGroup, mCloseTv, run);
        } else if (hasNativeEditQuit()) {
            mNativeEditQuit.showNative(bannerGroup, mCloseTv, run);
        }
    }

    /**
     * Uses only the edit quit ad, whatever the level finish wrapper holds.
     */
    public void ShowNative(final ViewGroup bannerGroup, TextView mCloseTv, Runnable run) {
        if (mNativeEditQuit != null && hasNativeEditQuit()) {
            mNativeEditQuit.showNative(bannerGroup, mCloseTv, run);
        }
    }

    /**
     * Hides both wrappers, then calls onDismiss so both also get their dismiss handling.
     */
    public void hideNative(){
        if(mNativeEditQuit!=null){
            mNativeEditQuit.hideNative();
        }

        if(nativeLevelFinish!=null){
            nativeLevelFinish.hideNative();
        }

        onDismiss();
        Util.printAdLog("Ads==hideNative");
    }

    public void onDismiss(){
        if(nativeLevelFinish!=null){
            nativeLevelFinish.onDismiss();
        }
        if(mNativeEditQuit!=null){
            mNativeEditQuit.onDismiss();
        }
    }

    /**
     * Called from the ad SDK success path; initUnionSDK reports consent directly to the SDK
     * instead.
     */
    public void onPrivacyAgreed(Context context){
        //用户同意隐私，回调这个方法
        VivoUnionSDK.onPrivacyAgreed(context);
    }

    public void setReYunResult(String data){
    }

    public void initSdk(Application application) {
    }
}
