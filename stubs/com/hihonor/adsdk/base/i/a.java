package com.hihonor.adsdk.base.i;

import com.hihonor.adsdk.base.i.j.b;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. A finished SDK network request that hands its result to a callback.
 */
public class a {
    private final b result;

    public a(b result) {
        this.result = result;
    }

    public static void a(a request, c callback) {
        callback.hnadsa(request.result);
    }
}
