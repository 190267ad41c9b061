// Stand-in for the phone maker's analytics SDK (not published on any registry): its event-store log.
package com.hihonor.hianalytics.event;

import android.util.Log;

/**
 * Log lines of the SDK's event store.
 */
public final class EventLog {
    private EventLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
