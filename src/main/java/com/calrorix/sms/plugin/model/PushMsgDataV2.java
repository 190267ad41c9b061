/*
 * Extends PushMsgData with five extra fields: business type and subtype, chash, cpAppList and
 * loadTemplate. Each has a plain getter and setter with no checks. Until set, the int fields read
 * as 0 and the strings as null.
 */
package com.calrorix.sms.plugin.model;

import com.hihonor.linker.entry.model.PushMsgData;

public class PushMsgDataV2 extends PushMsgData {
    private int businessType;
    private int businessSubType;
    private String chash;
    private String cpAppList;
    private int loadTemplate;

    public int getBusinessSubType() {
        return businessSubType;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getChash() {
        return chash;
    }

    public String getCpAppList() {
        return cpAppList;
    }

    public int getLoadTemplate() {
        return loadTemplate;
    }

    public void setBusinessSubType(int businessSubType) {
        this.businessSubType = businessSubType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setChash(String chash) {
        this.chash = chash;
    }

    public void setCpAppList(String cpAppList) {
        this.cpAppList = cpAppList;
    }

    public void setLoadTemplate(int loadTemplate) {
        this.loadTemplate = loadTemplate;
    }
}
