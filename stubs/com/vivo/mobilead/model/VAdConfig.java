package com.vivo.mobilead.model;

/** Part of the ad SDK stand-in (see VivoAdManager). */
public class VAdConfig {
    private String mediaId;

    public String getMediaId() {
        return mediaId;
    }

    public static class Builder {
        private final VAdConfig config = new VAdConfig();

        public Builder setMediaId(String mediaId) {
            config.mediaId = mediaId;
            return this;
        }

        public VAdConfig build() {
            return config;
        }
    }
}
