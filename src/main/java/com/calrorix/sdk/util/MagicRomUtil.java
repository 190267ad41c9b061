/*
 * Maps the Android SDK level to a magic version code and compares it against fixed thresholds.
 * getMagicVersionCode reads the platform level, returns the vendor build constant from level 31
 * up, fixed values below that, and -1 when an Exception is thrown. The two boolean checks call it
 * afresh on each use and log what they get.
 */
package com.calrorix.sdk.util;

import unnamed.Logger2;

/**
 * MagicRomUtil
 */
public final class MagicRomUtil {
    /**
     * 获取魔法的版本信息
     *
     * @return 版本信息，异常时为 -1
     */
    public static int getMagicVersionCode() {
        try {
            int sdk = android.os.Build.VERSION.SDK_INT;
            Logger2.d("MagicRomUtil").info("[getMagicVersionCode] android sdk version code is " + sdk);
            if (sdk >= 31) {
                // Levels 30 and below never touch the vendor class: 30 maps to 31, and anything
                // lower maps to 26, so SDK 29 yields 26.
                return com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT;
            } else if (sdk == 30) {
                return 31;
            } else {
                return 26;
            }
        } catch (Exception e) {
            Logger2.d("MagicRomUtil").warn("[getMagicVersionCode] exception : " + e.getMessage());
        }
        return -1;
    }

    /**
     * 判断版本号是否不低于 33
     *
     * @return true: 不低于 33; false: 低于 33
     */
    public static boolean isMagic6HighRom() {
        int magicVersionCode = getMagicVersionCode();
        Logger2.d("MagicRomUtil").info("[isMagic6HighRom] magicVersionCode is " + magicVersionCode);
        // The fallbacks 26 and 31 and the error value -1 are all below 33, so true needs the
        // vendor constant from SDK 31 or higher.
        return magicVersionCode >= 33;
    }

    /**
     * 判断版本号是否不低于 38
     *
     * @return true: 不低于 38; false: 低于 38
     */
    public static boolean isMagic8HighRom() {
        int magicVersionCode = getMagicVersionCode();
        Logger2.d("MagicRomUtil").info("[isMagic8HighRom] magicVersionCode is " + magicVersionCode);
        // Same rule as the check above with threshold 38, so a code of 33 passes that check but
        // fails this one.
        return magicVersionCode >= 38;
    }
}
