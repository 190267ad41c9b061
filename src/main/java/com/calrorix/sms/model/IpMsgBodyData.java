/*
 * Package-private holder for a message body's title, content and picture; title and picture have
 * getters, content has none.
 */
package com.calrorix.sms.model;

import com.google.gson.annotations.SerializedName;


class IpMsgBodyData {
    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("pic")
    private String pic;

    public IpMsgBodyData() {

    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }
}
