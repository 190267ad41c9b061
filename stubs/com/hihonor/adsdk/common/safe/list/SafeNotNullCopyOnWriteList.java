package com.hihonor.adsdk.common.safe.list;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Collection;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's list type; here a plain
 * CopyOnWriteArrayList.
 */
public class SafeNotNullCopyOnWriteList<E> extends CopyOnWriteArrayList<E> {
    public SafeNotNullCopyOnWriteList() {
    }

    public SafeNotNullCopyOnWriteList(Collection<? extends E> items) {
        super(items);
    }
}
