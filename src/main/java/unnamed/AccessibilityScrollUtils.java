package unnamed;

import android.view.accessibility.AccessibilityRecord;

/**
 * Static pass-throughs to the AccessibilityRecord scroll bounds; every call reads or writes the
 * given record directly.
 */
public final class AccessibilityScrollUtils {
    public static int getMaxScrollX(AccessibilityRecord info) {
        return info.getMaxScrollX();
    }

    public static int getMaxScrollY(AccessibilityRecord info) {
        return info.getMaxScrollY();
    }

    public static void setMaxScrollX(AccessibilityRecord info, int maxScrollX) {
        info.setMaxScrollX(maxScrollX);
    }

    public static void setMaxScrollY(AccessibilityRecord info, int maxScrollY) {
        info.setMaxScrollY(maxScrollY);
    }
}
