package com.hihonor.adsdk.common.e;

import java.util.Collection;
import java.util.List;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Collection checks: whether a collection
 * is null or empty, and a list's first element (null for a null or empty list).
 */
public final class e {
    private e() {
    }

    public static boolean hnadsa(Collection<?> items) {
        return items == null || items.isEmpty();
    }

    public static <T> T hnadsa(List<T> items) {
        return items == null || items.isEmpty() ? null : items.get(0);
    }
}
