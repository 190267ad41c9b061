package com.hihonor.adsdk.base.t;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Whether an app is installed.
 */
public final class b {
    private b() {
    }

    public static boolean hnadsb(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
