package com.calrorix.sms.model;

import java.util.Map;

import unnamed.FieldAlias;

/**
 * Only pubId has an accessor; disName is a string-to-string map.
 */
public class IpMsgPub {
    @FieldAlias("pubId")
    private String pubId;

    @FieldAlias("logoUrl")
    private String logoUrl;

    @FieldAlias("disName")
    private Map<String, String> disName;

    @FieldAlias("ver")
    private long ver;

    public String getPubId() {
        return pubId;
    }
}
