package com.hihonor.adsdk.base.d;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The result of starting a page: a code (0
 * started) and a message.
 */
public class f {
    private final int code;
    private final String message;

    public f(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int hnadsa() {
        return code;
    }

    public String hnadsb() {
        return message;
    }
}
