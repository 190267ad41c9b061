// Stand-in for the phone maker's analytics SDK (not published on any registry): nothing is sent.
package com.hihonor.hianalytics.process;

import android.content.Context;

import com.hihonor.hianalytics.util.SystemUtils;

import java.util.LinkedHashMap;

/**
 * One analytics channel, registered under a tag. An event is recorded, not sent: it goes to the log
 * and to HiAnalyticsManager's list of reports, where the project can read it back. Report types:
 * 0 operation, 1 maintenance, 2 differential privacy; each may have its own collect URL.
 */
public final class HiAnalyticsInstance {
    public static final int TYPE_OPERATION = 0;
    public static final int TYPE_MAINTENANCE = 1;
    public static final int TYPE_DIFF_PRIVACY = 2;

    private final String tag;
    private final HiAnalyticsConfig[] configs = new HiAnalyticsConfig[3];
    private final String appBrandId;
    private final String handsetBrandId;
    private final String handsetManufacturer;
    private volatile String appId;

    private HiAnalyticsInstance(String tag, Builder builder) {
        this.tag = tag;
        this.configs[TYPE_OPERATION] = builder.operConf;
        this.configs[TYPE_MAINTENANCE] = builder.maintConf;
        this.configs[TYPE_DIFF_PRIVACY] = builder.diffConf;
        this.appBrandId = builder.appBrandId;
        this.handsetBrandId = builder.handsetBrandId;
        this.handsetManufacturer = builder.handsetManufacturer;
        this.appId = builder.appId;
    }

    public String getTag() {
        return tag;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppid(String appId) {
        this.appId = appId;
    }

    /**
     * Replaces the collect configuration of one report type.
     */
    public void refresh(int type, HiAnalyticsConfig config) {
        if (type >= 0 && type < configs.length) {
            synchronized (configs) {
                configs[type] = config;
            }
        }
    }

    /**
     * An operation event.
     */
    public void onEvent(String eventId, LinkedHashMap<String, String> data) {
        onEvent(TYPE_OPERATION, eventId, data);
    }

    public void onEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        HiAnalyticsManager.record(this, type, eventId, data, false);
    }

    /**
     * An event the SDK would send at once instead of batching it.
     */
    public void onStreamEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        HiAnalyticsManager.record(this, type, eventId, data, true);
    }

    String getCollectUrl(int type) {
        if (type < 0 || type >= configs.length) {
            return null;
        }
        synchronized (configs) {
            HiAnalyticsConfig config = configs[type];
            return config == null ? null : config.getCollectUrl();
        }
    }

    @Override
    public String toString() {
        return "HiAnalyticsInstance{tag=" + tag + ", appId=" + appId + ", appBrandId=" + appBrandId
                + ", handsetBrandId=" + handsetBrandId + ", handsetManufacturer=" + handsetManufacturer + "}";
    }

    public static final class Builder {
        private HiAnalyticsConfig operConf;
        private HiAnalyticsConfig maintConf;
        private HiAnalyticsConfig diffConf;
        private String appBrandId;
        private String handsetBrandId;
        private String handsetManufacturer;
        private String appId;

        public Builder(Context context) {
            SystemUtils.setContext(context);
        }

        public Builder setOperConf(HiAnalyticsConfig config) {
            this.operConf = config;
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig config) {
            this.maintConf = config;
            return this;
        }

        public Builder setDiffConf(HiAnalyticsConfig config) {
            this.diffConf = config;
            return this;
        }

        public Builder setAppBrandId(String appBrandId) {
            this.appBrandId = appBrandId;
            return this;
        }

        public Builder setHansetBrandId(String handsetBrandId) {
            this.handsetBrandId = handsetBrandId;
            return this;
        }

        public Builder setHandsetManufacturer(String handsetManufacturer) {
            this.handsetManufacturer = handsetManufacturer;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Registers the instance under the tag. A tag already taken keeps its first instance, which
         * is returned.
         */
        public HiAnalyticsInstance create(String tag) {
            return HiAnalyticsManager.register(tag, new HiAnalyticsInstance(tag, this));
        }
    }
}
