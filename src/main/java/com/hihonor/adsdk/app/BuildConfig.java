package com.hihonor.adsdk.app;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "env_prod";
    public static final boolean RELEASE_VERSION = true;
    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.adsdk.app";
    public static final String SDK_VERSION = "1.0.28.302";
    public static final String SDK_VERSION_CODE = "10028302";
    public static final int SDK_VERSION_CODE_INT = 10028302;
    public static final boolean isDebugProguard = true;
    public static final boolean isMonkey = false;
    public static final boolean isPrintDebugLog = false;
    public static final boolean isWhiteMedia = true;
    public static final boolean SUPPORT_SEND_BOX = false;
}
