package com.calrorix.sdk.upload;

/**
 * One SMS that interception blocked, as SmsInterceptor reads it back: sender, body and the time
 * it arrived (ms).
 */
public final class BlockMessage {
    private final String address;
    private final String body;
    private final long date;

    public BlockMessage(String address, String body, long date) {
        this.address = address;
        this.body = body;
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public String getBody() {
        return body;
    }

    public long getDate() {
        return date;
    }
}
