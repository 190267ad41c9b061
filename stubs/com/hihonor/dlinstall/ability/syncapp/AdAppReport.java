// Stand-in for the phone maker's app-market download/install client (the market app is not on this device).
package com.hihonor.dlinstall.ability.syncapp;

/**
 * Ad attribution sent with a download task: the channel info and extra JSON of the ad that led to it.
 */
public class AdAppReport {
    private String channelInfo;
    private String extraJson;

    public String getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(String channelInfo) {
        this.channelInfo = channelInfo;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    @Override
    public String toString() {
        return "AdAppReport{channelInfo=" + channelInfo + ", extraJson=" + extraJson + "}";
    }
}
