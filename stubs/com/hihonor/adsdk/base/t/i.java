package com.hihonor.adsdk.base.t;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Whether the caller may check for a
 * preinstalled app: only the app market may, and it is not there.
 */
public final class i {
    private i() {
    }

    public static boolean hnadsa(String pkgName) {
        return false;
    }
}
