package com.hihonor.adsdk.base.callback;

/**
 * Stand-in for the Honor ad SDK's per-ad listener, which an express ad tells when it is shown and
 * when it is clicked.
 */
public interface AdListener {
    void onAdImpression();

    void onAdClicked();
}
