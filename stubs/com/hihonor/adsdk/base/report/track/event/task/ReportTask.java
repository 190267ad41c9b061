package com.hihonor.adsdk.base.report.track.event.task;

import com.hihonor.adsdk.base.bean.AdSessionInfo;
import com.hihonor.adsdk.base.report.event.model.ReportEvent;
import com.hihonor.adsdk.base.report.event.model.bean.AdEvent;

import java.util.List;

/**
 * Stand-in for the Honor ad SDK's load-tracking task: records which ads one request loaded (and
 * whether each opens by itself) as a "load" event.
 */
public class ReportTask {
    private final ReportEvent event;

    public ReportTask(AdSessionInfo session, List<Boolean> autoOpen, List<String> adIds, String requestId,
        AdEvent adEvent) {
        event = new ReportEvent("load", session == null ? "" : session.getAdUnitId(), adEvent)
            .addParam("request_id", requestId)
            .addParam("ad_ids", String.valueOf(adIds))
            .addParam("auto_open", String.valueOf(autoOpen));
    }

    public void execute() {
        event.report();
    }
}
