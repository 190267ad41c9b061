package com.hihonor.adsdk.base.net.config;

/**
 * Stand-in for the Honor ad SDK's server address (the SDK is not part of this project). The ad
 * service is not rebuilt, so there is no address: null.
 */
public final class BaseUrlConfig {
    private BaseUrlConfig() {
    }

    public static String getBaseUrl() {
        return null;
    }
}
