package com.hihonor.adsdk.base.report.track.data.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Honor ad SDK's tracked ad event (the SDK is not part of this project): the
 * fields its builder was given. Nothing is sent; toString shows them.
 */
public class AdEvent {
    private final Map<String, Object> fields;

    AdEvent(Map<String, Object> fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        return fields.toString();
    }

    public static class AdEventBuilder {
        private final Map<String, Object> fields = new LinkedHashMap<>();

        private AdEventBuilder put(String key, Object value) {
            fields.put(key, value);
            return this;
        }

        public AdEventBuilder setEventId(String eventId) {
            return put("eventId", eventId);
        }

        public AdEventBuilder setAdUnitId(String adUnitId) {
            return put("adUnitId", adUnitId);
        }

        public AdEventBuilder setRequestId(String requestId) {
            return put("requestId", requestId);
        }

        public AdEventBuilder setAdType(Integer adType) {
            return put("adType", adType);
        }

        public AdEventBuilder setDataType(Integer dataType) {
            return put("dataType", dataType);
        }

        public AdEventBuilder setExtraInfo(String extraInfo) {
            return put("extraInfo", extraInfo);
        }

        public AdEventBuilder setExtraValue(String extraValue) {
            return put("extraValue", extraValue);
        }

        public AdEventBuilder setExtraData(String extraData) {
            return put("extraData", extraData);
        }

        public AdEventBuilder setAdId(String adId) {
            return put("adId", adId);
        }

        public AdEventBuilder setAppPackage(String appPackage) {
            return put("appPackage", appPackage);
        }

        public AdEventBuilder setChannelInfo(String channelInfo) {
            return put("channelInfo", channelInfo);
        }

        public AdEventBuilder setAppVersion(String appVersion) {
            return put("appVersion", appVersion);
        }

        public AdEventBuilder setAutoOpen(Boolean autoOpen) {
            return put("autoOpen", autoOpen);
        }

        public AdEventBuilder setDnComponentStyle(Integer dnComponentStyle) {
            return put("dnComponentStyle", dnComponentStyle);
        }

        public AdEventBuilder setDataSource(Integer dataSource) {
            return put("dataSource", dataSource);
        }

        public AdEventBuilder setAbTestId(String abTestId) {
            return put("abTestId", abTestId);
        }

        public AdEventBuilder setPkgType(Integer pkgType) {
            return put("pkgType", pkgType);
        }

        public AdEventBuilder setPromotionPurpose(Integer promotionPurpose) {
            return put("promotionPurpose", promotionPurpose);
        }

        public AdEventBuilder setUninstallFilter(String uninstallFilter) {
            return put("uninstallFilter", uninstallFilter);
        }

        public AdEvent build() {
            return new AdEvent(new LinkedHashMap<>(fields));
        }
    }
}
