/*
 * Application subclass whose static init registers the EventOLab backend with EventManager. The
 * static flag makes every call after the first a no-op; the test relies on this when it calls init
 * twice.
 */
package com.priletec.ads;

import android.app.Application;

import com.example.feature_event.EventManager;
import com.example.feature_event.oLab.EventOLab;

public class KKApplication extends Application {
    private static boolean initialized;

    /**
     * Starts what may run only after the user's consent: the ad analytics. Later calls do nothing.
     */
    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        EventManager.instance.register(new EventOLab());
    }
}
