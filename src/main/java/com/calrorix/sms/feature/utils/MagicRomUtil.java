/*
 * Reads the ro.build.version.magic system property through the reflected method held in SystemUtil
 * and decides whether its version is 6 or higher. getMagicVer fetches the raw value,
 * getMagicVersionName keeps the part after the underscore, and isMagicHighRom parses the leading
 * integer of that part.
 */
package com.calrorix.sms.feature.utils;

import android.text.TextUtils;

import unnamed.xw;

public class MagicRomUtil {
    private static final String TAG = "MagicRomUtil";

    private static String getMagicVer() {
        String prop = "";
        // The reflected method is null when the SystemProperties lookup failed, so the empty
        // default flows through and the result is "".
        if (SystemUtil.SystemPropertiesHolder.getWithDefault != null) {
            try {
                prop = (String) SystemUtil.SystemPropertiesHolder.getWithDefault.invoke(null, "ro.build.version.magic", "");
            } catch (Exception e) {
                ((xw.a) xw.e("SystemPropertiesInvoke")).c("Platform error: " + e);
            }
        }
        return getMagicVersionName(prop);
    }

    /**
     * Returns the second field only when splitting on "_" gives exactly two parts: "A_6.1" gives
     * "6.1", while "A_B_6" or a value with no underscore gives "".
     */
    private static String getMagicVersionName(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return "";
        } else {
            String[] nameArray = versionName.split("_");
            if (nameArray.length == 2) {
                return nameArray[1];
            }
        }
        return "";
    }

    public static boolean isMagicHighRom() {
        String magicVer = getMagicVer();
        if (TextUtils.isEmpty(magicVer)) {
            return false;
        }

        // Only the leading digits count, so "12.0" reads as 12; a non-digit first
        // character leaves 0.
        String magicVersionCodeStr = magicVer.replaceFirst("(?s)^(\\d*).*$", "$1");
        int magicVersionCode = 0;
        if (magicVersionCodeStr != null && !magicVersionCodeStr.isEmpty()) {
            try {
                // A digit run too long for an int throws here, is logged, and leaves the code at
                // 0, so the answer is false.
                magicVersionCode = Integer.parseInt(magicVersionCodeStr);
            } catch (NumberFormatException exception) {
                ((xw.a) xw.e("ParseUtil")).c("[parseInt] error " + exception.toString());
            }
        }

        ((xw.a) xw.e(TAG)).b("[isMagicHighRom] magicVersionCode is " + magicVersionCode);
        // For "6.1" the parsed code is 6 and the result is true; "5.0" gives 5 and false.
        if (magicVersionCode >= 6) {
            return true;
        }

        return false;
    }
}
