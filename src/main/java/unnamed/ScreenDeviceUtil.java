/*
 * Classifies the device into a shared static type, derives pixel widths from it, and then answers
 * layout questions from that cached state. detectDeviceType must run before shouldUseFoldLayout,
 * which otherwise sees the default type 1.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;

import com.hihonor.android.fsm.FoldScreenManagerEx;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;

import java.lang.reflect.Method;

public final class ScreenDeviceUtil {
    /**
     * 1 is the default, 2 marks devices with the posture sensor feature and 3 marks tablets; a
     * width of -1 means it has not been computed yet.
     */
    public static int deviceType = 1;
    public static int tabletWidthPx = -1;
    public static int foldWidthPx = -1;
    public static int bottomPadding;

    public static void detectDeviceType(Context context) {
        if (context == null) {
            return;
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("HONOR") && context.getPackageManager() != null && context.getPackageManager().hasSystemFeature("com.hihonor.hardware.sensor.posture")) {
            deviceType = 2;
            // 424 dp rounded to pixels: at density 2.0 this gives (int)(848 + 0.5) = 848, and the
            // 24 dp padding gives 48.
            foldWidthPx = (int) (424.0F * context.getResources().getDisplayMetrics().density + 0.5F);
            bottomPadding = (int) (24.0F * context.getResources().getDisplayMetrics().density + 0.5F);
            return;
        }
        boolean isTablet = false;
        try {
            ClassLoader loader = context.getClassLoader();
            Class<?> c = loader.loadClass("com.hihonor.android.os.SystemPropertiesEx");
            Method getMethod = c.getMethod("get", String.class);
            // The system property is read by reflection; any failure, including a missing class,
            // leaves isTablet false, so the type becomes 1.
            String characteristics = (String) getMethod.invoke(c, "ro.build.characteristics");
            isTablet = "tablet".equals(characteristics);
        } catch (Exception e) {
            Logger2.getLogger("ScreenUtil").error("isTablets : false.");
        }
        if (isTablet) {
            deviceType = 3;
            tabletWidthPx = (int) (424.0F * context.getResources().getDisplayMetrics().density + 0.5F);
        } else {
            deviceType = 1;
        }
    }

    public static boolean isFoldDisplayMode() {
        return HwFoldScreenManagerEx.getDisplayMode() == 2;
    }

    public static boolean shouldUseFoldLayout(Activity activity) {
        // Fold layout needs type 2, a fold screen type and display mode other than 2, and an
        // activity that is either null or not in multi-window mode.
        return deviceType == 2 && FoldScreenManagerEx.getFoldScreenType() != 2 && !isFoldDisplayMode() && (activity == null || !activity.isInMultiWindowMode());
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == 2;
    }

    public static int[] getScreenSize2(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            int[] result = new int[2];
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            result[0] = displayMetrics.widthPixels;
            result[1] = displayMetrics.heightPixels;
            return result;
        } catch (Exception e) {
            Logger2.getLogger("ScreenUtil").error("getScreenSize() error.");
            return null;
        }
    }

    public static void setFullScreenFlag(Window window, int windowStyle) {
        if (windowStyle == 2) {
            // 1024 is the full-screen window flag: style 2 sets it, style 1 clears it, and any
            // other style leaves the window unchanged.
            window.setFlags(1024, 1024);
        } else if (windowStyle == 1) {
            window.clearFlags(1024);
        }
    }
}
