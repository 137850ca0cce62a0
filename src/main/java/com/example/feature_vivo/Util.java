/*
 * Static helpers shared by the ad units: debug logging under two fixed tags, the activity check
 * that every show path runs before touching views, and the app's version code. The ad-unit classes
 * log through printAdLog, so their messages all carry the Ads==ad tag that the tests filter on.
 */
package com.example.feature_vivo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class Util {
    private static final String TAG = "Ads==";
    private static final String AD_TAG = "Ads==ad";

    public static void printLog(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Logs under the caller's tag instead of either fixed tag.
     */
    public static void printLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void printAdLog(String msg) {
        Log.d(AD_TAG, msg);
    }

    /**
     * True for a null, finishing or destroyed activity: nothing may be shown on it.
     */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * The installed versionCode, or 0 when the package can't be read.
     */
    public static int getPackageVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
