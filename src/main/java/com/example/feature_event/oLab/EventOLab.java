/*
 * Turns ad lifecycle callbacks into analytics calls on the ThinkingManager singleton. Each
 * callback builds a BeanEventOLab carrying a report flag, an action name and, for most flags, a
 * status and a JSON payload. reportEvent then picks the ThinkingManager method by that flag.
 * Payloads come from thinkingTaskArgs, keyed by an ad type string such as "banner", "inter",
 * "interpage", "reward", "splash" or "native". The only shared state is the init start time:
 * onInit writes it and onInitSuc reads it, so onInit must run first.
 */
package com.example.feature_event.oLab;

import android.content.Context;
import android.text.TextUtils;

import com.example.feature_event.common.IEvent;
import com.priletec.analytics.thinking.ThinkingManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EventOLab implements IEvent {

    /**
     * Epoch milliseconds stored by onInit; it is a double so that the division in onInitSuc yields
     * fractional seconds.
     */
    private double starInitAdsTime;

    @Override
    public IEvent debugMode(boolean enable) {
        // Only a true argument changes anything; false leaves logging as it was. The method
        // returns this so calls can be chained.
        if (enable) ThinkingManager.instance()
                .setThinkingDataDebugLog();

        return this;
    }

    @Override
    public void internalInit(Context context) {
    }

    @Override
    public void onInit(Context context, String channel) {
        // Must be set before onInitSuc runs, because that method measures its duration from this
        // value.
        starInitAdsTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        // A failed put is ignored, and the adstart event is still sent with whatever the object
        // holds.
        try {
            jsonObject.put("channel", channel);
        } catch (Exception e) {
        }
        reportEvent(new BeanEventOLab("INIT_ADS"));
        reportEvent(new BeanEventOLab("LOG_TASK", "adstart",  true, jsonObject));
    }

    @Override
    public void onInitSuc() {
        // Elapsed milliseconds since onInit, for example 3500 - 1000 = 2500.
        double s = System.currentTimeMillis() - starInitAdsTime;
        JSONObject jsonObject = new JSONObject();
        try {
            // Converts to seconds, so 2500 ms becomes 2.5.
            jsonObject.put("duration", s / 1000);
        } catch (JSONException e) {
        }
        // Success and failure both use the adresult action; only the payload differs, with
        // duration here and errorcode in onInitFailed.
        reportEvent(new BeanEventOLab("LOG_TASK", "adresult", false, jsonObject));
    }

    @Override
    public void onInitFailed(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errorcode", code);
        } catch (JSONException e) {
        }
        reportEvent(new BeanEventOLab("LOG_TASK", "adresult",  false, jsonObject));
    }

    @Override
    public void onBannerLoaded() {
        // The payload here is {"errorcode" omitted, "tech":"1","ad_type":"banner"}, because an
        // empty error code is skipped.
        JSONObject jsonObject = thinkingTaskArgs("banner", "", "1", null);
        reportEvent(new BeanEventOLab("LOG_TASK", "result",  true, jsonObject));
    }

    @Override
    public void onBannerLoadFailed(String errorCode) {
        // The error code is added to the payload only when it is non-empty, so a null or empty
        // code gives the same payload as a successful load.
        JSONObject jsonObject = thinkingTaskArgs("banner", errorCode, "1", null);
        reportEvent(new BeanEventOLab("LOG_TASK", "result", false, jsonObject));
    }

    @Override
    public void onBannerImpression() {
        // Each impression sends two calls: a show count keyed by a fixed action name, then an
        // impression log. The empty tech means the payload holds only ad_type.
        reportEvent(new BeanEventOLab("SDK_AD_SHOW",  "kkad_banner_show"));
        reportEvent(new BeanEventOLab("LOG_SHOW", "impression", thinkingTaskArgs("banner", "", "", null)));
    }

    @Override
    public void onBannerClick() {
        reportEvent(new BeanEventOLab("LOG_CLICK", "adclick", thinkingTaskArgs("banner", "", "", null)));
    }

    @Override
    public void onInterstitialTrigger() {
        // Trigger and result events for each format share one payload shape and are told apart by
        // the action name and the status flag.
        JSONObject jsonObject = thinkingTaskArgs("inter", "", "1", null);
        reportEvent(new BeanEventOLab("LOG_TASK", "trigger", true, jsonObject));
    }

    @Override
    public void onInterstitialLoadFailed(String errorCode) {
        JSONObject jsonObject = thinkingTaskArgs("inter", errorCode, "1", null);
        reportEvent(new BeanEventOLab("LOG_TASK", "result", false, jsonObject));
    }

    @Override
    public void onInterstitialLoaded() {
        JSONObject jsonObject = thinkingTaskArgs("inter", "", "1", null);
        reportEvent(new BeanEventOLab("LOG_TASK", "result", true, jsonObject));
    }

    @Override
    public void onInterstitialImpression() {
        reportEvent(new BeanEventOLab("SDK_AD_SHOW", "kkad_inters_show"));
        reportEvent(new BeanEventOLab("LOG_SHOW", "impression", thinkingTaskArgs("inter", "", "", null)));
    }

    @Override
    public void onInterstitialClick() {
        reportEvent(new BeanEventOLab("LOG_CLICK", "adclick", thinkingTaskArgs("inter", "", "", null)));
    }

    @Override
    public void onInterstitialClose() {
        JSONObject jsonObject = thinkingTaskArgs("inter", "", "1", null);
        // Close is logged as an adclose task with status true and tech "1".
        reportEvent(new BeanEventOLab("LOG_TASK", "adclose", true, jsonObject));
    }

    @Override
    public void onIntersPageTrigger() {
        JSONObject jsonObject = thinkingTaskArgs("interpage", "", "1", null);
        // Uses the ad type "interpage", which keeps these events apart from the plain "inter"
        // interstitial in the task, show and click logs.
        reportEvent(new BeanEventOLab("LOG_TASK", "trigger", true, jsonObject));
    }

    @Override
    public void onIntersPageLoadFailed(String errorCode) {
        JSONObject jsonObject = thinkingTaskArgs("interpage", errorCode, "1", null);
        reportEvent(new BeanEventOLab("LOG_TASK", "result", false, jsonObject));
    }

    @Override
    public void onIntersPageLoaded() {
        JSONObject jsonObject = thinkingTaskArgs("interpage", "", "1", null);
        reportEvent(new BeanEventOLab("LOG_TASK", "result", true, jsonObject));
    }

    @Override
    public void onIntersPageImpression() {
        // The show count reuses the interstitial's action name, so in that count interpage and
        // inter impressions land together.
        reportEvent(new BeanEventOLab("SDK_AD_SHOW", "kkad_inters_show"));
        reportEvent(new BeanEventOLab("LOG_SHOW", "impression", thinkingTaskArgs("interpage", "", "", null)));
    }

    @Override
    public void onIntersPageClick() {
        reportEvent(new BeanEventOLab("LOG_CLICK", "adclick", thinkingTaskArgs("interpage", "", "", null)));
    }

    @Override
    public void onIntersPageClose() {
        JSONObject jsonObject = thinkingTaskArgs("interpage", "", "1", null);
        reportEvent(new BeanEventOLab("LOG_TASK", "adclose", true, jsonObject));
    }

    @Override
    public void onRewardVideoLoaded() {
        JSONObject jsonObject = thinkingTaskArgs("reward", "", "1", null);
        reportEvent(new BeanEventOLab("LOG_TASK", "result", true, jsonObject));
    }

    @Override
    public void onRewardVideoTrigger() {
        JSONObject jsonObject = thinkingTaskArgs("reward", "", "1", null);
        reportEvent(new BeanEventOLab("LOG_TASK", "trigger", true, jsonObject));
    }

    @Override
    public void onRewardVideoOpen() {
    }

    @Override
    public void onRewardVideoImpression() {
        reportEvent(new BeanEventOLab("SDK_AD_SHOW", "kkad_reward_show"));
        reportEvent(new BeanEventOLab("LOG_SHOW", "impression", thinkingTaskArgs("reward", "", "", null)));
    }

    @Override
    public void onRewardVideoClick() {
        reportEvent(new BeanEventOLab("LOG_CLICK", "adclick", thinkingTaskArgs("reward", "", "", null)));
    }

    @Override
    public void onRewardVideoClose() {
        JSONObject jsonObject = thinkingTaskArgs("reward", "", "1", null);
        reportEvent(new BeanEventOLab("LOG_TASK", "adclose", true, jsonObject));
    }

    @Override
    public void onRewardVideoComplete() {
        JSONObject jsonObject = thinkingTaskArgs("reward", "", "1", null);
        // Completion is its own task action, separate from the close event that onRewardVideoClose
        // sends.
        reportEvent(new BeanEventOLab("LOG_TASK", "rewardcplete", true, jsonObject));
    }

    @Override
    public void onRewardedVideoAdShowFailed(String code) {
        JSONObject jsonObject = thinkingTaskArgs("reward", code, "1", null);
        // A show failure is logged under the action "error" with status false, not under "result"
        // as load failures are.
        reportEvent(new BeanEventOLab("LOG_TASK", "error", false, jsonObject));
    }

    @Override
    public void onNativeAdLoad(String str) {
    }

    @Override
    public void onNativeAdTrigger() {
    }

    @Override
    public void onSplashTrigger() {
        // The splash trigger is logged with the action "request", unlike the other formats, which
        // use "trigger".
        reportEvent(new BeanEventOLab("LOG_TASK", "request", true, thinkingTaskArgs("splash", "", "1", null)));
    }

    @Override
    public void onSplashAdLoad() {
        reportEvent(new BeanEventOLab("LOG_TASK", "result", true, thinkingTaskArgs("splash", "", "1", null)));
    }

    @Override
    public void onSplashAdLoadFailed(String code) {
        reportEvent(new BeanEventOLab("LOG_TASK", "result", false, thinkingTaskArgs("splash", code, "1", null)));
    }

    @Override
    public void onSplashAdClicked() {
        reportEvent(new BeanEventOLab("LOG_CLICK", "adclick", thinkingTaskArgs("splash", "", "", null)));
    }

    @Override
    public void onSplashAdShowed() {
        reportEvent(new BeanEventOLab("SDK_AD_SHOW", "kkad_splash_show"));
        reportEvent(new BeanEventOLab("LOG_SHOW", "impression", thinkingTaskArgs("splash", "", "", null)));
    }

    @Override
    public void onSplashAdShowFailed(String code) {
        reportEvent(new BeanEventOLab("LOG_TASK", "error", false, thinkingTaskArgs("splash", code, "1", null)));
    }

    @Override
    public void onSplashAdDismissed() {
        reportEvent(new BeanEventOLab("LOG_TASK", "adclose", true, thinkingTaskArgs("splash", "", "1", null)));
    }

    @Override
    public void onNativeAdLoad() {
        // The no-argument overload is the one that reports a native load; the String overload
        // sends nothing.
        reportEvent(new BeanEventOLab("LOG_TASK", "result", true, thinkingTaskArgs("native", "", "1", null)));
    }

    @Override
    public void onNativeAdFailed(String code) {
        reportEvent(new BeanEventOLab("LOG_TASK", "result", false, thinkingTaskArgs("native", code, "1", null)));
    }

    @Override
    public void onNativeAdClicked() {
        reportEvent(new BeanEventOLab("LOG_CLICK", "adclick", thinkingTaskArgs("native", "", "", null)));
    }

    @Override
    public void onNativeAdShowed() {
        reportEvent(new BeanEventOLab("SDK_AD_SHOW", "kkad_native_show"));
        reportEvent(new BeanEventOLab("LOG_SHOW", "impression", thinkingTaskArgs("native", "", "", null)));
    }

    @Override
    public void onNativeAdClosed() {
        reportEvent(new BeanEventOLab("LOG_TASK", "adclose", true, thinkingTaskArgs("native", "", "1", null)));
    }

    /**
     * Dispatches on the report flag. Only SDK_AD_SHOW skips the JSON object; the other three flags
     * call getJsonObject().toString(), and every such event built in this class is given a
     * payload.
     */
    private void reportEvent(BeanEventOLab beanEventOLab) {
        String reportFlag = beanEventOLab.getReportFlag();
        switch (reportFlag) {
            case "SDK_AD_SHOW":
                ThinkingManager.instance().sdkAdShowCountAds(beanEventOLab.getAction());
                break;
            case "LOG_TASK":
                // Only task events carry the status flag; click and show events pass just the
                // action and the payload. All three use the fixed labels "ad" and "content".
                ThinkingManager.instance().logTaskEventWithPageAds("ad", "content", beanEventOLab.getAction(), beanEventOLab.isStatus(), beanEventOLab.getJsonObject().toString());
                break;
            case "LOG_CLICK":
                ThinkingManager.instance().logClickEventWithPageAds("ad", "content", beanEventOLab.getAction(), beanEventOLab.getJsonObject().toString());
                break;
            case "LOG_SHOW":
                ThinkingManager.instance().logShowEventWithPageAds("ad", "content", beanEventOLab.getAction(), beanEventOLab.getJsonObject().toString());
                break;
            // Any other flag matches no case and is dropped without a call.
            default:
        }
    }

    /**
     * Builds the payload by adding each optional field only when TextUtils.isEmpty reports it
     * non-empty, so null and "" are treated alike. For example, ("reward", "", "1", null) gives
     * {"tech":"1","ad_type":"reward"}. Every call in this class passes null for placementId, so
     * placement_id never appears in these payloads.
     */
    public JSONObject thinkingTaskArgs(String adType, String errCode, String tech, String placementId) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(errCode)) {
                jsonObject.put("errorcode", errCode);
            }
            if (!TextUtils.isEmpty(tech)) {
                jsonObject.put("tech", tech);
            }
            if (!TextUtils.isEmpty(placementId)) {
                jsonObject.put("placement_id", placementId);
            }
            // ad_type is added last, whatever the other arguments hold.
            jsonObject.put("ad_type", adType);

        } catch (Exception e) {
        }
        // If a put throws, the exception is swallowed and the object is returned holding only the
        // fields added before the failure.
        return jsonObject;
    }
}
