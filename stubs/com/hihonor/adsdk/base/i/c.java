package com.hihonor.adsdk.base.i;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Callback of an SDK network request, told its result.
 */
public interface c {
    void hnadsa(com.hihonor.adsdk.base.i.j.b result);
}
