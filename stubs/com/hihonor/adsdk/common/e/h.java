package com.hihonor.adsdk.common.e;

/**
 * Stand-in for the Honor ad SDK's one-argument callback (shortened name kept as callers spell
 * it). The filter chain hands it the filter that rejected an ad.
 */
public interface h {
    void hnadsa(Object result);
}
