/*
 * Reports whether a package is installed by asking the PackageManager for its info, with any
 * exception counting as not installed.
 */
package com.calrorix.sms.plugin.utils;

import android.content.Context;
import android.text.TextUtils;

import unnamed.Logger2;

public class ApkUtil {
    public static final String TAG = "ApkUtil";

    /**
     * 检查应用是否安装
     *
     * @param context 上下文
     * @param pkg     要检查的应用包名
     * @return 是否已安装
     */
    public static boolean checkAppInstalled(Context context, String pkg) {
        // Null or empty names return false without querying.
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }

        boolean installed;
        try {
            // Only whether this call throws matters; the returned info is discarded.
            context.getPackageManager().getPackageInfo(pkg, 0);
            installed = true;
        } catch (Exception error) {
            Logger2.withTag(TAG)
                    .warn("checkAppInstalled exception: " + error.getMessage());
            installed = false;
        }
        return installed;
    }
}
