package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the vivo account SDK (com.vivo.unionsdk.open), a sign-in service that is not
 * rebuilt here. login signs in a guest on the main looper and answers the registered callback;
 * exit asks the user to confirm or cancel and answers with the choice taken.
 */
public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static VivoAccountCallback accountCallback;

    public static void onPrivacyAgreed(Context context) {
        Log.i(TAG, "privacy agreed");
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accountCallback != null) {
                // Each login gets fresh random openid and authtoken values under one guest name;
                // the vivo SDK returns those of the signed-in account.
                accountCallback.onVivoAccountLogin(UUID.randomUUID().toString(), UUID.randomUUID().toString(), "游客");
            }
        });
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .show();
    }
}
