/*
 * Publisher info: an id, a logo url, display names as a string map and a long version; only pubId
 * has a getter.
 */
package com.calrorix.sms.model;

import java.util.Map;
import com.google.gson.annotations.SerializedName;


public class IpMsgPub {
    @SerializedName("pubId")
    private String pubId;

    @SerializedName("logoUrl")
    private String logoUrl;

    @SerializedName("disName")
    private Map<String, String> disName;

    @SerializedName("ver")
    private long ver;

    public String getPubId() {
        return pubId;
    }
}
