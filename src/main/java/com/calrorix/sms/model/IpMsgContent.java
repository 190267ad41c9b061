/*
 * Message content made of display text, a link and a picture; the link is mapped but has no
 * getter.
 */
package com.calrorix.sms.model;

import com.google.gson.annotations.SerializedName;


public class IpMsgContent {
    @SerializedName("disMsg")
    private String disMsg;

    @SerializedName("link")
    private IpMsgLink link;

    @SerializedName("pic")
    private IpMsgPic pic;

    public String getDisMsg() {
        return disMsg;
    }

    public IpMsgPic getPic() {
        return pic;
    }
}
