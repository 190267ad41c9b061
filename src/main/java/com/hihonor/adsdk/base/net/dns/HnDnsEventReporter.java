/*
 * Receives DNS events from the HttpDns manager, to which HttpDnsHolder attaches it as the config
 * reporter, and only writes each event and its parameters to the log.
 */
package com.hihonor.adsdk.base.net.dns;

import com.hihonor.adsdk.common.log.LogUtil;

import java.util.Map;

import unnamed.DnsEvent;

public class HnDnsEventReporter {

    private static final String TAG = "HnDnsDataReporter";

    public void onEvent(DnsEvent eventType, Map<String, Object> params) {
        LogUtil.i("HnDnsDataReporter", (Object) (eventType + ":" + params.toString()));
        LogUtil.d(TAG, "eventType: " + eventType.name());
    }
}
