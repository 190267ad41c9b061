// Stand-in for the phone maker's system-app updater install SDK (the updater service is not on this device).
package com.hihonor.updater.installsdk.api;

/**
 * Tracking URLs attached to an install request.
 */
public class TraceUrlData {
    public static class ReportUrl {
        private final String url;

        public ReportUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
