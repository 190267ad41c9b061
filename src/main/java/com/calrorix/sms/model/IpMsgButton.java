/*
 * A button with display text and a link, accepted by checkValid only when the link has type 5, a
 * non-empty value and non-empty display text.
 */
package com.calrorix.sms.model;

import unnamed.StringUtils2;
import com.google.gson.annotations.SerializedName;

public class IpMsgButton {
    @SerializedName("disMsg")
    private String disMsg;

    @SerializedName("link")
    private IpMsgLink link;

    public boolean checkValid() {
        // Each flag includes the one before it, so the null check on link guards the getVal call.
        // For example, lType 5, val "x" and disMsg "" give false.
        boolean ok = link != null && link.getlType() == 5;
        boolean ok1 = ok && !StringUtils2.isEmpty(link.getVal());
        boolean ok2 = ok1 && !StringUtils2.isEmpty(disMsg);

        return ok && ok1 && ok2;
    }
}
