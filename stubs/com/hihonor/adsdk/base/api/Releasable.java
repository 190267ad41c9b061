package com.hihonor.adsdk.base.api;

/**
 * Stand-in for the Honor ad SDK's releasable contract: frees views, listeners and cached data.
 */
public interface Releasable {
    void release();
}
