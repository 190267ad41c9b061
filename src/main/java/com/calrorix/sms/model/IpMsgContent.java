package com.calrorix.sms.model;

import unnamed.FieldAlias;

/**
 * Display text, link and picture; only the text and the picture have getters.
 */
public class IpMsgContent {
    @FieldAlias("disMsg")
    private String disMsg;

    @FieldAlias("link")
    private IpMsgLink link;

    @FieldAlias("pic")
    private IpMsgPic pic;

    public String getDisMsg() {
        return disMsg;
    }

    public IpMsgPic getPic() {
        return pic;
    }
}
