/*
 * Link target inside a message: an int type, a value, a click string and two string maps. Only
 * type and value have getters, and IpMsgButton accepts a link only when its type is 5.
 */
package com.calrorix.sms.model;

import java.util.Map;
import com.google.gson.annotations.SerializedName;


public class IpMsgLink {
    @SerializedName("lType")
    private int lType;

    @SerializedName("val")
    private String val;

    @SerializedName("click")
    private String click;

    @SerializedName("rptExtO")
    private Map<String, String> rptExtO;

    @SerializedName("ext")
    private Map<String, String> ext;

    public String getVal() {
        return val;
    }

    public int getlType() {
        return lType;
    }
}
