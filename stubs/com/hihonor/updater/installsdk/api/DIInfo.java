// Stand-in for the phone maker's system-app updater install SDK (the updater service is not on this device).
package com.hihonor.updater.installsdk.api;

/**
 * A download-install request to the updater: which package.
 */
public class DIInfo {
    private final String pkgName;

    public DIInfo(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPkgName() {
        return pkgName;
    }
}
