package com.calrorix.sms.model;

import unnamed.FieldAlias;

/**
 * The "disMsg" key maps to tipDisMessage; setDisplayContent and getDisMsg share that field.
 */
public class IpMsgTip {


    @FieldAlias("disMsg")
    private String tipDisMessage;

    public void setDisplayContent(final String content) {
        this.tipDisMessage = content;
    }


    public String getDisMsg() {
        return tipDisMessage;
    }
}
