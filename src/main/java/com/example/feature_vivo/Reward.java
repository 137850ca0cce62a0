/*
 * Keeps one rewarded video loaded for the activity given at construction. showRewardVideo spends
 * it on the activity passed to that call, which can differ from the loading one, and remembers the
 * type. onRewardVerify later builds its message from that type. Loading, the three retries three
 * seconds apart, and the reload on close all work as in Inter.
 */
package com.example.feature_vivo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.priletec.ads.AdsCallbackCenter;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * Holds one vivo rewarded video for the reward_id slot. When the reward is verified the game gets
 * REWARD_SUCCEED:type, with the type the video was shown for.
 */
public class Reward implements UnifiedVivoRewardVideoAdListener {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isLoading = false;
    private boolean isReady = false;
    private int retryCnt = 3;
    private long retryDelayTimes = 3000;
    private final Activity mActivity;
    private final String rewardId;
    private UnifiedVivoRewardVideoAd rewardAd;
    /**
     * Set at each show and read only in onRewardVerify. If a verify arrives before any show,
     * string concatenation turns null into the text REWARD_SUCCEED:null.
     */
    private String rewardType;

    public Reward(Activity activity) {
        mActivity = activity;
        rewardId = activity.getString(R.string.reward_id);
        loadReward();
    }

    private void loadReward() {
        if (isLoading) {
            return;
        }
        isLoading = true;

        Util.printAdLog("reward id : " + rewardId);
        rewardAd = new UnifiedVivoRewardVideoAd(mActivity, new AdParams.Builder(rewardId).build(), this);
        rewardAd.loadAd();
    }

    public boolean hasRewardVideo() {
        return isReady;
    }

    public void showRewardVideo(Activity activity, String type) {
        mHandler.post(() -> {
            // Checks the activity passed to this call, not the one stored at construction.
            if (Util.isActivityInvalid(activity) || !isReady) {
                return;
            }
            isReady = false;
            // Stored before showAd so this show's verify sees the right type. For example,
            // showRewardVideo(activity, "coins") leads to REWARD_SUCCEED:coins.
            rewardType = type;
            rewardAd.showAd(activity);
        });
    }

    @Override
    public void onAdReady() {
        Util.printAdLog("reward onAdReady");
        isLoading = false;
        isReady = true;
        retryCnt = 3;
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Util.printAdLog("reward onAdFailed" + vivoAdError.getMsg());
        isLoading = false;
        if (retryCnt > 0) {
            retryCnt--;
            mHandler.postDelayed(this::loadReward, retryDelayTimes);
        }
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdShow() {
        Util.printAdLog("reward onAdShow");
    }

    @Override
    public void onAdClose() {
        Util.printAdLog("reward onAdClose");
        // Reloads only on close. Verification does not reload, so a verified video that is still
        // open stays spent.
        loadReward();
    }

    @Override
    public void onRewardVerify() {
        Util.printAdLog("reward onRewardVerify " + rewardType);
        // Goes to the game through AdsCallbackCenter, once per verify callback.
        AdsCallbackCenter.sendMessageToEngine("REWARD_SUCCEED:" + rewardType);
    }
}
