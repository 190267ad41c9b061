// Stand-in for the phone maker's system-app updater install SDK (the updater service is not on this device).
package com.hihonor.updater.installsdk.api;

/**
 * The updater's status of one package.
 */
public class AppStatusInfo {
    private final String pkgName;
    private final int status;

    public AppStatusInfo(String pkgName, int status) {
        this.pkgName = pkgName;
        this.status = status;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getStatus() {
        return status;
    }
}
