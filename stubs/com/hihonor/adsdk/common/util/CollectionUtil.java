package com.hihonor.adsdk.common.util;

import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the Honor ad SDK's null-safe collection helpers.
 */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * First element, or null for a null or empty list.
     */
    public static <T> T getFirst(List<T> list) {
        return isEmpty(list) ? null : list.get(0);
    }
}
