package com.priletec.analytics.thinking;

import android.util.Log;

/**
 * Stand-in for the analytics module and its service, which can't be had here: each event is
 * recorded in the log (tag ThinkingManager) with all its arguments.
 */
public class ThinkingManager {
    private static final String TAG = "ThinkingManager";
    private static final ThinkingManager INSTANCE = new ThinkingManager();

    public static ThinkingManager instance() {
        return INSTANCE;
    }

    public void setThinkingDataDebugLog() {
        Log.i(TAG, "debug log on");
    }

    public void sdkAdShowCountAds(String action) {
        Log.i(TAG, "count " + action);
    }

    public void logTaskEventWithPageAds(String page, String content, String action, boolean status, String json) {
        Log.i(TAG, "task " + page + " " + content + " " + action + " " + status + " " + json);
    }

    public void logClickEventWithPageAds(String page, String content, String action, String json) {
        Log.i(TAG, "click " + page + " " + content + " " + action + " " + json);
    }

    public void logShowEventWithPageAds(String page, String content, String action, String json) {
        Log.i(TAG, "show " + page + " " + content + " " + action + " " + json);
    }
}
