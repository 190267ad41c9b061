// Stand-in for the phone maker's analytics SDK (not published on any registry): its record order.
package com.hihonor.hianalytics.util;

import com.hihonor.hianalytics.hnha.f0;

/**
 * Orders the SDK's records. The stand-in's records carry nothing to order by, so every two compare
 * equal and the order they came in is kept.
 */
public final class f {
    private f() {
    }

    public static int b(f0 first, f0 second) {
        return 0;
    }
}
