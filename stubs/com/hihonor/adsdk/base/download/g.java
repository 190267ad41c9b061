package com.hihonor.adsdk.base.download;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. One app download task of the SDK: the package to fetch.
 */
public class g {
    public final String packageName;

    public g(String packageName) {
        this.packageName = packageName;
    }
}
