/*
 * Holds one result for the message ads screen: a head item, content items and an ad flag, or an
 * error code when there is no data. The factories choose the case; createData sets code "0", and
 * the other two start from "30005".
 */
package com.hihonor.adsdk.app.ui;

import android.text.TextUtils;

import com.hihonor.adsdk.app.AppAdExpressItemImpl;
import com.hihonor.adsdk.app.api.AppAdExpressItem;

import java.util.List;

public final class AdDataEntity {

    private String errorCode;

    private final AppAdExpressItemImpl head;

    private final List<AppAdExpressItem> contents;

    private final int adFlag;

    /**
     * Chains to the data constructor, which sets "0", and then overwrites it with "30005";
     * swapping the order would leave "0".
     */
    private AdDataEntity() {
        this(null, null, 0);
        setErrorCode(String.valueOf(30005));
    }

    private AdDataEntity(AppAdExpressItemImpl head, List<AppAdExpressItem> contents, int adFlag) {
        this.head = head;
        this.contents = contents;
        this.adFlag = adFlag;
        setErrorCode(String.valueOf(0));
    }

    public static AdDataEntity createEmpty() {
        return new AdDataEntity();
    }

    /**
     * Starts as an empty entity and replaces 30005 with the given code; for example, "1012" makes
     * isNotNetwork() return true.
     */
    public static AdDataEntity createFailed(String errorCode) {
        AdDataEntity entity = new AdDataEntity();
        entity.setErrorCode(errorCode);
        return entity;
    }

    public static AdDataEntity createData(AppAdExpressItemImpl head, List<AppAdExpressItem> contents, int adFlag) {
        return new AdDataEntity(head, contents, adFlag);
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public AppAdExpressItemImpl getHead() {
        return head;
    }

    public List<AppAdExpressItem> getContents() {
        return contents;
    }

    public int getAdFlag() {
        return adFlag;
    }

    public boolean isNotNetwork() {
        return TextUtils.equals(errorCode, String.valueOf(1012));
    }
}
