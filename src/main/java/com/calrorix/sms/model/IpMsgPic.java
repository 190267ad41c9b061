package com.calrorix.sms.model;

import unnamed.FieldAlias;

/**
 * Picture reference holding a single url, read through getUrl.
 */
public class IpMsgPic {
    @FieldAlias("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
