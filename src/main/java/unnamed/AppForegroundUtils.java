package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用是否展示在前台
 */
public final class AppForegroundUtils {
    /**
     * @param context 上下文
     * @return true: 前台，false：后台
     */
    public static boolean isAppInForeground(Context context) {
        if (context == null) return false;
        try {
            ActivityManager manager = context.getSystemService(ActivityManager.class);
            List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
            if ((tasks != null && !tasks.isEmpty()) && tasks.get(0) != null) {
                boolean inForeground = "com.hihonor.mms".equals(tasks.get(0).baseActivity.getPackageName());
                Logger2.forTag("AppStatusUtils").info("app isAppInForeground " + inForeground);
                return inForeground;
            }
        } catch (Throwable e) {
            Logger2.forTag("AppStatusUtils").error("isAppInForeground error " + e.getMessage());
        }
        return false;
    }
}
