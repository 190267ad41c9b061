// Stand-in for the phone ROM's build information (part of the phone's system, not available elsewhere).
package com.hihonor.android.os;

import android.os.SystemProperties;
import android.text.TextUtils;

/**
 * ROM version facts, read from the running device's system properties. A device that is not on
 * this ROM has neither property: MAGIC_VERSION is then "" and MAGIC_SDK_INT 0.
 */
public final class Build {
    /**
     * The ROM version name, for example "MagicOS_8.0.0" (ro.build.version.magic).
     */
    public static final String MAGIC_VERSION = SystemProperties.get("ro.build.version.magic", "");

    private Build() {
    }

    /**
     * The device's unique id: its serial number (ro.serialno), or null when the device has none.
     */
    public static String getUDID() {
        String serial = SystemProperties.get("ro.serialno", "");
        return TextUtils.isEmpty(serial) ? null : serial;
    }

    public static final class VERSION {
        /**
         * The ROM API level (ro.build.magic_api_level).
         */
        public static final int MAGIC_SDK_INT = SystemProperties.getInt("ro.build.magic_api_level", 0);

        private VERSION() {
        }
    }
}
