package com.hihonor.adsdk.base.api;

/**
 * Stand-in for the Honor ad SDK's loader contract.
 */
public interface IAdLoad<L> {
    void loadAd();
}
