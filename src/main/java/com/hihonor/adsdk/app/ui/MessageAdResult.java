/*
 * Holds the outcome of one ad load: either a primary express item, the remaining items and an ad
 * type, or only an error code with no items. Instances come only from the three static factories,
 * because both constructors are private. Items and type are fixed at construction, while the error
 * code stays mutable. The owner calls release once the result is no longer shown, which frees the
 * primary item and each item in the list.
 */
package com.hihonor.adsdk.app.ui;

import android.text.TextUtils;

import com.hihonor.adsdk.app.AppAdExpressItemImpl;
import com.hihonor.adsdk.app.api.AppAdExpressItem;

import java.util.List;

/**
 * <p>信息流运营广告返回结果
 */
public final class MessageAdResult {

    private final AppAdExpressItemImpl expressItem;
    private final List<AppAdExpressItem> expressItems;
    private final int adType;
    /**
     * Holds "0" for a loaded result, "30005" by default for an empty one, or whatever code failure
     * was given (possibly null).
     */
    private String errorCode;

    private MessageAdResult(
            AppAdExpressItemImpl expressItem,
            List<AppAdExpressItem> expressItems,
            int adType
    ) {
        this.expressItem = expressItem;
        this.expressItems = expressItems;
        this.adType = adType;
        setErrorCode(String.valueOf(0));
    }

    private MessageAdResult() {
        this(null, null, 0);
        // Runs after the delegated constructor, so "30005" overwrites the "0" set there.
        setErrorCode(String.valueOf(30005));
    }

    public static MessageAdResult failure(String code) {
        // Starts from the empty result, then replaces its default "30005" with the caller's code.
        MessageAdResult result = new MessageAdResult();
        result.setErrorCode(code);
        return result;
    }

    public static MessageAdResult empty() {
        return new MessageAdResult();
    }

    public static MessageAdResult of(
            AppAdExpressItemImpl expressItem,
            List<AppAdExpressItem> expressItems,
            int adType
    ) {
        return new MessageAdResult(expressItem, expressItems, adType);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isNoAdError() {
        // TextUtils.equals treats two nulls as equal, so a null code never matches "1012".
        return TextUtils.equals(errorCode, String.valueOf(1012));
    }

    public AppAdExpressItemImpl getExpressItem() {
        return expressItem;
    }

    public List<AppAdExpressItem> getExpressItems() {
        return expressItems;
    }

    public int getAdType() {
        return adType;
    }

    public void release() {
        // Either part may be null for empty or failure results. The list must hold no null
        // entries, since each one is released directly.
        if (expressItem != null) {
            expressItem.release();
        }
        if (expressItems != null) {
            for (AppAdExpressItem expressItem : expressItems) {
                expressItem.release();
            }
        }
    }

}
