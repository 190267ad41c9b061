package com.hihonor.adsdk.base.callback;

/**
 * Stand-in for the Honor ad SDK's base load listener: the failure half every load listener has.
 */
public interface BaseListener {
    void onFailed(String code, String msg);
}
