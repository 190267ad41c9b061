// Stand-in for the phone ROM's system-property reader (part of the phone's system; reached by reflection).
package com.hihonor.android.os;

import android.os.SystemProperties;

/**
 * Reads system properties of the running device.
 */
public final class SystemPropertiesEx {
    private SystemPropertiesEx() {
    }

    public static String get(String key) {
        return SystemProperties.get(key);
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }
}
