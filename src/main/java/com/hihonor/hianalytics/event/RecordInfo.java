/*
 * Holds a named record with its timestamp and offset and checks whether these values describe a
 * usable entry.
 */
package com.hihonor.hianalytics.event;

import android.text.TextUtils;

public class RecordInfo {
    private String name;

    private long offset;

    private long timestamp;

    /**
     * 构造器
     */
    public RecordInfo(String name, long timestamp) {
        // This constructor always starts the offset at 0.
        this.offset = 0L;
        this.name = name;
        this.timestamp = timestamp;
    }

    public String getName() {
        return this.name;
    }

    public long getOffset() {
        return this.offset;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * 校验是否合法
     *
     * @return 合法返回true
     */
    public boolean isValid() {
        // Requires a non-empty name, a positive timestamp and a non-negative offset. For example,
        // name "a" with timestamp 0 gives false.
        boolean valid = false;
        if (TextUtils.isEmpty(this.name)) {
            return false;
        }
        if (this.timestamp > 0 && this.offset >= 0) {
            valid = true;
        }
        return valid;
    }

    /**
     * 构造器
     */
    public RecordInfo(String name, long timestamp, long offset) {
        this.name = name;
        this.timestamp = timestamp;
        this.offset = offset;
    }
}
