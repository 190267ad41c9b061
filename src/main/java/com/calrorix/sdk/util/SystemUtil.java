/*
 * Reads Android system properties by reflection on android.os.SystemProperties. The nested
 * helper's static initializer looks up several methods once but keeps only getInt. getLogUserType
 * then invokes that method for one property and falls back to 1 when the lookup failed or the call
 * throws.
 */
package com.calrorix.sdk.util;

import java.lang.reflect.Method;

import unnamed.ApiMarker;
import unnamed.Logger2;
import unnamed.ServiceRespMapper;

/**
 * 读取系统属性的工具
 */
@ApiMarker
public class SystemUtil {

    private static final String TAG = "SystemUtil";

    /**
     * 通过反射调用 android.os.SystemProperties
     */
    public static final class SystemPropertiesHelper {

        public static final Method getIntMethod;

        static {
            Method intMethod = null;
            try {
                // All lookups share one try, so a failure in any lookup before getInt leaves
                // intMethod null; a failure in the set lookup after it leaves intMethod assigned.
                Class<?> classType = Class.forName("android.os.SystemProperties");
                classType.getMethod("get", String.class);
                classType.getMethod("get", String.class, String.class);
                classType.getMethod("getLong", String.class, long.class);
                classType.getMethod("getBoolean", String.class, boolean.class);
                intMethod = classType.getMethod("getInt", String.class, int.class);
                classType.getMethod("set", String.class, String.class);
            } catch (Exception e) {
                Logger2.d("SystemPropertiesInvoke").warn("init SystemProperties Method error");
            }
            // Assigned once, outside the try, so the final field is set on every path and is null
            // when the lookup did not reach getInt.
            getIntMethod = intMethod;
        }

        /**
         * 读取 ro.logsystem.usertype 属性
         *
         * @return 属性值，读取失败时为 1
         */
        public static int getLogUserType() {
            int bool = 1;
            try {
                if (getIntMethod == null) {
                    return bool;
                }
                // The receiver is null because getInt is static; the trailing 1 is the default
                // SystemProperties returns when the property is unset.
                bool = ((Integer) getIntMethod.invoke(null, "ro.logsystem.usertype", 1));
            } catch (Exception e) {
                ServiceRespMapper.logError("Platform error: ", e, Logger2.d("SystemPropertiesInvoke"));
            }
            return bool;
        }
    }
}
