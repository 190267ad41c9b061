// Stand-in for the phone maker's analytics SDK (not published on any registry): nothing is sent.
package com.hihonor.hianalytics.process;

import android.util.Log;

import com.hihonor.hianalytics.util.HiAnalyticTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry of analytics instances by tag, and the record of every report they took:
 * getReports() reads it back (oldest first), clearReports() empties it. The list keeps the last
 * MAX_REPORTS reports.
 */
public final class HiAnalyticsManager {
    private static final String TAG = "HiAnalytics";
    public static final int MAX_REPORTS = 1000;

    private static final Map<String, HiAnalyticsInstance> INSTANCES = new HashMap<>();
    private static final List<Report> REPORTS = new ArrayList<>();

    private HiAnalyticsManager() {
    }

    public static HiAnalyticsInstance getInstanceByTag(String tag) {
        synchronized (INSTANCES) {
            return INSTANCES.get(tag);
        }
    }

    static HiAnalyticsInstance register(String tag, HiAnalyticsInstance instance) {
        synchronized (INSTANCES) {
            HiAnalyticsInstance existing = INSTANCES.get(tag);
            if (existing != null) {
                return existing;
            }
            INSTANCES.put(tag, instance);
            return instance;
        }
    }

    static void record(HiAnalyticsInstance instance, int type, String eventId, LinkedHashMap<String, String> data,
            boolean stream) {
        Report report = new Report(instance.getTag(), instance.getAppId(), type, eventId,
                data == null ? new LinkedHashMap<>() : new LinkedHashMap<>(data), stream,
                instance.getCollectUrl(type), System.currentTimeMillis());
        if (!HiAnalyticTools.isReportEnabled()) {
            Log.i(TAG, "reporting off, dropped: " + report);
            return;
        }
        synchronized (REPORTS) {
            if (REPORTS.size() >= MAX_REPORTS) {
                REPORTS.remove(0);
            }
            REPORTS.add(report);
        }
        if (HiAnalyticTools.isLogEnabled()) {
            Log.i(TAG, "report " + report);
        } else {
            Log.i(TAG, "report tag=" + report.tag + " type=" + type + " eventId=" + eventId);
        }
    }

    public static List<Report> getReports() {
        synchronized (REPORTS) {
            return Collections.unmodifiableList(new ArrayList<>(REPORTS));
        }
    }

    public static void clearReports() {
        synchronized (REPORTS) {
            REPORTS.clear();
        }
    }

    /**
     * One recorded report.
     */
    public static final class Report {
        public final String tag;
        public final String appId;
        public final int type;
        public final String eventId;
        public final Map<String, String> data;
        public final boolean stream;
        public final String collectUrl;
        public final long time;

        Report(String tag, String appId, int type, String eventId, Map<String, String> data, boolean stream,
                String collectUrl, long time) {
            this.tag = tag;
            this.appId = appId;
            this.type = type;
            this.eventId = eventId;
            this.data = Collections.unmodifiableMap(data);
            this.stream = stream;
            this.collectUrl = collectUrl;
            this.time = time;
        }

        @Override
        public String toString() {
            return "Report{tag=" + tag + ", appId=" + appId + ", type=" + type + ", eventId=" + eventId
                    + ", stream=" + stream + ", collectUrl=" + collectUrl + ", data=" + data + "}";
        }
    }
}
