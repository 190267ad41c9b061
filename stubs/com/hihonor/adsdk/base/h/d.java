package com.hihonor.adsdk.base.h;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The download client of the app market:
 * whether it can install a package type. The market app is not there, so it can install none.
 */
public final class d {
    private static final d INSTANCE = new d();

    private d() {
    }

    public static d hnadsa() {
        return INSTANCE;
    }

    public boolean hnadsb(int pkgType) {
        return false;
    }
}
