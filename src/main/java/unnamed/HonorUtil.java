/*
 * Device and environment checks: reflective lookups of the current user id and of a messaging
 * app's privacy-space flag, an installed-package test over three names, and helpers that format a
 * package name and load a class. Both reflective checks catch every exception, log it under a
 * fixed tag, and return false.
 */
package unnamed;

import android.content.Context;
import android.os.UserHandle;

import java.lang.reflect.Method;
import java.util.Locale;

public final class HonorUtil {
    public static String welinkPackage;

    public static String formatPackageName(String format) {
        // Substitutes a fixed string into the format's placeholder, using an English locale so the
        // result does not vary with the device locale.
        return String.format(Locale.ENGLISH, format, "awe");
    }

    public static Class<?> loadFirstClass(ClassLoader classLoader, String... classNames) throws ClassNotFoundException {
        // Only the first name is tried, and the class is initialised. An empty array returns null,
        // and a failed load throws instead of moving to the next name.
        if (classNames.length > 0) {
            return Class.forName(classNames[0], true, classLoader);
        }
        return null;
    }

    public static boolean isAdminUser2() {
        try {
            // True only when the hidden myUserId call returns an Integer equal to 0; any other
            // type or value gives false.
            Method declaredMethod = UserHandle.class.getDeclaredMethod("myUserId", new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (!(invoke instanceof Integer)) {
                return false;
            }
            if (((Integer) invoke).intValue() == 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ServiceRespMapper.logError("isAdminUser() -> error: ", e, Logger2.forTag("HonorUtil"));
            return false;
        }
    }

    public static boolean isWeLinkInstalled(Context context) {
        // The third package name is formatted once and kept in a static field for later calls.
        if (welinkPackage == null) {
            welinkPackage = formatPackageName("com.hu%si.welink");
        }
        return AppInstallChecker.isInstalled(context, "com.hihonor.superapp.pre", "com.ss.android.lark.honorelink", welinkPackage);
    }

    public static boolean isPrivacySpace2(Context context) {
        try {
            Method declaredMethod = Class.forName("com.android.mms.ui.MessageUtils").getDeclaredMethod("isPrivacySpace", Context.class);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, context);
            // Any non-Boolean result, including null, counts as false.
            if (invoke instanceof Boolean) {
                return ((Boolean) invoke).booleanValue();
            }
            return false;
        } catch (Exception e) {
            ServiceRespMapper.logError("isPrivacySpace() -> error: ", e, Logger2.forTag("HonorUtil"));
            return false;
        }
    }
}
