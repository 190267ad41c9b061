/*
 * Tracks the timing and outcome of each received message and sends one analytics event per
 * message. startRecMsg must be called first: it creates the record, keyed by message id, that
 * every other method looks up, and each of those methods only logs a warning and returns when that
 * record is absent. The setters add timings without reporting. The success and failure methods
 * fill status and error fields and call reportRecMsg, which flattens the record into a string map,
 * sends it and removes the record, so later calls for that id do nothing. One lazily built
 * instance is shared, and its records are kept in a concurrent map.
 */
package com.calrorix.sms.plugin.report;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Analytics;
import unnamed.Logger2;
import unnamed.MsgReportInfo;

public class RecMsgMonitorManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly built instance.
     */
    private static volatile RecMsgMonitorManager mInstance;

    private static final String TAG = "RecMsgMonitorManager";

    /**
     * Live records by message id, kept from startRecMsg until a report removes them; as a
     * ConcurrentHashMap it throws NullPointerException for a null id.
     */
    private ConcurrentHashMap<String, MsgReportInfo> mMsgInfoMap = new ConcurrentHashMap<>();

    /**
     * Status codes placed in the report; every failure method writes REC_MSG_FAILED.
     */
    private static final int REC_MSG_SUCCESS = 0;

    private static final int REC_MSG_FAILED = 1;

    /**
     * Checks the field again inside the lock, so two threads that race past the first null check
     * create only one instance.
     */
    public static RecMsgMonitorManager getInstance() {
        if (mInstance == null) {
            synchronized (RecMsgMonitorManager.class) {
                if (mInstance == null) {
                    mInstance = new RecMsgMonitorManager();
                }
            }
        }
        return mInstance;
    }

    public void startRecMsg(String messageId) {
        Logger2.withTag(TAG).info("startRecMsg");
        MsgReportInfo reportInfo = new MsgReportInfo();
        // Wall-clock start time; success and the general failure path later store now minus this,
        // e.g. a message started at 1000 ms that succeeds at 1350 ms gets consumeTime 350.
        reportInfo.startTime = System.currentTimeMillis();
        // A second start for the same id replaces the earlier record and restarts its timing.
        mMsgInfoMap.put(messageId, reportInfo);
    }

    public void recMsgSuccess(String eventName, String messageId) {
        Logger2.withTag(TAG).info("recMsgSuccess");
        MsgReportInfo msgReportInfo = mMsgInfoMap.get(messageId);
        if (msgReportInfo == null) {
            Logger2.withTag(TAG).warn("recMsgSuccess| msgReportInfo is null");
            return;
        }

        msgReportInfo.consumeTime = System.currentTimeMillis() - msgReportInfo.startTime;
        msgReportInfo.status = REC_MSG_SUCCESS;
        // Success always reports error code 2004, not a value supplied by the caller.
        msgReportInfo.errorCode = 2004;
        reportRecMsg(eventName, messageId, msgReportInfo);

    }

    public void reportRecMsgFailed(String eventName, String messageId, int errorCode, String errorMsg) {
        Logger2.withTag(TAG).info("recMsgFailed");
        MsgReportInfo msgReportInfo = mMsgInfoMap.get(messageId);
        if (msgReportInfo == null) {
            Logger2.withTag(TAG).warn("recMsgFailed| msgReportInfo is null");
            return;
        }

        msgReportInfo.consumeTime = System.currentTimeMillis() - msgReportInfo.startTime;
        msgReportInfo.status = REC_MSG_FAILED;
        msgReportInfo.errorCode = errorCode;
        msgReportInfo.errorMsg = errorMsg;
        reportRecMsg(eventName, messageId, msgReportInfo);
    }

    /**
     * Unlike reportRecMsgFailed, this path and reportGetTplFailed do not compute consumeTime; the
     * record carries whatever value it already held.
     */
    public void reportGetChannelFailed(String eventName, String messageId, long getChannelInfoConsumeTime, int errorCode, String errorMsg) {
        Logger2.withTag(TAG).info("reportGetChannelFailed");
        MsgReportInfo msgReportInfo = mMsgInfoMap.get(messageId);
        if (msgReportInfo == null) {
            Logger2.withTag(TAG).warn("reportGetChannelFailed| msgReportInfo is null");
            return;
        }
        msgReportInfo.requestServiceInfoConsumeTime = getChannelInfoConsumeTime;
        msgReportInfo.status = REC_MSG_FAILED;
        msgReportInfo.errorCode = errorCode;
        msgReportInfo.errorMsg = errorMsg;
        reportRecMsg(eventName, messageId, msgReportInfo);
    }

    public void reportGetTplFailed(String eventName, String messageId, long requestTemplateConsumeTime, int errorCode, String errorMsg) {
        Logger2.withTag(TAG).info("reportGetTplFailed");
        MsgReportInfo msgReportInfo = mMsgInfoMap.get(messageId);
        if (msgReportInfo == null) {
            Logger2.withTag(TAG).warn("reportGetTplFailed| msgReportInfo is null");
            return;
        }
        msgReportInfo.requestTemplateConsumeTime = requestTemplateConsumeTime;
        msgReportInfo.status = REC_MSG_FAILED;
        msgReportInfo.errorCode = errorCode;
        msgReportInfo.errorMsg = errorMsg;
        reportRecMsg(eventName, messageId, msgReportInfo);
    }

    /**
     * Only records the timing; the record stays in the map until a report method runs.
     */
    public void setRequestServiceInfoConsumeTime(String messageId, long getChannelInfoConsumeTime) {
        Logger2.withTag(TAG).info("setRequestServiceInfoConsumeTime");
        MsgReportInfo msgReportInfo = mMsgInfoMap.get(messageId);
        if (msgReportInfo == null) {
            Logger2.withTag(TAG).warn("setRequestServiceInfoConsumeTime| msgReportInfo is null");
            return;
        }
        msgReportInfo.requestServiceInfoConsumeTime = getChannelInfoConsumeTime;
    }

    public void setRequestTemplateConsumeTime(String messageId, long getTplInfoConsumeTime) {
        Logger2.withTag(TAG).info("setRequestTemplateConsumeTime");
        MsgReportInfo msgReportInfo = mMsgInfoMap.get(messageId);
        if (msgReportInfo == null) {
            Logger2.withTag(TAG).warn("setRequestTemplateConsumeTime| msgReportInfo is null");
            return;
        }
        msgReportInfo.requestTemplateConsumeTime = getTplInfoConsumeTime;
    }

    public void setMsgType(String messageId, int msgType) {
        Logger2.withTag(TAG).info("setMsgType");
        MsgReportInfo msgReportInfo = mMsgInfoMap.get(messageId);
        if (msgReportInfo == null) {
            Logger2.withTag(TAG).warn("setMsgType| msgReportInfo is null");
            return;
        }
        // Stored as text because every value in the reported map is a string.
        msgReportInfo.msgType = String.valueOf(msgType);
    }

    private void reportRecMsg(String eventName, String messageId, MsgReportInfo msgReportInfo) {
        Logger2.withTag(TAG).info("reportRecMsg");
        if (msgReportInfo == null) {
            Logger2.withTag(TAG).warn("reportRecMsg| msgReportInfo is null");
            return;
        }
        Logger2.withTag("ReceiveIpMsgReport").info("ReceiveIpMsgReport");
        HashMap<String, String> values = new HashMap<>();
        // The map's eventName entry is always this fixed value, while the eventName argument is
        // passed separately to Analytics as the event name.
        values.put("eventName", "receive_ip_info_monitor");
        values.put("msgType", msgReportInfo.msgType);
        values.put("status", String.valueOf(msgReportInfo.status));
        values.put("errorCode", String.valueOf(msgReportInfo.errorCode));
        values.put("errorMsg", msgReportInfo.errorMsg);
        values.put("requestServiceInfoConsumeTime", String.valueOf(msgReportInfo.requestServiceInfoConsumeTime));
        values.put("requestTemplateConsumeTime", String.valueOf(msgReportInfo.requestTemplateConsumeTime));
        values.put("consumeTime", String.valueOf(msgReportInfo.consumeTime));
        Analytics.reportEvent(eventName, values);
        // Removing the record after sending means each started record is reported at most once.
        removeMsgMonitor(messageId);
    }

    private void removeMsgMonitor(String messageId) {
        Logger2.withTag(TAG).info("removeMsgMonitor");
        // An id with no record only logs a warning.
        if (!mMsgInfoMap.containsKey(messageId)) {
            Logger2.withTag(TAG).warn("removeMsgMonitor| msgReportInfo is not exist");
            return;
        }
        mMsgInfoMap.remove(messageId);
    }
}
