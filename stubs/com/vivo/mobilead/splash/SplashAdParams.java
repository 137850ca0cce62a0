package com.vivo.mobilead.splash;

import com.vivo.mobilead.unified.base.AdParams;

/** Part of the ad SDK stand-in (see VivoAdManager): a splash request with the app's title. */
public class SplashAdParams extends AdParams {
    private String appTitle;
    private String appDesc;

    @Override
    public String toString() {
        return super.toString() + " title=" + appTitle + " desc=" + appDesc;
    }

    public static class Builder extends AdParams.Builder {
        public Builder(String positionId) {
            super(new SplashAdParams(), positionId);
        }

        public Builder setAppTitle(String appTitle) {
            ((SplashAdParams) params).appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            ((SplashAdParams) params).appDesc = appDesc;
            return this;
        }

        @Override
        public SplashAdParams build() {
            return (SplashAdParams) params;
        }
    }
}
