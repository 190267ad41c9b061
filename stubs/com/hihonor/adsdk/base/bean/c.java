package com.hihonor.adsdk.base.bean;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Callback of an ad tracking request: the track and whether it was sent.
 */
public interface c {
    void hnadsa(Object track, boolean success);
}
