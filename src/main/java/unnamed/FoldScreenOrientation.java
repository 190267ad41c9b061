package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.hihonor.android.fsm.FoldScreenManagerEx;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;

/**
 * 折叠屏处于特定折叠类型和显示模式时锁定竖屏，否则恢复为未指定方向
 */
public final class FoldScreenOrientation {

    public static final Object lock = new Object();

    public static volatile int foldState = 0;

    /**
     * A null activity is ignored. The current value is compared first, so setRequestedOrientation
     * is called only when it would change.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void applyOrientation(Activity activity) {
        if (activity == null) {
            return;
        }

        int prevOrientation = activity.getRequestedOrientation();
        if (isFoldScreenInward()) {
            if (prevOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (prevOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    /**
     * False whenever the fold-screen classes are unavailable; otherwise true only when both the
     * fold type and the display mode read 2.
     */
    public static boolean isFoldScreenInward() {
        if (!isFoldScreenSupported()) {
            return false;
        }
        int foldType = FoldScreenManagerEx.getFoldScreenType();
        int mode = HwFoldScreenManagerEx.getDisplayMode();
        return mode == 2 && foldType == 2;
    }

    /**
     * 是否支持折叠屏接口（结果缓存：1 支持，2 不支持）
     */
    public static boolean isFoldScreenSupported () {
        // Double-checked cache: 0 means not yet probed. The volatile read lets later calls skip
        // the lock.
        if (foldState != 0) {
            return foldState == 1;
        }
        synchronized (lock) {
            if (foldState == 0) {
                // Throwable also catches linkage errors, so a device with missing classes or
                // failing methods is cached as unsupported.
                try {
                    Class.forName("com.hihonor.android.fsm.FoldScreenManagerEx");
                    Class.forName("com.hihonor.android.fsm.HwFoldScreenManagerEx");

                    // Both APIs are called once here, so a device where the classes load but the
                    // calls fail is also cached as unsupported.
                    int foldType = FoldScreenManagerEx.getFoldScreenType();
                    int mode = HwFoldScreenManagerEx.getDisplayMode();
                    Logger2.of("FoldScreenEx").debug("Support INWARD type:" + foldType + " mode:" + mode);
                    foldState = 1;
                } catch (Throwable throwable) {
                    Logger2.of("FoldScreenEx").info("Not support flip error:" + throwable);
                    foldState = 2;
                }
            }
        }
        return foldState == 1;
    }
}
