package com.monet.bidder;

/**
 * Stand-in for AppMonet's configuration: the application id and the banner-listener switch.
 */
public class AppMonetConfiguration {
    final String applicationId;
    final boolean disableBannerListener;

    private AppMonetConfiguration(Builder builder) {
        this.applicationId = builder.applicationId;
        this.disableBannerListener = builder.disableBannerListener;
    }

    public static class Builder {
        private String applicationId;
        private boolean disableBannerListener;

        public Builder applicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder disableBannerListener(boolean disableBannerListener) {
            this.disableBannerListener = disableBannerListener;
            return this;
        }

        public AppMonetConfiguration build() {
            return new AppMonetConfiguration(this);
        }
    }
}
