package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Package checks for actions: aims an intent at one app, and tells whether any of the given apps
 * is installed.
 */
public final class AppInstallChecker {

    private AppInstallChecker() {
    }

    public static void setTargetPackage(Intent intent, String packageName) {
        if (intent != null && !TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
    }

    /**
     * True when at least one of the packages is installed; a null context or no names gives false.
     */
    public static boolean isInstalled(Context context, String... packageNames) {
        if (context == null || packageNames == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        for (String name : packageNames) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            try {
                pm.getPackageInfo(name.trim(), 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // try the next name
            } catch (Throwable e) {
                Logger2.tag("AppInstallChecker").warn("check " + name + " error:" + e);
            }
        }
        return false;
    }
}
