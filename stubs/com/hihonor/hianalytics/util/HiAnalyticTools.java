// Stand-in for the phone maker's analytics SDK (not published on any registry): nothing is sent.
package com.hihonor.hianalytics.util;

import android.content.Context;

/**
 * Switches of the analytics SDK. Reporting starts on; while it is off, events are dropped. Logging
 * the full content of each report is off until enableLog.
 */
public final class HiAnalyticTools {
    private static volatile boolean reportEnabled = true;
    private static volatile boolean logEnabled;

    private HiAnalyticTools() {
    }

    public static void enableLog(Context context) {
        SystemUtils.setContext(context);
        logEnabled = true;
    }

    public static void enableReport(boolean enable) {
        reportEnabled = enable;
    }

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
