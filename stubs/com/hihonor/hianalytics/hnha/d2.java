// Stand-in for the phone maker's analytics SDK (not published on any registry): its logger.
package com.hihonor.hianalytics.hnha;

import android.util.Log;

/**
 * The SDK's log; g writes a warning.
 */
public final class d2 {
    private d2() {
    }

    public static void g(String tag, String message) {
        Log.w(tag, message);
    }
}
