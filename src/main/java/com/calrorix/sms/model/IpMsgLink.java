package com.calrorix.sms.model;

import java.util.Map;

import unnamed.FieldAlias;

/**
 * Only lType and val have accessors; IpMsgButton requires lType 5.
 */
public class IpMsgLink {
    @FieldAlias("lType")
    private int lType;

    @FieldAlias("val")
    private String val;

    @FieldAlias("click")
    private String click;

    @FieldAlias("rptExtO")
    private Map<String, String> rptExtO;

    @FieldAlias("ext")
    private Map<String, String> ext;

    public String getVal() {
        return val;
    }

    public int getlType() {
        return lType;
    }
}
