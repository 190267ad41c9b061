// Stand-in for the host messaging app's SmartSmsUtils (the plug-in reaches it by reflection inside the host).
package com.smartsms.util;

import android.content.Context;

public final class SmartSmsUtils {
    private SmartSmsUtils() {
    }

    /**
     * Whether the phone is used overseas. The host decides it from the device's region; the stand-in reads
     * the system property "host.overseas" (false when unset, as on a domestic phone).
     */
    public static boolean isOverseas(Context context) {
        return Boolean.getBoolean("host.overseas");
    }
}
