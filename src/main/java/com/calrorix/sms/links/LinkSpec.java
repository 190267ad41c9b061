/*
 * Describes one link found in text: the matched content, its link target, an int option, start and
 * end offsets, and a timestamp, with Gson keys taken from SerializedName. Sorting orders spans by
 * start ascending and, for equal starts, puts the longer span first.
 */
package com.calrorix.sms.links;

import com.google.gson.annotations.SerializedName;


public class LinkSpec  implements Comparable<LinkSpec> {

    @SerializedName("content")
    public String content;

    @SerializedName("link")
    public String link;

    @SerializedName("option")
    public int option;
    @SerializedName("start")
    public int start;

    @SerializedName("end")
    public int end;

    @SerializedName("timestamp")
    public long timestamp;

    @Override
    public String toString() {
        StringBuilder toString = new StringBuilder()
                .append("LinkSpec{")
                .append("link='").append(link).append('\'')
                .append(", content='").append(content).append('\'')
                .append(", start=").append(start)
                .append(", end=").append(end)
                .append(", option=").append(option)
                .append(", timestamp=").append(timestamp)
                .append('}');

        return toString.toString();
    }

    /**
     * Leaves the timestamp at 0.
     */
    public LinkSpec(final String content, final String link, final int start, final int end, final int option) {
        this(content, link, start, end, option, 0L);
    }

    public LinkSpec(final String content, final String link, final int start, final int end, final int option,
            final long timestamp) {
        this.link = link;
        this.content = content;
        this.start = start;
        this.end = end;
        this.option = option;
        this.timestamp = timestamp;
    }

    /**
     * For example, (0,5) against (0,3) has equal starts and a larger end, so it returns -1 and the
     * wider span sorts first. (2,4) against (0,9) returns 1 on start alone. Equal start and end
     * give 0.
     */
    @Override
    public int compareTo(final LinkSpec linkSpec) {
        if (start < linkSpec.start) {
            return -1;
        }
        if (start > linkSpec.start) {
            return 1;
        }
        if (end < linkSpec.end) {
            return 1;
        }
        return end > linkSpec.end ? -1 : 0;
    }
}
