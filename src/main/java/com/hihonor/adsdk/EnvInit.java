/*
 * Static environment hooks: both init methods do nothing, isEnabled always reports true and
 * setPlayerType always returns false.
 */
package com.hihonor.adsdk;

import okhttp3.OkHttpClient;

import unnamed.ApiMarker;

public class EnvInit {
    public static void init() {

    }

    public static void initWithCallback(OkHttpClient.Builder callback) {

    }

    public static boolean isEnabled() {
        return true;
    }

    @ApiMarker
    public static boolean setPlayerType(int playerType) {
        return false;
    }
}
