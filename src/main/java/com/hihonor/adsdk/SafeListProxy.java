/*
 * Factory that maps an integer type code to one of the SDK's safe list subclasses, returned as a
 * plain ArrayList or a CopyOnWriteArrayList. Each list is either empty or filled from a given
 * collection. Each call logs the requested code before building the list. The plain-list methods
 * act on codes 0 and 2 and the copy-on-write ones on 1 and 3; any other value falls back to the
 * basic safe variant of that list kind.
 */
package com.hihonor.adsdk;

import com.hihonor.adsdk.common.log.LogUtil;
import com.hihonor.adsdk.common.safe.list.SafeArrayList;
import com.hihonor.adsdk.common.safe.list.SafeCopyOnWriteArrayList;
import com.hihonor.adsdk.common.safe.list.SafeNotNullCopyOnWriteList;
import com.hihonor.adsdk.common.safe.list.SafeNotNullArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ApiMarker;

/**
 * 安全集合类代理.
 */
@ApiMarker
public class SafeListProxy {
    private static final String TAG = "SafeListProxy";

    private static final int VALUE_SAFE_ARRAY_LIST = 0;
    private static final int VALUE_SAFE_COPY_ON_WRITE_ARRAY_LIST = 1;
    private static final int VALUE_SAFE_NOT_NULL_ARRAY_LIST = 2;
    private static final int VALUE_SAFE_COPY_ON_WRITE_NOT_NULL_LIST = 3;

    /**
     * Code 0 gives SafeArrayList and 2 gives SafeNotNullArrayList; any other code, including 1 or
     * 3, also yields SafeArrayList.
     */
    public static <E> ArrayList<E> createList(int safeListType) {
        LogUtil.info(TAG, "createList safeListType : " + safeListType);
        return safeListType == 0 ? new SafeArrayList() : safeListType == 2 ? new SafeNotNullArrayList() : new SafeArrayList();
    }

    /**
     * Code 3 gives SafeNotNullCopyOnWriteList; 1 and every other code give
     * SafeCopyOnWriteArrayList.
     */
    public static <E> CopyOnWriteArrayList<E> createCopyOnWriteList(int safeListType) {
        LogUtil.info(TAG, "createCopyOnWriteList safeListType : " + safeListType);
        return safeListType == 1 ? new SafeCopyOnWriteArrayList() : safeListType == 3 ? new SafeNotNullCopyOnWriteList() : new SafeCopyOnWriteArrayList();
    }

    /**
     * Same code mapping as the empty createList, but the new list starts with the elements of
     * collection.
     */
    public static <E> ArrayList<E> createList(int safeListType, Collection<E> collection) {
        LogUtil.info(TAG, "createList2 safeListType : " + safeListType);
        return safeListType == 0 ? new SafeArrayList(collection) : safeListType == 2 ? new SafeNotNullArrayList(collection) : new SafeArrayList(collection);
    }

    public static <E> CopyOnWriteArrayList<E> createCopyOnWriteList(int safeListType, Collection<E> collection) {
        LogUtil.info(TAG, "createCopyOnWriteList2 safeListType : " + safeListType);
        return safeListType == 1 ? new SafeCopyOnWriteArrayList(collection) : safeListType == 3 ? new SafeNotNullCopyOnWriteList(collection) : new SafeCopyOnWriteArrayList(collection);
    }
}
