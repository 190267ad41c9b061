package com.hihonor.adsdk.base.net.r;

import retrofit2.Retrofit;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's extra Retrofit settings: the
 * stand-in adds none and hands the builder back as it came.
 */
public class a {
    public static Retrofit.Builder a(a options, Retrofit.Builder builder) {
        return builder;
    }
}
