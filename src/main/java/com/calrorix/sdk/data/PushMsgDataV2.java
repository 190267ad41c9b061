/*
 * A data holder that extends PushMsgData with a date, a cp app list, a content hash, a
 * device-install block list, a business type and subtype, a telecom number and a load-template
 * value. Each field has a plain getter and setter, and only getTelecomNum changes the value it
 * hands back.
 */
package com.calrorix.sdk.data;

import android.text.TextUtils;

import com.hihonor.linker.entry.model.PushMsgData;

public class PushMsgDataV2 extends PushMsgData {

    private long date;

    private String cpAppList;

    /**
     * This field is read through getChash. That accessor is separate from the inherited getcHash,
     * which is the one TedSmsInterception compares during deduplication.
     */
    private String chash;

    /**
     * The setter stores the caller's array and the getter returns that same reference, so a change
     * made on either side is seen by both.
     */
    private String[] msgBlockForDeviceInstall;

    private int businessType;

    private int businessSubType;

    private String telecomNum;

    private int loadTemplate;

    public long getDate() {
        return date;
    }

    public String getCpAppList() {
        return cpAppList;
    }

    public String getChash() {
        return chash;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setCpAppList(String cpAppList) {
        this.cpAppList = cpAppList;
    }

    public void setChash(String chash) {
        this.chash = chash;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getBusinessSubType() {
        return businessSubType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setBusinessSubType(int businessSubType) {
        this.businessSubType = businessSubType;
    }

    public int getLoadTemplate() {
        return loadTemplate;
    }

    public void setLoadTemplate(int loadTemplate) {
        this.loadTemplate = loadTemplate;
    }

    public String[] getMsgBlockForDeviceInstall() {
        return msgBlockForDeviceInstall;
    }

    public void setMsgBlockForDeviceInstall(String[] msgBlockForDeviceInstall) {
        this.msgBlockForDeviceInstall = msgBlockForDeviceInstall;
    }

    // Never returns null; an unset number yields an empty string
    public String getTelecomNum() {
        // TextUtils.isEmpty is true for both null and an empty string, so either unset state comes
        // back as "".
        if (TextUtils.isEmpty(telecomNum)) {
            return "";
        }
        return telecomNum;
    }

    public void setTelecomNum(String telecomNum) {
        this.telecomNum = telecomNum;
    }
}
