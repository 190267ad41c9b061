package com.hihonor.adsdk.base.dp.entity;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. One ad tracking record: the URL to call and the event it belongs to.
 */
public class AdTrack {
    public final String url;
    public final String event;

    public AdTrack(String url, String event) {
        this.url = url;
        this.event = event;
    }

    @Override
    public String toString() {
        return "AdTrack{" + event + " " + url + "}";
    }
}
