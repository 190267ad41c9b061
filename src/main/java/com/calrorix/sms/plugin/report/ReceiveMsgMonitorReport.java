/*
 * Turns a filled IpMsgReportInfo into a flat string map tagged with the event name
 * receive_ip_info_monitor. The map is handed to ReportSender under the given message id.
 */
package com.calrorix.sms.plugin.report;

import com.calrorix.sms.plugin.model.IpMsgReportInfo;

import java.util.HashMap;

import unnamed.ReportSender;

public class ReceiveMsgMonitorReport {
    private static final String TAG = "ReceiveMsgMonitorReport";

    /**
     * 上报接收消息处理结果
     */
    public static void reportRecMsgMonitor(String pushMsgId, IpMsgReportInfo report){
        // Numbers are sent as decimal strings. A null msgType or errorMsg goes into the map as a
        // null value, since HashMap permits it.
        HashMap<String, String> params = new HashMap<>();
        params.put("eventName", "receive_ip_info_monitor");
        params.put("msgType", report.getMsgType());
        params.put("status", String.valueOf(report.getStatus()));
        params.put("errorCode", String.valueOf(report.getErrorCode()));
        params.put("errorMsg", report.getErrorMsg());
        params.put("requestServiceInfoConsumeTime", String.valueOf(report.getRequestServiceInfoConsumeTime()));
        params.put("requestTemplateConsumeTime", String.valueOf(report.getRequestTemplateConsumeTime()));
        params.put("consumeTime", String.valueOf(report.getConsumeTime()));
        ReportSender.send(pushMsgId, params);
    }
}
