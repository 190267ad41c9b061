package com.hihonor.adsdk.common.b.j;

import java.io.File;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Orders cached files, oldest first.
 */
public class a {
    public static int a(File first, File second) {
        return Long.compare(first.lastModified(), second.lastModified());
    }
}
