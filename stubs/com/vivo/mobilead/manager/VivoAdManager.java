package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.function.Consumer;

/**
 * Stand-in for the vivo ad SDK (com.vivo.mobilead...), an outside ad service that is not rebuilt
 * here. Every answer comes on the main looper: init succeeds for a media id, and each ad request
 * is filled with a placeholder ad (StandInAdView), unless its id is empty or a test's own call to
 * setNoFill has switched the service to no fill.
 */
public class VivoAdManager {
    private static final String TAG = "VivoAdSDK";
    /** The eCPM every filled ad carries. */
    public static final int PRICE = 100;
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean noFill;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public static void setNoFill(boolean enabled) {
        noFill = enabled;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(config.getMediaId())) {
                callback.failed(new VivoAdError(402, "media id is empty"));
            } else {
                callback.suceess();
            }
        });
    }

    /** Answers one ad request: ready, or failed with the reason. */
    public static void answer(AdParams params, Runnable ready, Consumer<VivoAdError> failed) {
        Log.i(TAG, "load " + params);
        MAIN.post(() -> {
            if (TextUtils.isEmpty(params.getPositionId())) {
                failed.accept(new VivoAdError(402, "ad id is empty"));
            } else if (noFill) {
                failed.accept(new VivoAdError(40216, "no fill"));
            } else {
                ready.run();
            }
        });
    }

    /** Logs a bidding notice as the service would receive it. */
    public static void notice(String what) {
        Log.i(TAG, what);
    }
}
