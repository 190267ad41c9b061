/*
 * Tip text mapped from key disMsg; setDisplayContent writes the same field that getDisMsg reads.
 */
package com.calrorix.sms.model;

import com.google.gson.annotations.SerializedName;


public class IpMsgTip {


    @SerializedName("disMsg")
    private String tipDisMessage;

    public void setDisplayContent(final String content) {
        this.tipDisMessage = content;
    }


    public String getDisMsg() {
        return tipDisMessage;
    }
}
