package com.calrorix.sms.model;

import unnamed.FieldAlias;

/**
 * Filled from the "data" object. Only title and pic have getters; content has none.
 */
class IpMsgBodyData {
    @FieldAlias("title")
    private String title;

    @FieldAlias("content")
    private String content;

    @FieldAlias("pic")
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
