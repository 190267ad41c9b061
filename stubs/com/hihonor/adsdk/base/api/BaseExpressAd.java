package com.hihonor.adsdk.base.api;

import com.hihonor.adsdk.base.callback.AdListener;

/**
 * Stand-in for the Honor ad SDK's express (template) ad: an ad that the SDK renders, with its
 * position in the arranged list and the listener that hears its exposure and clicks.
 */
public interface BaseExpressAd extends BaseAd, Releasable {
    int getAdFlag();

    int getItemPosition();

    void setItemPosition(int position);

    AdListener getAdListener();

    void setAdListener(AdListener listener);
}
