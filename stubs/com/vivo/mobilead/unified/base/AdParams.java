package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/** Part of the ad SDK stand-in (see VivoAdManager): one ad request. */
public class AdParams {
    private String positionId;
    private int fetchTimeout;
    private int splashOrientation;
    private int videoPolicy;
    private int nativeExpressWidth;
    private int nativeExpressHeight;
    private BackUrlInfo backUrlInfo;

    public String getPositionId() {
        return positionId;
    }

    @Override
    public String toString() {
        return "id=" + positionId + " fetchTimeout=" + fetchTimeout + " orientation=" + splashOrientation
                + " videoPolicy=" + videoPolicy + " size=" + nativeExpressWidth + "x" + nativeExpressHeight
                + " backUrl=" + backUrlInfo;
    }

    public static class Builder {
        protected final AdParams params;

        public Builder(String positionId) {
            this(new AdParams(), positionId);
        }

        protected Builder(AdParams params, String positionId) {
            this.params = params;
            params.positionId = positionId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            params.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            params.backUrlInfo = backUrlInfo;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            params.splashOrientation = orientation;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            params.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            params.nativeExpressWidth = width;
            return this;
        }

        public Builder setNativeExpressHegiht(int height) {
            params.nativeExpressHeight = height;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
