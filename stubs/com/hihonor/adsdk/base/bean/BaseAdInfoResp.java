package com.hihonor.adsdk.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Honor ad SDK's ad response: the ads of one request, with the request and trace
 * ids the server gave it.
 */
public class BaseAdInfoResp {
    private final String requestId;
    private final String traceId;
    private final List<BaseAdInfo> list;

    public BaseAdInfoResp(String requestId, String traceId, List<BaseAdInfo> list) {
        this.requestId = requestId;
        this.traceId = traceId;
        this.list = list == null ? new ArrayList<>() : list;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTraceId() {
        return traceId;
    }

    public List<BaseAdInfo> getList() {
        return list;
    }
}
