package com.calrorix.sms.model;

import com.google.gson.annotations.SerializedName;


/**
 * Extra data nested in a callback's "extend" field. The SerializedName values name the keys used when
 * mapping it.
 */
public class ExtendInfo {

    @SerializedName("clickId")
    public String clickId;

    @SerializedName("appPackageName")
    public String appPackageName;


    public ExtendInfo() {
    }

    public ExtendInfo(String clickId, String appPackageName) {
        this.clickId = clickId;
        this.appPackageName = appPackageName;
    }


    public String getAppPackageName() {
        return appPackageName;
    }

    public String getClickId() {
        return clickId;
    }


    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }
}
