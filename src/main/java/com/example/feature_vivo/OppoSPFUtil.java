/*
 * Keeps ad configuration and per-id click statistics in SharedPreferences and uses them to choose
 * which ad unit id to request for a position. initRemoteConfig copies a remote config into the
 * "oppo_ad_spf" file under keys made of a position key plus a suffix, and the getters read those
 * keys back with fallbacks. recordAdIdIm and recordAdClickCnt raise per-id counters and recompute
 * that id's click rate. getPositionCacheId compares that rate with the position's expected rate
 * when picking from a comma-separated id list. Reward counts are kept apart in "spf_oppo_reward".
 */
package com.example.feature_vivo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bean.BeanRemoteConfig;

/**
 * 存储oppo广告的相关信息
 * 投放的广告位id
 * 是否启用相应的广告
 * 广告被点击的次数 + 被展现的次数
 */
public class OppoSPFUtil {
    /**
     * Preferences file for every method here except the reward counters.
     */
    private static final String spf_name = "oppo_ad_spf";

    /**
     * Keys are a position key plus a suffix; per-id counters and rates append the id after it,
     * e.g. KEY_INTER + SUFFIX_CLICK + id.
     */
    private static final String SUFFIX_CTR_CUR = "_ctr_cur_";
    private static final String SUFFIX_CLICK = "_click_";
    private static final String SUFFIX_IM = "_im_";
    private static final String SUFFIX_CTR_EXCEPT = "_ctr_except_";
    private static final String SUFFIX_AD_ENABLE = "_enabled";
    private static final String SUFFIX_ID = "_id";
    private static final String SUFFIX_AD_IGNORE_CTR = "_ignore_ctr";

    /**
     * Reward counts live in their own file; defaultCnt is returned for a key never written.
     */
    public static int getRewardCnt(Context context, String key, int defaultCnt) {
        SharedPreferences spf = context.getSharedPreferences("spf_oppo_reward", Context.MODE_PRIVATE);
        return spf.getInt(key, defaultCnt);
    }

    public static void setRewardCnt(Context context,String key, int value) {
        SharedPreferences spf = context.getSharedPreferences("spf_oppo_reward", Context.MODE_PRIVATE);
        spf.edit().putInt(key,value).apply();
    }


    /**
     * Values are staged on one editor and saved by apply; enable and ignore flags become true only
     * for the value 1.
     */
    public static void initRemoteConfig(Context context, BeanRemoteConfig beanRemoteConfig) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spf_name, Context.MODE_PRIVATE).edit();
        // Global switch: true while the installed version code is at most aev, e.g. code 12 with
        // aev 12 gives true and code 13 gives false.
        editor.putBoolean(KEY_ALL_AD_ENABLE, Util.getPackageVersionCode(context) <= beanRemoteConfig.aev);

        // Enable flags are written for these five positions only; getAdEnableValue returns the
        // caller's default for positions never written.
        editor.putBoolean(KEY_NATIVE_BANNER + SUFFIX_AD_ENABLE, beanRemoteConfig.adConfig.nativeBanner.enable == 1);
        editor.putBoolean(KEY_NATIVE_CLICK_BTN + SUFFIX_AD_ENABLE, beanRemoteConfig.adConfig.nativeClickBtn.enable == 1);
        editor.putBoolean(KEY_NATIVE_HOME + SUFFIX_AD_ENABLE, beanRemoteConfig.adConfig.nativeHome.enable == 1);
        editor.putBoolean(KEY_NATIVE_HOME_BTN_DIY + SUFFIX_AD_ENABLE, beanRemoteConfig.adConfig.nativeHomeBtnDIY.enable == 1);
        editor.putBoolean(KEY_INTER + SUFFIX_AD_ENABLE, beanRemoteConfig.adConfig.inter.enable == 1);


        editor.putInt("native_lf_ctr", beanRemoteConfig.LFCTR).apply();

        // Id lists are stored as received; getPositionCacheId splits them on commas.
        editor.putString(KEY_INTER + SUFFIX_ID, beanRemoteConfig.adConfig.inter.idList);
        editor.putString(KEY_REWARD + SUFFIX_ID, beanRemoteConfig.adConfig.reward.idList);

        editor.putString(KEY_NATIVE_BANNER + SUFFIX_ID, beanRemoteConfig.adConfig.nativeBanner.idList);
        editor.putString(KEY_NATIVE_LEVEL_FINISH + SUFFIX_ID, beanRemoteConfig.adConfig.nLF.idList);
        editor.putString(KEY_NATIVE_EDIT_QUIT + SUFFIX_ID, beanRemoteConfig.adConfig.nEQ.idList);

        editor.putString(KEY_BANNER + SUFFIX_ID, beanRemoteConfig.adConfig.banner.idList);

        editor.putString(KEY_NATIVE_HOME + SUFFIX_ID, beanRemoteConfig.adConfig.nativeHome.idList);
        editor.putString(KEY_NATIVE_CLICK_BTN + SUFFIX_ID, beanRemoteConfig.adConfig.nativeClickBtn.idList);
        editor.putString(KEY_NATIVE_HOME_BTN_DIY + SUFFIX_ID, beanRemoteConfig.adConfig.nativeHomeBtnDIY.idList);

        // Expected click rates per position, compared with each id's measured rate in
        // getPositionCacheId; positions absent here read as 0.3.
        editor.putFloat(KEY_NATIVE_BANNER + SUFFIX_CTR_EXCEPT, beanRemoteConfig.adConfig.nativeBanner.clickRate);
        editor.putFloat(KEY_NATIVE_CLICK_BTN + SUFFIX_CTR_EXCEPT, beanRemoteConfig.adConfig.nativeClickBtn.clickRate);
        editor.putFloat(KEY_NATIVE_HOME + SUFFIX_CTR_EXCEPT, beanRemoteConfig.adConfig.nativeHome.clickRate);
        editor.putFloat(KEY_NATIVE_HOME_BTN_DIY + SUFFIX_CTR_EXCEPT, beanRemoteConfig.adConfig.nativeHomeBtnDIY.clickRate);
        editor.putFloat(KEY_INTER + SUFFIX_CTR_EXCEPT, beanRemoteConfig.adConfig.inter.clickRate);
        editor.putFloat(KEY_REWARD + SUFFIX_CTR_EXCEPT, beanRemoteConfig.adConfig.reward.clickRate);


        // When true for a position, getPositionCacheId takes the first id of the list without
        // checking rates.
        editor.putBoolean(KEY_NATIVE_BANNER + SUFFIX_AD_IGNORE_CTR, beanRemoteConfig.adConfig.nativeBanner.ignoreClickRate == 1);
        editor.putBoolean(KEY_NATIVE_CLICK_BTN + SUFFIX_AD_IGNORE_CTR, beanRemoteConfig.adConfig.nativeClickBtn.ignoreClickRate == 1);
        editor.putBoolean(KEY_NATIVE_HOME + SUFFIX_AD_IGNORE_CTR, beanRemoteConfig.adConfig.nativeHome.ignoreClickRate == 1);
        editor.putBoolean(KEY_NATIVE_HOME_BTN_DIY + SUFFIX_AD_IGNORE_CTR, beanRemoteConfig.adConfig.nativeHomeBtnDIY.ignoreClickRate == 1);
        editor.putBoolean(KEY_INTER + SUFFIX_AD_IGNORE_CTR, beanRemoteConfig.adConfig.inter.ignoreClickRate == 1);
        editor.putBoolean(KEY_REWARD + SUFFIX_AD_IGNORE_CTR, beanRemoteConfig.adConfig.reward.ignoreClickRate == 1);
        editor.apply();

    }

    public static boolean getAdEnableValue(Context mActivity, String adPosition, boolean defaultValue) {
        SharedPreferences spf = mActivity.getSharedPreferences(spf_name, Context.MODE_PRIVATE);
        return spf.getBoolean(adPosition + SUFFIX_AD_ENABLE, defaultValue);
    }

    public static boolean getBooleanValue(Context mActivity, String key, boolean defaultValue) {
        SharedPreferences spf = mActivity.getSharedPreferences(spf_name, Context.MODE_PRIVATE);
        return spf.getBoolean(key, defaultValue);
    }

    /**
     * Returns null for a missing or empty list, and the whole string with no rate check when it
     * has no comma. Otherwise it returns the first id whose measured rate is below the expected
     * rate, or array[0] when none is.
     */
    public static String getPositionCacheId(Context mActivity, String adPosition) {
        SharedPreferences spf = mActivity.getSharedPreferences(spf_name, Context.MODE_PRIVATE);
        String ids = spf.getString(adPosition + SUFFIX_ID, "");

        if (ids.isEmpty()) {
            return null;
        }

        if (!ids.contains(",")) {
            return ids;
        }

        String[] array = ids.split(",");
        String id = null;

        // Example: ids "a,b" with expected 0.3 and measured a 0.35, b 0.1 return "b"; if both are
        // at or above 0.3, the fallback returns "a". An id with no stats measures 0, so it is
        // picked.
        for (String fakeId : array) {
            if (getBooleanValue(mActivity, adPosition + SUFFIX_AD_IGNORE_CTR, false) || curCtrLessThanExceptCtr(mActivity, adPosition, fakeId)) {
                id = fakeId;
                break;
            }
        }
        // An empty element also falls back: for "a,,b" with "a" over target, the empty id measures
        // 0 and is chosen, and this returns "a".
        if (TextUtils.isEmpty(id)) {
            return array[0];
        }
        return id;
    }




    /**
     * 0.3 is used when initRemoteConfig never stored a rate for this position.
     */
    public static float getAdIdExceptCtr(Context mActivity, String adPositionId) {
        SharedPreferences spf = mActivity.getSharedPreferences(spf_name, Context.MODE_PRIVATE);
        return spf.getFloat(adPositionId + SUFFIX_CTR_EXCEPT, 0.3f);
    }

    /**
     * 0 until the id has stats, so an unseen id counts as under target.
     */
    public static float getAdIdCurCtr(Context mActivity, String adPositionId, String fakeId) {
        SharedPreferences spf = mActivity.getSharedPreferences(spf_name, Context.MODE_PRIVATE);
        return spf.getFloat(adPositionId + SUFFIX_CTR_CUR + fakeId, 0f);
    }

    public static void recordAdIdIm(Context mActivity, String adPositionId, String fakeId) {
        SharedPreferences spf = mActivity.getSharedPreferences(spf_name, Context.MODE_PRIVATE);
        String keyImpress = adPositionId + SUFFIX_IM + fakeId;
        int value = spf.getInt(keyImpress, 0);
        // apply updates the in-memory values at once, so calAdIdCtr below already reads the raised
        // count.
        spf.edit().putInt(keyImpress, value + 1).apply();
        calAdIdCtr(mActivity, adPositionId, fakeId);
    }

    public static void recordAdClickCnt(Context mActivity, String adPositionId, String fakeId) {
        SharedPreferences spf = mActivity.getSharedPreferences(spf_name, Context.MODE_PRIVATE);
        String keyClick = adPositionId + SUFFIX_CLICK + fakeId;
        int value = spf.getInt(keyClick, 0);
        spf.edit().putInt(keyClick, value + 1).apply();
        calAdIdCtr(mActivity, adPositionId, fakeId);
    }



    public static boolean curCtrLessThanExceptCtr(Context mActivity, String adPositionId, String fakeId) {
        return getAdIdCurCtr(mActivity, adPositionId, fakeId) < getAdIdExceptCtr(mActivity, adPositionId);
    }

    /**
     * Rate is clicks over impressions as a float: 2 clicks over 10 impressions stores 0.2. Both
     * callers raise one counter first, so 0/0 cannot occur. A click before any impression gives
     * 1/0, Infinity, which is never below the expected rate, so that id is skipped.
     */
    private static void calAdIdCtr(Context mActivity, String adPositionId, String fakeId) {
        int im = getAdIdIm(mActivity, adPositionId, fakeId);
        int click = getAdIdClickCnt(mActivity, adPositionId, fakeId);
        recordAdCtr(mActivity, adPositionId, click * 1.0f / im, fakeId);
    }

    private static void recordAdCtr(Context mActivity, String adPositionId, float ctr, String fakeId) {
        SharedPreferences spf = mActivity.getSharedPreferences(spf_name, Context.MODE_PRIVATE);
        spf.edit().putFloat(adPositionId + SUFFIX_CTR_CUR + fakeId, ctr).apply();
    }

    private static int getAdIdIm(Context mActivity, String adPositionId, String fakeId) {
        SharedPreferences spf = mActivity.getSharedPreferences(spf_name, Context.MODE_PRIVATE);
        return spf.getInt(adPositionId + SUFFIX_IM + fakeId, 0);
    }

    private static int getAdIdClickCnt(Context mActivity, String adPositionId, String fakeId) {
        SharedPreferences spf = mActivity.getSharedPreferences(spf_name, Context.MODE_PRIVATE);
        return spf.getInt(adPositionId + SUFFIX_CLICK + fakeId, 0);
    }

    /**
     * Reads the LFCTR value initRemoteConfig stores, or 0 if it was never written.
     */
    public static int getNativeLFCTR(Context context) {
        SharedPreferences spf = context.getSharedPreferences(spf_name, Context.MODE_PRIVATE);
        return spf.getInt("native_lf_ctr", 0);
    }

    /**
     * Holds the version-based global switch written by initRemoteConfig.
     */
    public static final String KEY_ALL_AD_ENABLE = "key_all_ad_enable";


    /**
     * Position keys; each is the prefix to which the suffixes above are appended.
     */
    public static final String KEY_NATIVE_LEVEL_FINISH = "key_id_native_level_finish";
    public static final String KEY_NATIVE_EDIT_QUIT = "key_id_native_edit_quit";
    public static final String KEY_NATIVE_BANNER = "key_id_native_banner";
    public static final String KEY_NATIVE_HOME = "key_id_native_home";
    public static final String KEY_NATIVE_CLICK_BTN = "key_id_native_click_btn";
    public static final String KEY_NATIVE_HOME_BTN_DIY = "key_id_native_btn_diy";

    public static final String KEY_BANNER = "key_id_banner";

    public static final String KEY_REWARD = "key_id_reward";

    public static final String KEY_INTER = "key_id_inter";

    public static final String KEY_SPLASH = "key_id_splash";

    public static final String KEY_CHAR_REWARD_REMAIN_CNT = "key_char_reward_remain_cnt";
    public static final String KEY_DIY_REWARD_REMAIN_CNT = "key_diy_reward_remain_cnt";
}
