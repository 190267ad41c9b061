/*
 * Wraps a message body's data object and exposes only its picture through getPic, which
 * dereferences data without a check and so needs data to be present.
 */
package com.calrorix.sms.model;

import unnamed.StringUtils2;
import com.google.gson.annotations.SerializedName;

public class IpMsgBody {
    private static final String LOG_TAG = "IpMsgBody";

    @SerializedName("data")
    private IpMsgBodyData data;

    private String getLineSep() {
        String lineSep = System.getProperty("line.separator");
        if (StringUtils2.isEmpty(lineSep)) {
            lineSep = "/n";
        }

        return lineSep;
    }

    public String getPic() {
        return data.getPic();
    }
}
