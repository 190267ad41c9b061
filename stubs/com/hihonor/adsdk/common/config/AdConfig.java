package com.hihonor.adsdk.common.config;

/**
 * Stand-in for the Honor ad SDK's remote switches (the SDK is not part of this project). No ad
 * service sends them, so each switch is off.
 */
public final class AdConfig {
    public static final Switch exoplayerOkhttpEnable = new Switch();
    public static final Switch ifPreConnectTCP = new Switch();

    private AdConfig() {
    }

    public static final class Switch {
        public Boolean getValue() {
            return false;
        }
    }
}
