// Stand-in for the phone maker's analytics SDK (not published on any registry): nothing is sent.
package com.hihonor.hianalytics.process;

/**
 * Where one report type of an analytics instance would be collected.
 */
public final class HiAnalyticsConfig {
    private final String collectUrl;

    private HiAnalyticsConfig(Builder builder) {
        this.collectUrl = builder.collectUrl;
    }

    public String getCollectUrl() {
        return collectUrl;
    }

    public static final class Builder {
        private String collectUrl;

        public Builder setCollectURL(String collectUrl) {
            this.collectUrl = collectUrl;
            return this;
        }

        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig(this);
        }
    }
}
