package com.hihonor.adsdk;

import okhttp3.c;

import unnamed.ApiMarker;

public class EnvInit {
    public static void init() {

    }

    public static void initWithCallback(c.a callback) {

    }

    /**
     * Always returns true, whether or not init has run.
     */
    public static boolean isEnabled() {
        return true;
    }

    @ApiMarker
    public static boolean setPlayerType(int playerType) {
        return false;
    }
}
