package com.hihonor.adsdk.base.i.j;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Result of an SDK network request: HTTP code and body.
 */
public class b {
    public final int code;
    public final String body;

    public b(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
