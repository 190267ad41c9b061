/*
 * Handles IP-message traffic from a push channel. parseIpMsg runs each payload through a fixed
 * series of gates and, when all pass, hands the deserialized PushMsgDataV2 to a handler that
 * IpMsgTypeFactory picks from its load template. Every rejection produces three outputs: a
 * StateEvent sent through EventReporter, a numeric receive code sent via ReceiveIpMsgReporter, and
 * a failure record in RecMsgMonitorManager keyed by the push message id. Payloads whose JSON type
 * marks them as keep-alive or remote-config messages are consumed before monitoring starts.
 * Outgoing sends go through a lazily created shared MessageUtil, and onToken stores and uploads a
 * changed push token.
 */
package com.calrorix.sms.plugin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.linker.entry.api.IIpMsgProcessor;
import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.sdk.data.PushMsgDataV2;
import com.calrorix.sms.plugin.factory.IpMsgTypeFactory;
import com.calrorix.sms.plugin.report.RecMsgMonitorManager;
import com.calrorix.sms.plugin.utils.ApkUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.RemoteConfigProcessor;
import unnamed.StringUtils2;
import unnamed.UpdaterLog;
import unnamed.LinkerState;
import unnamed.ActivityTracker;
import unnamed.AppUtils;
import com.google.gson.JsonElement;
import unnamed.Analytics;
import com.google.gson.JsonObject;
import unnamed.RcsUtils;
import unnamed.HonorUtil;
import unnamed.ApiException;
import unnamed.ReceiveIpMsgReporter;
import unnamed.MessageDispatcher2;
import unnamed.JsonUtils;
import unnamed.EventReporter;
import unnamed.IpMessageHelper;
import unnamed.SmsRequestUtils;
import unnamed.SmartSmsPrefs;
import unnamed.MessageUtil;
import unnamed.StateEvent;
import unnamed.Logger2;
import unnamed.SimUtils;

/**
 * sendIpMsg, parseIpMsg and onToken each wrap their body in a catch of Throwable and report it, so
 * failures inside them are logged instead of reaching the push framework caller.
 */
public class IpMsgProcessorImpl implements IIpMsgProcessor {
    private static final String TAG = "IpMsgProcessorImpl";
    /**
     * Value of the JSON type field that marks a keep-alive push; checkSpecialPushMsg consumes such
     * a payload and only reports an arrival event.
     */
    private static final String ACTIVITY_SM = "activeSM";
    /**
     * Value of the type field that makes checkSpecialPushMsg schedule a remote config fetch
     * instead of treating the payload as an IP message.
     */
    private static final String UPDATE_SM = "updateRemoteConfig";

    /**
     * Each rejection in parseIpMsg pairs a call here with a ReceiveIpMsgReporter code, so the
     * state event and the receive report describe the same outcome.
     */
    private void callbackIpMessage(StateEvent state, Bundle bundle) {
        EventReporter.getInstance().report(state, bundle);
    }

    @Override
    public void sendIpMsg(String orderId, String phoneNum, String content, IpMsgSendCallback callback) {
        try {
            Logger2.tag(TAG).info("sendIpMsg");
            // lazily create the shared sender
            if (MessageUtil.instance == null) {
                // Checking again inside the lock stops two threads that both saw null from each
                // creating their own MessageUtil.
                synchronized (MessageUtil.class) {
                    if (MessageUtil.instance == null) {
                        MessageUtil.instance = new MessageUtil();
                    }
                }
            }
            MessageUtil.instance.sendIpMsg(ActivityTracker.getAppContext(), orderId, phoneNum, content, callback);
        } catch (Throwable t) {
            StringUtils2.reportException("IpMsgProcessorImpl.sendIpMsg", t, false);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void parseIpMsg(final String pushMsgId, final String pushMsgContent, final IParseCallback callback) {
        try {
            // Invalid arguments return with no state event, no report and no callback, so the
            // caller gets no signal for them.
            if (TextUtils.isEmpty(pushMsgId) || TextUtils.isEmpty(pushMsgContent) || null == callback) {
                Logger2.tag(TAG).error("parseIpMsg invalid argument");
                return;
            }
            // Special control messages are consumed before startRecMsg runs, so they leave no
            // monitor entry and no 1000 receive report.
            if(checkSpecialPushMsg(pushMsgContent)) {
                return;
            }
            RecMsgMonitorManager.getInstance().startRecMsg(pushMsgId);
            Logger2.tag(TAG).info("parseIpMsg pushMsgId =>" + pushMsgId);
            Logger2.tag(TAG).debug("ipMessage body => " + pushMsgContent);
            // The id and receiver are pulled from the raw text by regex so that rejections before
            // deserialization, or after a failed parse, can still carry them in their bundles.
            final String origMsgId = tryGetMsgId(pushMsgContent);
            final String msgReceiver = getMsgReceiver(pushMsgContent);
            callbackIpMessage(StateEvent.RECEIVE_MSG, IpMessageHelper.buildBundle(origMsgId, null, null, msgReceiver));
            // Code 1000 is reported for each payload that reaches this point, before any gate
            // runs; a later code for the same pushMsgId records the outcome.
            ReceiveIpMsgReporter.reportReceive(pushMsgId, 1000, "", "", null);
            // Gates run in a fixed order and the first failure wins: admin user, RCS service
            // config, overseas SIM, IP message preference, linker attachment, SIM readiness. Each
            // failure emits an event, a receive code and a monitor failure, then returns.
            if (!HonorUtil.isAdminUser2()) {
                Logger2.tag(TAG).error("is not admin User.");
                callbackIpMessage(StateEvent.RECEIVE_MSG_IS_NOT_ADMIN_USER, IpMessageHelper.buildBundle(origMsgId, null, null, msgReceiver));
                ReceiveIpMsgReporter.reportReceive(pushMsgId, 1011, "", "", null);
                RecMsgMonitorManager.getInstance().reportRecMsgFailed("884901010028",
                        pushMsgId, 1011, "msg is not admin user");
                return;
            }

            boolean ipMsgSwitch = RcsUtils.isRcsServiceConfigOn();
            if (!ipMsgSwitch) {
                Logger2.tag(TAG).error("parseIpMsg|rcs service config off");
                callbackIpMessage(StateEvent.RECEIVE_MSG_OFF, IpMessageHelper.buildBundle(origMsgId, null, null, msgReceiver));
                ReceiveIpMsgReporter.reportReceive(pushMsgId, 1001, "", "", null);
                RecMsgMonitorManager.getInstance().reportRecMsgFailed("884901010028",
                        pushMsgId, 1001, "rcs service config off");
                return;
            }

            boolean isOversea = UpdaterLog.isOverseas();
            if (isOversea) {
                callbackIpMessage(StateEvent.OVERSEA_SIM_ERROR, IpMessageHelper.buildBundle(origMsgId, null, null, msgReceiver));
                ReceiveIpMsgReporter.reportReceive(pushMsgId, 1008, "", "", null);
                RecMsgMonitorManager.getInstance().reportRecMsgFailed("884901010028",
                        pushMsgId, 1008, "oversea sim card");
                Logger2.tag(TAG).error("isOverseas");
                return;
            }

            // This gate shares event RECEIVE_MSG_OFF and code 1001 with the RCS config gate above;
            // only the monitor message text tells the two apart.
            boolean pushEnabled = SmartSmsPrefs.isIpMsgSupported();
            if (!pushEnabled) {
                Logger2.tag(TAG).error("PushEnabled is false");
                callbackIpMessage(StateEvent.RECEIVE_MSG_OFF, IpMessageHelper.buildBundle(origMsgId, null, null, msgReceiver));
                ReceiveIpMsgReporter.reportReceive(pushMsgId, 1001, "", "", null);
                RecMsgMonitorManager.getInstance().reportRecMsgFailed("884901010028",
                        pushMsgId, 1001, "ip function disable");
                return;
            }

            boolean initSuccess = LinkerState.isAttached2();
            if (!initSuccess) {
                callbackIpMessage(StateEvent.RECEIVE_MSG_LINKER_UNAVAILABLE, IpMessageHelper.buildBundle(origMsgId, null, null, msgReceiver));
                ReceiveIpMsgReporter.reportReceive(pushMsgId, 1006, "", "", null);
                RecMsgMonitorManager.getInstance().reportRecMsgFailed("884901010028",
                        pushMsgId, 1006, "linker unavailable");
                Logger2.tag(TAG).error("LinkerInitSuccess is false");
                return;
            }

            boolean isSimReady = SimUtils.isAnySimReady(ActivityTracker.getAppContext());
            if (!isSimReady) {
                Logger2.tag(TAG).error("sim state error: no sim card available");
                callbackIpMessage(StateEvent.SIM_STATE_ERROR, IpMessageHelper.buildBundle(origMsgId, null, null, msgReceiver));
                ReceiveIpMsgReporter.reportReceive(pushMsgId, 1007, "", "", null);
                RecMsgMonitorManager.getInstance().reportRecMsgFailed("884901010028",
                        pushMsgId, 1007, "sim state error");
                return;
            }

            // A null result covers both empty input and a Gson failure, and both end in the
            // PARSE_MSG_FAILED branch below.
            final PushMsgDataV2 pushMsgData = parse(pushMsgContent);
            if (null != pushMsgData) {
                // When getcHash is empty, the value from getChash is copied into it, so later code
                // reading getcHash sees that value.
                if (StringUtils2.isEmpty(pushMsgData.getcHash())) {
                    pushMsgData.setcHash(pushMsgData.getChash());
                }
                // Code 2000 marks a successful parse and, unlike the earlier reports, carries the
                // parsed data; the message type is also recorded on the monitor entry.
                ReceiveIpMsgReporter.reportReceive(pushMsgId, 2000, "", "", pushMsgData);
                RecMsgMonitorManager.getInstance().setMsgType(pushMsgId, pushMsgData.getMsgType());

                // A verify result of 0 lets the message through; nonzero values map to an event
                // and code below, for example 3 gives RECEIVE_MSG_IMSI_NOT_MATCH with 1002. A
                // nonzero value other than 2 to 6 keeps event RECEIVE_MSG and code 0 but still
                // rejects the message.
                int verifyResult = MessageDispatcher2.getInstance().verify(pushMsgData);
                Logger2.tag(TAG).info("msg message verifyResult:" + verifyResult);
                if (0 != verifyResult) {

                    StateEvent event = StateEvent.RECEIVE_MSG;
                    int monitorCode = 0;

                    if (2 == verifyResult) {
                        event = StateEvent.RECEIVE_MSG_TIMEOUT;
                        monitorCode = 1010;
                    } else if (3 == verifyResult) {
                        event = StateEvent.RECEIVE_MSG_IMSI_NOT_MATCH;
                        monitorCode = 1002;
                    } else if (6 == verifyResult) {
                        event = StateEvent.SIM_STATE_ERROR;
                        monitorCode = 1007;
                    } else if (4 == verifyResult) {
                        event = StateEvent.RECEIVE_MSG_OAID_NOT_MATCH;
                        monitorCode = 1005;
                    } else if (5 == verifyResult) {
                        event = StateEvent.RECEIVE_MSG_BLACK_LIST;
                        monitorCode = 1004;
                    }
                    Logger2.tag(TAG).error("ip msg verify failed. verifyResult : " + verifyResult);
                    ReceiveIpMsgReporter.reportReceive(pushMsgId, monitorCode, "", "", pushMsgData);
                    // This bundle takes its ids from the parsed data, while the app list and
                    // blacklist gates below use the values extracted by regex earlier.
                    callbackIpMessage(event, IpMessageHelper.buildBundle(pushMsgData.getOrigMsgId(), null, null, pushMsgData.getTo()));
                    RecMsgMonitorManager.getInstance().reportRecMsgFailed("884901010028",
                            pushMsgId, monitorCode, "verify ip msg result : " + verifyResult);
                    return;
                }

                // Rejects the message when the payload names apps and none of them is installed;
                // an absent or empty list passes.
                if (!isAppListInstall(pushMsgData.getCpAppList())) {
                    Logger2.tag(TAG).error("cp app list not install");
                    callbackIpMessage(StateEvent.CP_APP_NOT_INSTALL, IpMessageHelper.buildBundle(origMsgId, null, null, msgReceiver));
                    ReceiveIpMsgReporter.reportReceive(pushMsgId, 1009, "", "", null);
                    RecMsgMonitorManager.getInstance().reportRecMsgFailed("884901010028",
                            pushMsgId, 1009, "cp app list not install");
                    return;
                }

                // Rejects the message when any app listed for device blocking is installed; a null
                // or empty array passes.
                if (isBlackListInstall(pushMsgData.getMsgBlockForDeviceInstall())) {
                    Logger2.tag(TAG).error("app black list install");
                    callbackIpMessage(StateEvent.INSTALL_BLACKLIST_APP, IpMessageHelper.buildBundle(origMsgId, null, null, msgReceiver));
                    ReceiveIpMsgReporter.reportReceive(pushMsgId, 1016, "", "", null);
                    RecMsgMonitorManager.getInstance().reportRecMsgFailed("884901010028",
                            pushMsgId, 1016, "The device has blacklisted software installed");
                    return;
                }

                // All checks passed, so the load template selects the handler, which receives the
                // callback; this class never invokes the callback itself.
                IpMsgTypeFactory.create(pushMsgData.getLoadTemplate()).parseMsg(pushMsgId, pushMsgData, callback);

            } else {
                Logger2.tag(TAG).error("pushMsgData is null");
                callbackIpMessage(StateEvent.PARSE_MSG_FAILED, IpMessageHelper.buildBundle(origMsgId, null, null, msgReceiver));
                ReceiveIpMsgReporter.reportReceive(pushMsgId, 2001, "", "", null);
                RecMsgMonitorManager.getInstance().reportRecMsgFailed("884901010028",
                        pushMsgId, 2001, "parse PushMsgData failed");
                return;
            }
        } catch (Throwable t) {
            // Unexpected failures are reported as a crash under this method's name, and no failure
            // event, receive code or callback follows them.
            StringUtils2.reportCrash("IpMsgProcessorImpl.parseIpMsg", t);
        }
    }

    @Override
    public void newIpMsg(String pushTitle, String pushContent, String pushMsgId) {

    }

    @Override
    public boolean isDuplicatedSms(int simId, String number, String body) {
        return false;
    }

    @Override
    public void onToken(String pushToken, Bundle extras) {
        try {
            // An empty token is ignored, and the stored token is left unchanged.
            if (TextUtils.isEmpty(pushToken)) {
                Logger2.tag(TAG).error("onToken|pushToken is empty.");
                return;
            }

            String sharedPushToken = SmartSmsPrefs.helper.getPushToken();
            // An unchanged token stops here, so repeated deliveries of the same token cause no
            // uploads and no analytics event.
            if(!TextUtils.isEmpty(sharedPushToken) && sharedPushToken.equals(pushToken)) {
                Logger2.tag(TAG).info("onToken|pushToken is same");
                return;
            }

            Logger2.tag(TAG).info("start to save and upload pushToken");
            // The new token is stored before the upload and the follow-up verification-code and SM
            // status requests run.
            SmartSmsPrefs.setPushToken(pushToken);
            // 调用业务接口上传pushToken
            SmsRequestUtils.uploadPushToken();

            SmsRequestUtils.getVerificationCodeByScene("UPDATE_PUSH_TOKEN");
            SmsRequestUtils.uploadSmStatus();

            // The token-change analytics event is skipped when AppUtils says IP reporting should
            // be skipped; the uploads above still happen.
            if(!AppUtils.INSTANCE.getShouldSkipIpReport()) {
                Logger2.tag("IpNumPoolReport").info("reportPushTokenChange");
                HashMap<String, String> smsMarketInfo = new HashMap<>();
                smsMarketInfo.put("eventName", "pushToken_change");
                Analytics.reportEvent("884901010030", smsMarketInfo);
            }

        } catch (Throwable t) {
            StringUtils2.reportException("IpMsgProcessorImpl.onToken", t, false);
        }
    }

    /**
     * Takes the first "origMsgId": match, quoted or bare, and strips the key and the quotes. For
     * {"origMsgId":"ab12"} the match is "origMsgId":"ab12" and the result is ab12, and a bare 123
     * gives 123. Because \w excludes '-', the value ab-12 yields ab. Returns "" when nothing
     * matches.
     */
    private String tryGetMsgId(String pushContent) {
        String orignMsgId = "";
        if (TextUtils.isEmpty(pushContent)) {
            Logger2.tag(TAG).error("tryGetMsgId|pushContent is empty");
            return orignMsgId;
        }
        Pattern origMsgIdPatten = Pattern.compile("\"origMsgId\":\"?\\w+\"?");
        Matcher matcher = origMsgIdPatten.matcher(pushContent);
        while (matcher.find()) {
            String msgId = matcher.group();
            if (!TextUtils.isEmpty(msgId)) {
                orignMsgId = msgId.replace("\"origMsgId\":", "").replace("\"", "");
                break;
            }
        }
        return orignMsgId;
    }

    /**
     * Uses the same technique for the "to" key, allowing letters, digits and hyphens, so
     * "to":"user-7" yields user-7. A value that starts with any other character, such as '+', does
     * not match at that key, and the method returns "" unless a later "to" key matches.
     */
    private String getMsgReceiver(String pushContent) {
        String msgReceiver = "";
        if (TextUtils.isEmpty(pushContent)) {
            Logger2.tag(TAG).error("getMsgReceiver|pushMsg is empty");
            return msgReceiver;
        }
        Pattern pushMsgId = Pattern.compile("\"to\":\"?[A-Za-z0-9-]+\"?");
        Matcher matcher = pushMsgId.matcher(pushContent);
        while (matcher.find()) {
            String to = matcher.group();
            if (!TextUtils.isEmpty(to)) {
                msgReceiver = to.replace("\"to\":", "").replace("\"", "");
                break;
            }
        }
        return msgReceiver;
    }

    /**
     * Returns null when the input is empty or Gson throws. The stack trace of the thrown error
     * is sent in the exceptionStackTrace field of the exception event.
     */
    private PushMsgDataV2 parse(String msgRsp) {
        PushMsgDataV2 info = null;
        try {
            if (TextUtils.isEmpty(msgRsp)) {
                Logger2.tag(TAG).error("parse msgRsp is empty.");
            } else {
                // Gson maps the whole payload onto PushMsgDataV2, and any throwable from it lands
                // in the catch below.
                info = JsonUtils.gson.fromJson(msgRsp, PushMsgDataV2.class);
            }
        } catch (Throwable t) {
            Logger2.tag(TAG).error("parse msgRsp exception " + t.getMessage());
            // Reporting is guarded on its own, so a failure while building or sending the
            // exception event cannot escape parse, which still returns null.
            try {
                Logger2.tag("CommonReport").error("reportException: " + t);
                LinkedHashMap<String, String> exceptionInfo = new LinkedHashMap<>();
                exceptionInfo.put("eventName", "exception_monitor");
                exceptionInfo.put("requestMethod", "IpMsgProcessorImpl.parse");
                exceptionInfo.put("isSmsCrash", "0");
                exceptionInfo.put("exceptionMessage", t.getMessage());
                exceptionInfo.put("exceptionStackTrace", Log.getStackTraceString(t));
                Analytics.reportEventTo("884903010002", exceptionInfo, "900001145");
            } catch (Throwable e) {
                Logger2.logThrowable("reportException error: ", t, Logger2.tag("CommonReport"));
            }
        }

        return info;
    }

    /**
     * Treats the list as an array-like string and strips brackets and quotes before splitting on
     * commas, so ["a.b", "c.d"] becomes a.b and c.d after trimming. Returns true on the first
     * installed package. Null or empty input returns true, but "[]" reduces to one blank entry,
     * which is skipped, so it returns false.
     */
    private boolean isAppListInstall(String cpApplist) {
        Logger2.tag(TAG).info("isAppListInstall|cpAppList is " + cpApplist);
        if (TextUtils.isEmpty(cpApplist)) {
            Logger2.tag(TAG).info("cpAppList is empty");
            return true;
        }
        String removeBad = cpApplist.replace("[", "").replace("]", "").replace("\"", "");
        String[] appList = removeBad.split(",");
        for (String packageName : appList) {
            packageName = packageName.trim();
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }
            if (ApkUtil.checkAppInstalled(ActivityTracker.appContext, packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Trims each entry and skips blank ones, returning true on the first package that is
     * installed.
     */
    private boolean isBlackListInstall(String[] blackAppList) {
        if (null == blackAppList || blackAppList.length == 0) {
            return false;
        }
        for (String packageName : blackAppList) {
            packageName = packageName.trim();
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }
            if (ApkUtil.checkAppInstalled(ActivityTracker.appContext, packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses result as an int and counts the save as successful only when the number is above
     * zero. "42" gives SAVE_MSG_MMS_SUCCESS with code 2002, while "", "0" or "abc" give
     * SAVE_MSG_MMS_FAILED with code 2003. The event uses ids from pushInfo, while the report is
     * keyed by orignMsgId.
     */
    private void reportSaveMms(String result, String orignMsgId, PushMsgData pushInfo) {
        int messageUri = 0;

        try {
            if (!TextUtils.isEmpty(result)) {
                messageUri = Integer.parseInt(result);
            }
        } catch (NumberFormatException e) {
            Logger2.tag(TAG).error("reportSaveMms NumberFormatException");
        }

        boolean saveOk = messageUri > 0;
        StateEvent callbackState = saveOk ? StateEvent.SAVE_MSG_MMS_SUCCESS : StateEvent.SAVE_MSG_MMS_FAILED;
        int monitorCode = saveOk ? 2002 : 2003;

        callbackIpMessage(callbackState, IpMessageHelper.buildBundle(pushInfo.getOrigMsgId(), null, null, pushInfo.getTo()));
        ReceiveIpMsgReporter.reportReceive(orignMsgId, monitorCode, "", "", pushInfo);
    }

    /**
     * Returns true only for the two control types, after carrying out their side effect. An
     * unparseable payload, a missing type field, or a type value that getAsString cannot read all
     * lead to false, so the payload goes on as a normal IP message.
     */
    private boolean checkSpecialPushMsg(String pushMsgContent) {
        try {
            JsonObject jsonObject;
            try {
                jsonObject = JsonUtils.gson.fromJson(pushMsgContent, JsonObject.class);
            } catch (ApiException e) {
                Logger2.printer.print(Logger2.defaultLevel, "JsonUtils", "toJsonObject: JsonSyntaxException occurred!", null, new Object[0]);
                jsonObject = null;
            }
            if(null == jsonObject) {
                Logger2.tag(TAG).info("checkSpecialPushMsg,  parse null");
                return false;
            }
            JsonElement typeElt = jsonObject.get("type");
            if(typeElt == null) {
                Logger2.tag(TAG).info("checkSpecialPushMsg,  element null");
                return false;
            }

            String type = typeElt.getAsString();
            Logger2.tag(TAG).info("checkSpecialPushMsg,  type: " + type);
            if(ACTIVITY_SM.equals(type)) {
                Logger2.tag(TAG).info("checkSpecialPushMsg, is alive msg");
                Logger2.tag("IpNumPoolReport").info("reportAliveMsgPush");
                HashMap<String, String> h2Map = new HashMap<>();
                h2Map.put("eventName", "push_alive_msg_arrive");
                Analytics.reportEvent("884901010041", h2Map);
                return true;
            } else if(UPDATE_SM.equals(type)) {
                Logger2.tag(TAG).info("checkSpecialPushMsg, is update remote config msg");
                // Only the type field is read from this payload, and the config fetch is merely
                // scheduled, not run here.
                RemoteConfigProcessor.getInstance().scheduleFetch();
                return true;
            }
        } catch (Exception e) {
            Logger2.tag(TAG).error("checkSpecialPushMsg,  exception");
            return false;
        }
        Logger2.tag(TAG).debug("checkSpecialPushMsg,  is not special message");
        return false;
    }

}
