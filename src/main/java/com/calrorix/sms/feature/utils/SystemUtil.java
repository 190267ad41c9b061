/*
 * Resolves android.os.SystemProperties methods by reflection once, when the nested holder class is
 * first used, and keeps only the two-string get as getWithDefault.
 */
package com.calrorix.sms.feature.utils;

import androidx.annotation.Keep;

import java.lang.reflect.Method;

import unnamed.xw;

@Keep
public class SystemUtil {
    private static final String TAG = "SystemUtil";

    public static final class SystemPropertiesHolder {
        public static Method getWithDefault;

        static {
            // The lookups run in order and stop at the first failure: if get(String) is missing,
            // getWithDefault stays null, while a failure in a later lookup leaves it set. The
            // other Method results are not stored.
            try {
                Class<?> systemPropertiesCls = Class.forName("android.os.SystemProperties");
                systemPropertiesCls.getMethod("get", String.class); //NON-NLS
                getWithDefault = systemPropertiesCls.getMethod("get", String.class, String.class);
                systemPropertiesCls.getMethod("getLong", String.class, Long.TYPE); //NON-NLS
                systemPropertiesCls.getMethod("getBoolean", String.class, Boolean.TYPE); //NON-NLS
                systemPropertiesCls.getMethod("getInt", String.class, Integer.TYPE); //NON-NLS
                systemPropertiesCls.getMethod("set", String.class, String.class); //NON-NLS
            } catch (Exception e) {
                ((xw.a) xw.e("SystemPropertiesInvoke")).c("init SystemProperties Method error");
            }
        }
    }
}
