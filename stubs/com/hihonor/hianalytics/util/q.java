// Stand-in for the phone maker's analytics SDK (not published on any registry): its time formatter.
package com.hihonor.hianalytics.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for the SDK's log lines.
 */
public final class q {
    private q() {
    }

    /**
     * In the device's time zone; for example 0 gives "1970-01-01 00:00:00.000" when that zone is UTC.
     */
    public static String b(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date(timeMillis));
    }
}
