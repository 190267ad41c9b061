package com.hihonor.adsdk.common.e;

import java.util.Collection;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Collection checks: whether a collection
 * is null or empty.
 */
public final class e {
    private e() {
    }

    public static boolean hnadsa(Collection<?> items) {
        return items == null || items.isEmpty();
    }
}
