package com.vivo.mobilead.model;

/** Part of the ad SDK stand-in (see VivoAdManager): where the user returns after an ad. */
public class BackUrlInfo {
    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }

    @Override
    public String toString() {
        return backUrl + " " + btnName;
    }
}
