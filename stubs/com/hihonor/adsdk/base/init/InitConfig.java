package com.hihonor.adsdk.base.init;

/**
 * Stand-in for the Honor ad SDK's init settings (the SDK is not part of this project). No app set a
 * DNS host at init, so there is none.
 */
public final class InitConfig {
    private InitConfig() {
    }

    public static String getDnsHost() {
        return null;
    }
}
