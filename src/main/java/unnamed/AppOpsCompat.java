/*
 * Static pass-throughs that map a permission to its app-op name, fetch a typed system service from
 * a Context, and note proxy app-ops for a package.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

// AppOpsManager 相关调用的封装
public final class AppOpsCompat {

    public static String permissionToOpName(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    /**
     * Returns the op mode instead of throwing when the op is denied; noteProxyOp below throws
     * SecurityException in that case.
     */
    public static int noteProxyOpNoThrow(AppOpsManager manager, String op, String packageName) {
        return manager.noteProxyOpNoThrow(op, packageName);
    }

    public static int noteProxyOp(AppOpsManager manager, String op, String packageName) {
        return manager.noteProxyOp(op, packageName);
    }
}
