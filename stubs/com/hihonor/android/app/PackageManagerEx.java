// Stand-in for the phone ROM's package-manager additions (part of the phone's system, not available elsewhere).
package com.hihonor.android.app;

import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Preinstalled apps that the user may remove and get back ("scan install"). The ROM keeps their
 * APKs in a preload directory; this stand-in lists the APK files found in the directory the running
 * device names in ro.config.scan_install_dir (none when the property is absent). Installing one
 * again needs the system's package installer, which this stand-in does not have: scanInstallApk
 * reports false.
 */
public final class PackageManagerEx {
    private static final String TAG = "PackageManagerEx";

    private PackageManagerEx() {
    }

    public static List<String> getScanInstallList() {
        List<String> result = new ArrayList<>();
        String dir = SystemProperties.get("ro.config.scan_install_dir", "");
        if (TextUtils.isEmpty(dir)) {
            return result;
        }
        File[] entries = new File(dir).listFiles();
        if (entries == null) {
            return result;
        }
        for (File entry : entries) {
            if (entry.isFile() && entry.getName().endsWith(".apk")) {
                result.add(entry.getAbsolutePath());
            } else if (entry.isDirectory()) {
                // A directory stands for the APK named after it inside it, e.g. Foo/Foo.apk.
                result.add(entry.getAbsolutePath());
            }
        }
        return result;
    }

    public static boolean scanInstallApk(String apkPath) {
        Log.w(TAG, "scanInstallApk: no system package installer here, not installed: " + apkPath);
        return false;
    }
}
