/*
 * Picture reference that holds a single url string.
 */
package com.calrorix.sms.model;

import com.google.gson.annotations.SerializedName;


public class IpMsgPic {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
