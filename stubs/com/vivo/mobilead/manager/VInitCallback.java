package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Part of the ad SDK stand-in (see VivoAdManager). */
public interface VInitCallback {
    void suceess();

    void failed(VivoAdError vivoAdError);
}
