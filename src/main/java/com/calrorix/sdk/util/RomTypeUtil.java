/*
 * Reports the ROM type as "Beta" when the ro.logsystem.usertype property read through SystemUtil
 * equals 3, and "Release" otherwise, including when the read or the logging throws.
 */
package com.calrorix.sdk.util;

import unnamed.Logger2;

/**
 * 获取版本类型接口，Release/Beta版本
 */
public final class RomTypeUtil {
    /**
     * 获取Rom类型
     *
     * @return rom类型信息
     */
    public static String getRomType() {
        try {
            // The helper returns 1 when the property cannot be read, so a failed read lands on
            // Release.
            boolean bool = SystemUtil.SystemPropertiesHelper.getLogUserType() == 3;
            Logger2.LogBuilder logger = Logger2.d("DeviceUtil");
            Object[] args = {"initIsBeta isBetaVersion: " + bool};
            logger.log(Logger2.INFO, null, "DeviceUtil", null, args);
            if (bool) {
                return "Beta";
            }
        } catch (Exception e) {
            Logger2.d("DeviceUtil").e("getRomType is error " + e.getMessage());
        }
        return "Release";
    }
}
