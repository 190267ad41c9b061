/*
 * Implements the host's smart-SMS utility interface as a plugin: the host calls in to check
 * connectivity, classify numbers and messages, read and write config keys, open plugin pages and
 * clear cached bubble data. Most methods wrap their work in a catch of Throwable that passes the
 * failure to StringUtils2.handleException and then returns a fixed fallback, so the host gets a
 * default value instead of an exception. isPubPort fills vipChannelCache and openSmartSmsPage type
 * 1 drains it, so a non-IP number must first be reported ready before its VIP page can open.
 * loadDataToCacheByNum registers one static Activity lifecycle callback that flushes reports on
 * start, pauses video on pause and tears down on destroy.
 */
package com.calrorix.sms.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.hihonor.linker.entry.api.ISmartSmsUtilProcessor;
import com.hihonor.linker.entry.api.stub.IResourcesUtil;
import com.hihonor.linker.entry.api.stub.ISdkCallBack;
import com.hihonor.linker.entry.api.stub.ISdkDoAction;
import com.calrorix.sms.feature.ui.IpPortalMainActivity;
import com.calrorix.sms.feature.ui.TedPageActivity;
import com.calrorix.sms.feature.ui.TedWebViewActivity;
import com.calrorix.sms.feature.ui.video.TedVideoPlayer;
import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.plugin.utils.MsgUtils;
import com.calrorix.sms.plugin.utils.ResUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import unnamed.ReportRecord;
import unnamed.ServiceRespMapper;
import unnamed.StringUtils2;
import unnamed.SimpleActionLayoutFactory;
import unnamed.JsonPayload;
import unnamed.ActivityTracker;
import unnamed.AppUtils;
import unnamed.ClickGuard;
import unnamed.SmsNumberArchive;
import unnamed.PermissionDialog;
import unnamed.EventBus;
import unnamed.ReportEventTask;
import unnamed.LogSanitizer;
import unnamed.NumberCache;
import unnamed.Registry;
import unnamed.Analytics;
import unnamed.SdkActionUtil;
import unnamed.NumberRepository;
import unnamed.SharedListHolder;
import unnamed.AppUtils2;
import unnamed.Initializer;
import unnamed.TedParserFacade;
import unnamed.SmartMessageDialogs;
import unnamed.KeywordUtils;
import unnamed.SmartSmsStateTask;
import unnamed.TedSdkLauncher;
import unnamed.LinkerInfo;
import unnamed.SmsTypeCallable;
import unnamed.DebugFlags;
import unnamed.DottingManager;
import unnamed.ThemeHelper;
import unnamed.SmsRequestUtils;
import unnamed.AimRecoverButtons;
import unnamed.Schedulers;
import unnamed.SmartSmsPrefs;
import unnamed.TaskRunnable;
import unnamed.ExpiringLock;
import unnamed.Dispatcher;
import unnamed.ToastState;
import unnamed.Logger2;

/**
 * 内置公号引擎SDK 插件
 * */
public class TedSmartSmsUtilProcessor implements ISmartSmsUtilProcessor {
    /**
     * Passed as the third argument of each handleException call; as a false constant it is false
     * at all of them.
     */
    private static final boolean debug = false;
    private static final String TAG = "TedSmartSmsUtil";

    /**
     * Keyed by the raw number that isPubPort was asked about, and filled only when
     * NumberRepository.isChannelReady returns true. openSmartSmsPage removes the entry when it
     * uses it, so each ready lookup allows one VIP page launch. It is a plain HashMap with no
     * locking.
     */
    private final Map<String, TedChannel> vipChannelCache = new HashMap<>();

    /**
     * Wall-clock millis of the last startWebActivity call that passed the 300 ms debounce; it
     * starts at 0, so the first call always passes.
     */
    private long lastClickTime;
    /**
     * Static, so one registration is shared by all instances. Non-null means a callback is
     * registered and registerReportTool adds no second one; onActivityDestroyed sets it back to
     * null.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Type 0 checks general network, 1 checks Wi-Fi and 2 accepts either; the result is 0 when
     * available and 1 when not. Any other type, or a caught failure, falls through to -1. Example:
     * type 2 with only Wi-Fi up returns 0 because the second operand of the || is true.
     */
    @Override
    public int checkNetWork(Context context, int type) {
        try {
            switch (type) {
                case 0:
                    if (AppUtils.INSTANCE.isNetworkAvailable(context)) {
                        return 0;
                    }
                    return 1;
                case 1:
                    if (AppUtils.INSTANCE.isWifiAvailable(context)) {
                        return 0;
                    }
                    return 1;
                case 2:
                    if (AppUtils.INSTANCE.isNetworkAvailable(context) || AppUtils.INSTANCE.isWifiAvailable(context)) {
                        return 0;
                    }
                    return 1;
                default:
                    break;
            }
        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.checkNetWork", t, debug);
        }
        return -1;
    }

    /**
     * Ignores every action; callBack is not invoked here, so a host waiting on it gets no reply.
     */
    @Override
    public void doAction(Context context, String actionName, Object data, ISdkCallBack callBack, HashMap<String, Object> flowInfo) {
    }

    @Override
    public ContentProvider getProviderProxy(ContentProvider contentProviderOriginal) {
        return null;
    }

    /**
     * msgId holds either a message id or a thread id and message id joined by "_", and a second
     * part of "empty" clears the whole thread. Example: "12_empty" deletes thread 12, "12_34"
     * deletes message 34 in thread 12, and "a_b_c" has three parts and is only logged. actionName
     * is not used.
     */
    @Override
    public void cleanSdkBubbleDataFromCache(String actionName, String msgId) {
        try {
            Logger2.of(TAG).info("cleanSdkBubbleDataFromCache msgId:" + msgId);
            if (TextUtils.isEmpty(msgId)) {
                Logger2.of(TAG).warn("cleanSdkBubbleDataFromCache msgId is empty.");
                return;
            }

            // split drops trailing empty strings, so "12_" yields one part and is handled as
            // message id "12".
            String[] splitIds = msgId.split("_");
            if (splitIds.length == 1) {
                deleteByMessageId(splitIds[0]);
            } else if (splitIds.length == 2) {
                String tId = splitIds[0];
                String mId = splitIds[1];
                if ("empty".equals(mId)) {
                    deleteByThreadId(tId);
                } else {
                    deleteByMessageIdAndThreadId(tId, mId);
                }
            } else {
                Logger2.of(TAG).warn("cleanSdkBubbleDataFromCache msgId invalid.");
            }
        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.cleanSdkBubbleDataFromCache", t, debug);
        }

    }

    @Override
    public void cleanAppInstallStatusCache() {
    }

    /**
     * Only logs the current theme; nothing is re-applied here.
     */
    @Override
    public void observerTheme() {
        Logger2.of(TAG).debug("observerTheme()  : " + ThemeHelper.currentTheme());
    }

    @Override
    public void observerFontSizeChange(float v) {

    }

    /**
     * Any number that LogSanitizer.isOrdinaryNumber rejects counts as enterprise. The display
     * number and data map are not consulted, and a failure yields false.
     */
    @Override
    public boolean isEnterpriseSms(String orgPhoneNum, String displayPhoneNum, Map<String, String> data) {
        try {
            return !LogSanitizer.isOrdinaryNumber(orgPhoneNum);
        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.isEnterpriseSms", t, debug);
        }
        return false;
    }

    @Override
    public void onBehaviorEvent(int event, Bundle bundle) {
    }

    /**
     * Shows the corner item for any item type as long as the sender is an IP-message address. A
     * null bundle throws inside the try and yields false.
     */
    @Override
    public boolean isShowCornerMenuItem(int item, Bundle bundle) {
        try {
            String address = bundle.getString("orgPhoneNum");
            if ( MsgUtils.thisIsIpMessageByHost(address) ) {
                Logger2.debug(TAG, "isShowCornerMenuItem type: " + item);
                return true;
            }
        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.isShowCornerMenuItem", t, debug);
        }
        return false;
    }

    /**
     * True means the host may offer the reject option. That happens only for an IP-message number
     * whose cached channel is not blocked. handleRejectOrReceiveIpMsg flips the same block flag.
     */
    @Override
    public boolean isShowRejectIpMsg(String orgPhoneNum) {
        try {
            if ( MsgUtils.thisIsIpMessageByHost(orgPhoneNum) ) {
                TedChannel channel = NumberCache.getChannelFromCache(orgPhoneNum);
                if (channel == null) {
                    Logger2.of(TAG).info("isShowRejectIpMsg return false cause can't find ipHostEntity with serviceId");
                    return false;
                }
                Logger2.of(TAG).info("isShowRejectIpMsg from ipHostEntity return " + (!channel.isBlock()));
                return !channel.isBlock();
            }
        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.isShowRejectIpMsg", t, debug);
        }
        return false;
    }

    /**
     * Prepares state for one conversation and returns true even after a caught failure, so the
     * host cannot tell failure from success.
     */
    @Override
    public boolean loadDataToCacheByNum(Context context, String phoneNum, HashMap<String, Object> extraData) {
        try {
            SimpleActionLayoutFactory.init(context);
            ThemeHelper.attach(context);
            // Registers the lifecycle callback only for an Activity context on API 29 or later; in
            // other cases it just clears the report data.
            registerReportTool(context);

            // Emptied before initCache, so ids recorded for an earlier conversation are gone
            // before this number's cache loads.
            SharedListHolder.recordedIds.clear();
            SharedListHolder.boundMsgIds.clear();

            MessageHelper.initCache(context, phoneNum);
            AimRecoverButtons.recovering.clear();
            return true;
        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.loadDataToCacheByNum", t, debug);
        }

        return true;
    }

    @Override
    public void loadDataToCacheByNum(Context context, String number) {
    }

    @Override
    public void printPluginVersion() {
    }

    @Override
    public void onEnterSms(Activity activity) {
        Logger2.of(TAG).info("onEnterSms");
    }

    /**
     * tag is the host's current rules version. A newer archive is sent as {0, json}; each
     * no-update or failure path sends {-999, null} through numArchiveRuleError. A thrown failure
     * is only recorded, and the callback gets nothing. Example: host tag "v5" with archive version
     * "v5" returns -999 without loading the archive.
     */
    @Override
    public void queryNewNumRules(String tag, int valNull, int configType, Map<String, String> params,  ISdkCallBack callBack) {
        try {
            String archiveVer = SmsNumberArchive.getVersion();
            if ("ver_error".equals(archiveVer)) {
                Logger2.of(TAG).error("queryNewNumRules get rule version error.");
                numArchiveRuleError(callBack);
                return;
            }
            if (archiveVer.equals(tag)) {
                Logger2
                    .of("TedNumArchive")
                    .info("queryNewNumRules no update. " + tag + "=" + archiveVer);
                numArchiveRuleError(callBack);
                return;
            }

            JsonPayload archiveData = SmsNumberArchive.loadArchive();
            if (archiveData == null) {
                numArchiveRuleError(callBack);
                return;
            }

            // The loaded payload's own tag is checked against the host tag again. A payload that
            // still carries the host's version therefore counts as no update, even though
            // getVersion differed.
            String archiveVerS = archiveData.getTag();
            JSONObject archiveJsonArr = archiveData.getJson();
            if (archiveVerS == null || archiveJsonArr == null || archiveVerS.equals(tag)) {
                numArchiveRuleError(callBack);
                return;
            }
            if (callBack != null) {
                callBack.execute(new Object[]{0, archiveJsonArr});
            }
        } catch (Throwable t) {
            StringUtils2.recordException("TedSmartSmsUtilProcessor.queryNewNumRules", t);
        }
    }

    /**
     * The engine version string is parsed as a long and split by
     * KeywordUtils.formatTimestampParts, and the first four parts are concatenated. A non-numeric
     * version, or fewer than four parts, throws an Exception that is caught and returns null.
     */
    @Override
    public String getAlgorithmVersion() {
        try {
            String curVersionTimeStr = TedParserFacade.getEngineVersion();
            long versionTime000l = Long.parseLong(curVersionTimeStr);
            String[] versionList = KeywordUtils.formatTimestampParts(versionTime000l);
            return versionList[0] + versionList[1] + versionList[2] + versionList[3];
        } catch (Exception e) {
            Logger2.of(TAG).error("getAlgorithmVersion() error : ", e);
            return null;
        }
    }

    /**
     * This overload and the next two ignore the request: no dialog is shown and no callback runs.
     */
    @Override
    public void showSendSmsDialog(Context context, int subid, int slotId, int errorCode, int extra, int type, String customTitle, String customContent, int flag, Map<String, Object> map) {
    }

    @Override
    public void showSendSmsDialog(Context context, int subid, int slotId, int errorCode, int extra1, int extra2, ISdkCallBack callBack) {
    }

    @Override
    public void showMyPositionDialog(Context context, int subid, int type, int type2, ISdkCallBack callback, Map<String, Object> params) {
    }

    /**
     * Stores the value first; note that putValue takes the value before the key. Side effects
     * follow only for two keys. linker_smart_message_enhance updates personalization, submits a
     * state task and, for a literal true or false, refreshes server state and reports.
     * SUPPORT_NETWORK_TYPE only refreshes the network type.
     */
    @Override
    public void setConfigValueByKey(String key, String valNull) {
        try {
            SmartSmsPrefs.putValue(valNull, key);

            if ("linker_smart_message_enhance".equals(key)) {
                // Personalised recommendation, as last chosen in the personalise dialog
                // (SmartMessageDialogs.enabled), is turned on only when the value parses as true. A
                // false value does not turn it off here. The state task is submitted for any value
                // of this key.
                if ( Boolean.parseBoolean(valNull) && SmartMessageDialogs.enabled ) {
                    // The personalization write runs while holding the SmartSmsPrefs class
                    // monitor.
                    synchronized (SmartSmsPrefs.class) {
                        SmartSmsPrefs.helper.setPersonalization(true);
                    }
                }

                TedSdkLauncher.submitTask(new SmartSmsStateTask(1, 1));

                // TextUtils.equals is case-sensitive, but parseBoolean above ignores case. So
                // "TRUE" can enable personalization and submits the state task, yet skips this
                // block.
                if (TextUtils.equals(Boolean.TRUE.toString(), valNull) ||
                    TextUtils.equals(Boolean.FALSE.toString(), valNull)) {
                    boolean switchOn = Boolean.parseBoolean(valNull);
                    // Only switching on stamps the signed and shown agreement versions. Both
                    // states upload the push token, request a verification code for the
                    // OPEN_SWITCH scene and upload the status.
                    if (switchOn) {
                        ExpiringLock gate = SmsRequestUtils.requestLock;
                        Logger2.of("RequestUtils").info("signAndUpdateAgrVer");
                        SmartSmsPrefs.setSignAgreementVersion();
                        SmartSmsPrefs.setShowedAgreementVersion();
                    }
                    SmsRequestUtils.uploadPushToken();
                    SmsRequestUtils.getVerificationCodeByScene("OPEN_SWITCH");
                    SmsRequestUtils.uploadSmStatus();

                    HashMap<String, String> param = new HashMap<>();
                    // The reported data id is chosen by the switch state; the param map sent with
                    // it is empty.
                    String dataIdCode = switchOn
                        ? "884901010018"
                        : "884901010019";
                    String reportTag = Analytics.TAG;
                    // The report is submitted only when LinkerInfo reports it enabled and an
                    // Analytics instance exists; otherwise nothing is reported.
                    if (LinkerInfo.isReportEnabled() && Analytics.instance != null) {
                        DottingManager.Pool.executor.submit(new ReportEventTask(param, dataIdCode, 2));
                    }
                }
            } else if ("SUPPORT_NETWORK_TYPE".equals(key)) {
                TedSdkLauncher.refreshNetworkType();
            }
        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.setConfigValueByKey", t, debug);
        }
    }

    /**
     * Two detail-page keys are answered from localized text and never read from prefs. Every other
     * key reads SmartSmsPrefs with defVal as the fallback, and defVal is also returned after a
     * failure.
     */
    @Override
    public String getConfigValueByKey(String key, String defVal) {
        try {
            String TED_TITLETEXT = "mms_msg_detail_top_msg_type_text";
            String TED_HINTTEXT = "mms_msg_detail_input_hint_text";

            if (TextUtils.equals(key, TED_TITLETEXT)) {
                return AppUtils.INSTANCE.getLocalizedText(AppUtils.INSTANCE.getTopMsgTypeText());
            } else if (TextUtils.equals(key, TED_HINTTEXT)) {
                return AppUtils.INSTANCE.getLocalizedText(AppUtils.INSTANCE.getInputHintText());
            }

            return SmartSmsPrefs.getString2(key, defVal);
        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.getConfigValueByKey", t, debug);
        }

        return defVal;
    }

    /**
     * A call within 300 ms of the last accepted one is dropped. Example: last at 1000 ms, a call
     * at 1200 returns false, and one at 1300 is accepted because 300 is not below 300. Every path
     * returns false, including after a launch. jsonObject and name are not used.
     */
    @Override
    public boolean startWebActivity(Context context, JSONObject jsonObject, String item, String name, Map<String, String> extraData) {
        try {
            long cTime = System.currentTimeMillis();
            if (cTime - lastClickTime < 300L) {
                return false;
            }
            // Set before the item check, so an accepted call restarts the window even when its
            // item launches nothing.
            lastClickTime = cTime;
            // Only these two items start the web view, with extraData's agreement_type passed as
            // page_type. A null item or extraData throws and is caught by the outer handler.
            if (item.equals("open_ip_privacy_web") ||
                item.equals("open_icp")) {
                Intent intent = new Intent(context, TedWebViewActivity.class);
                intent.putExtra("page_type", extraData.get("agreement_type"));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Logger2.of(TAG).warn("no activity ");
                }
            }
        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.startWebActivity", t, debug);
        }

        return false;
    }

    @Override
    public Object callChannelAction(Context context, String item, JSONObject name) {
        return null;
    }

    /**
     * True only for an IP-message number that already has a channel in NumberCache's cache; this
     * method loads nothing.
     */
    @Override
    public boolean hasPubPortal(String number) {

        try {
            if ( MsgUtils.thisIsIpMessageByHost(number) ) {
                return NumberCache.getChannelFromCache(number) != null;
            }
        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.hasPubPortal", t, debug);
        }
        return false;
    }

    /**
     * An IP-message number is a public port at once. Otherwise smart SMS must be enabled, and the
     * normalized number is looked up in NumberCache while holding NumberRepository.numLogger for
     * up to AppUtils2.getDelayMillis. A timeout leaves channel null and returns false. A found
     * channel counts only if isChannelReady is true, and it is then cached for openSmartSmsPage.
     */
    @Override
    public boolean isPubPort(String number) {
        TedChannel channel = null;
        try {
            if ( MsgUtils.thisIsIpMessageByHost(number) ) {
                return true;
            }

            if ( !SmartSmsPrefs.isSmartSmsEnabled() ) {
                return false;
            }

            // look the channel up under the lock; any failure leaves it null
            try {
                ExpiringLock lock = NumberRepository.numLogger;
                long timeout = AppUtils2.getDelayMillis();
                Objects.requireNonNull(lock, "LockState is null");
                if ( lock.acquireWithTimeout(timeout) ) {
                    TedChannel found;
                    try {
                        found = NumberCache.getChannel(
                            LogSanitizer.normalize(number)
                        );
                    } finally {
                        // Runs only after acquireWithTimeout succeeded, and sits in finally so the
                        // lock is freed even when the lookup throws.
                        lock.release();
                    }
                    channel = found;
                }
            } catch (Throwable ignored) {
            }
        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.isPubPort", t, debug);
            return false;
        }

        if (channel == null) {
            return false;
        }

        try {
            boolean status = NumberRepository.isChannelReady(channel);
            Logger2.of("SIMCARDGONE").debug("isPubPort is " + status);
            if (status) {
                // Only ready channels are cached; a not-ready result leaves any earlier entry for
                // the number in place.
                vipChannelCache.put(number, channel);
            }

            return status;
        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.isPubPort", t, debug);
            return false;
        }
    }

    @Override
    public boolean isSimpleMsg(String s) {
        return false;
    }

    /**
     * Only type, sender and body reach SmsTypeCallable; note that type moves to the first
     * argument. A failure returns -1.
     */
    @Override
    public int parseSmsType(Context context, String orgPhoneNum, String msgBody, String displayPhoneNum, Map<String, String> infos, int type) {
        try {
            return SmsTypeCallable.parseSmsType(type, orgPhoneNum, msgBody);
        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.parseSmsType", t, debug);
        }

        return -1;
    }

    @Override
    public boolean isShowPortNum() {
        return false;
    }

    @Override
    public void cleanBubbleViewCache() {
    }


    /**
     * Steps run in order, and a failure in any of them skips the rest. Initializer and
     * SmsNumberArchive each get their own new ServiceRespMapper. Event 0 is reported last, after
     * both are set.
     */
    @Override
    public void init(Context context) {
        try {
            TedSdkLauncher.initSecondary();
            Initializer.mapper = new ServiceRespMapper(13);
            SmsNumberArchive.initialize(new ServiceRespMapper(13));
            SdkActionUtil.reportEvent(0);
        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.init", t, debug);
        }
    }

    /**
     * Stored in a static field of SdkActionUtil without a try, so a later instance's call replaces
     * the handler for all instances.
     */
    @Override
    public void setSdkDoAction(ISdkDoAction iSdkDoAction) {
        SdkActionUtil.sdkAction = iSdkDoAction;
    }

    /**
     * The same resource utility goes to ResUtils and to PermissionDialog, which openSmartSmsPage
     * type 6 shows.
     */
    @Override
    public void setResourceUtil(IResourcesUtil iResourcesUtil) {
        try {
            Logger2.of("TedNumArchive").info("setResourceUtil() " + iResourcesUtil);
            ResUtils.initResMapper(iResourcesUtil);
            PermissionDialog.resourcesUtil = iResourcesUtil;
        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.setResourceUtil", t, debug);
        }
    }

    /**
     * The number is not used; only the shared media player is released.
     */
    @Override
    public void clearCacheByNum(Context context, String number) {

        try {
            Dispatcher.getInstance().releasePlayer();
        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.clearCacheByNum", t, debug);
        }
    }

    /**
     * Toggles whether an IP-message service is blocked. The channel comes from
     * NumberCache.getChannel, not the getChannelFromCache used by isShowRejectIpMsg. The flipped
     * flag is written back to the cache, sent through blockService, and then confirmed by a toast.
     * Example: isBlock false gives value true, so the service is blocked and the reject toast
     * shows.
     */
    @Override
    public void handleRejectOrReceiveIpMsg(Activity activity, String orgPhoneNum) {

        try {
            if (TextUtils.isEmpty(orgPhoneNum)) {
                Logger2.of(TAG).info("handleRejectOrReceiveIpMsg failed number is empty");
                return;
            }
            if ( MsgUtils.thisIsIpMessageByHost(orgPhoneNum) ) {
                TedChannel channel = NumberCache.getChannel(orgPhoneNum);

                if (channel == null) {
                    Logger2.of(TAG).info("handleRejectOrReceiveIpMsg failed, can't find ipHostEntity with serviceId");
                    return;
                }
                Logger2.of(TAG).info("handleRejectOrReceiveIpMsg " + channel.isBlock());
                // value is the new block state; true means messages from this service are now
                // rejected.
                final boolean value = !channel.isBlock();
                channel.setBlock(value);

                // save to cache
                NumberCache.put(channel);

                SmsRequestUtils.blockService(orgPhoneNum, value, channel);

                // 弹窗提示
                if (value) {
                    Toast.makeText(
                        ActivityTracker.getAppContext(),
                        R.string.toast_reject_ip_msg,
                        Toast.LENGTH_SHORT
                    ).show();
                } else {
                    Toast.makeText(
                        ActivityTracker.getAppContext(),
                        R.string.toast_receive_ip_msg,
                        Toast.LENGTH_SHORT
                    ).show();
                }
            }
        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.handleRejectOrReceiveIpMsg", t, debug);
        }
    }

    /**
     * type picks the destination. Type 1 opens the IP portal for IP addresses and the VIP web page
     * for others. Type 2 with an IP address opens page 4 marked as an IP message. Type 6 shows the
     * permission dialog. Every other type opens TedPageActivity with type as its page.
     */
    @Override
    public void openSmartSmsPage(Context context, int type, Bundle bundle) {
        try {
            Logger2.of(TAG).info("openSmartSmsPage type:" + type);
            // Checked before the null-bundle return, so type 4 with smart SMS off shows the toast
            // even without a bundle.
            if (!SmartSmsPrefs.isSmartSmsEnabled() && 4 == type) {
                ToastState.ToastHelper.showToastById(context, R.string.feedback_intelligent_not_open_toast);
                return;
            }

            if (bundle == null) {
                return;
            }

            Intent intent;
            String address = bundle.getString("address");
            if (1 == type) {
                if ( MsgUtils.thisIsIpMessageByHost(address) ) {
                    intent = new Intent(context, IpPortalMainActivity.class);
                    intent.putExtra("page", type);
                    intent.putExtra("bundle", bundle);
                } else {
                    intent = new Intent(context, TedWebViewActivity.class);

                    // Taking the entry out means a second open for the same number returns
                    // silently until isPubPort reports it ready again.
                    TedChannel channel = vipChannelCache.remove(address);
                    if (channel == null) return;
                    intent.putExtra("page_type", "vip_page");
                    intent.putExtra("page_url", channel.getVipPage());
                }
            } else if (2 == type
                && MsgUtils.thisIsIpMessageByHost(address)
            ) {
                intent = new Intent(context, TedPageActivity.class);
                intent.putExtra("page", 4);
                intent.putExtra("bundle", new Bundle());
                Bundle ipBundle = new Bundle();
                ipBundle.putBoolean("isIpMsg", true);
                intent.putExtras(ipBundle);
            } else if (6 == type) {
                // ClickGuard keys its debounce by this string, so rapid repeat requests for the
                // dialog are dropped.
                if (ClickGuard.isFastClick("show_permission_dialog")) {
                    Logger2.of(TAG).warn("show permission dialog is fast click");
                    return;
                }
                // context must be an Activity here; otherwise the cast throws and the outer catch
                // handles it.
                new PermissionDialog().show((Activity) context);
                return;
            } else {
                intent = new Intent(context, TedPageActivity.class);
                intent.putExtra("page", type);
                intent.putExtra("bundle", bundle);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                Logger2.of(TAG).warn("no activity ");
            }

        } catch (Throwable t) {
            StringUtils2.handleException("TedSmartSmsUtilProcessor.openSmartSmsPage", t, debug);
        }
    }

    /**
     * On the main thread the deletion is handed to a TedSdkLauncher task and this returns at once.
     * On other threads it runs inline, so the caller waits for it.
     */
    private void deleteByMessageId(final String messageId) {
        if (Schedulers.isMainThread()) {
            TedSdkLauncher.submitTask(() -> MessageHelper.deleteByMessageId(messageId));
        } else {
            MessageHelper.deleteByMessageId(messageId);
        }
    }

    /**
     * Same threading rule as deleteByMessageId; the thread id is passed first.
     */
    private void deleteByMessageIdAndThreadId(final String threadId, final String messageId) {
        if (Schedulers.isMainThread()) {
            TedSdkLauncher.submitTask(() -> MessageHelper.deleteByMessageIdAndThreadId(threadId, messageId));
        } else {
            MessageHelper.deleteByMessageIdAndThreadId(threadId, messageId);
        }
    }

    /**
     * Same threading rule as deleteByMessageId, and it removes every entry of the thread.
     */
    private void deleteByThreadId(final String threadId) {
        if (Schedulers.isMainThread()) {
            TedSdkLauncher.submitTask(() -> MessageHelper.deleteByThreadId(threadId));
        } else {
            MessageHelper.deleteByThreadId(threadId);
        }
    }

    /**
     * The no-update or failure reply to queryNewNumRules is code -999 with a null payload; a null
     * callBack makes this a no-op.
     */
    private static void numArchiveRuleError(ISdkCallBack callBack) {
        if (callBack != null) {
            callBack.execute(
                new Object[]{-999, null}
            );
        }
    }

    /** 注册上报用监听事件 */
    private void registerReportTool(Context context) {
        // Clears report data on every call, even when registration is then skipped.
        // Activity.registerActivityLifecycleCallbacks exists only from API 29 (Q), hence the
        // version gate.
        clearReportData();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        if (lifecycleCallbacks != null) {
            return;
        }
        Activity activity = (Activity) context;
        // Registered on this one activity, so it sees only that activity's lifecycle and not the
        // whole application's.
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            // Each start refreshes debug flags, then flushes AIM, NEXT and menu reports in that
            // order.
            @Override
            public void onActivityStarted(Activity activity) {
                DebugFlags.refresh();
                reportAimData();
                reportNextData();
                reportMenuDta();
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Pauses the dispatcher's player only when its playState is 3 or 5. The target is
                // cast to TedVideoPlayer, so any other target type throws here.
                Dispatcher dispatcher = Dispatcher.getInstance();
                TedVideoPlayer videoPlayer = (TedVideoPlayer) dispatcher.target;
                if (videoPlayer != null) {
                    final int state = videoPlayer.playState;
                    if (state == 3 || state == 5) {
                        videoPlayer.pause();
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            // Unregisters before the static field is nulled, because the call needs that
            // reference. Nulling it lets the next loadDataToCacheByNum with an Activity register
            // afresh.
            @Override
            public void onActivityDestroyed(Activity activity) {
                Dispatcher.getInstance().releasePlayer();
                activity.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                clearReportData();
                lifecycleCallbacks = null;
            }
        };
        activity.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /** 清理数据集合 */
    private void clearReportData() {
        // Empties each of the eight Registry collections that the report methods read, so nothing
        // from an earlier activity is reported later.
        Registry.registryByName.clear();
        Registry.uniqueSetD.clear();
        Registry.registryById.clear();
        Registry.uniqueSetE.clear();
        Registry.orderedList.clear();
        Registry.cacheF.clear();
        Registry.cacheG.clear();
        Registry.cacheH.clear();
    }

    /** AIM 事件检查与执行 */
    private void reportAimData() {
        // Each key in uniqueSetD with a record in registryByName gets a type-6 TaskRunnable on the
        // dotting pool; keys without a record are skipped.
        Registry.uniqueSetD.forEach(
            key -> {
                ReportRecord entry = Registry.registryByName.get(key);
                if (entry != null) {
                    AtomicInteger counter = EventBus.counter;
                    DottingManager.Pool.executor.submit(new TaskRunnable(6, entry, entry.extra));
                }
            }
        );
        // After this reset and the loop below, cacheG marks which of its existing keys are now in
        // uniqueSetD. New keys are not added. Example: cacheG {a:true, b:true} with uniqueSetD {b,
        // c} becomes {a:false, b:true}.
        Registry.cacheG.replaceAll(
            (key, value) -> Boolean.FALSE
        );
        Registry.uniqueSetD.forEach(
            key -> {
                if (Registry.cacheG.containsKey(key)) {
                    Registry.cacheG.put(key, Boolean.TRUE);
                }
            }
        );
    }

    /** 菜单事件检查与执行 */
    private void reportMenuDta() {
        // Reports every entry of orderedList in list order, with no filtering.
        Registry.orderedList.forEach(
            item -> item.report()
        );
    }

    /** NEXT 事件检查与执行 */
    private void reportNextData() {
        // An item is reported when its key is an on-screen msgId followed by "_".
        Registry.uniqueSetE.forEach(
            prefix -> Registry.registryById.forEach((id, item) -> {
                // Appending "_" stops prefix collisions: prefix "42" matches "42_1" but not
                // "421_1".
                if (id.startsWith(prefix + "_")) {
                    item.submitReport();
                }
            })
        );
        // Same reset as for cacheG: afterwards cacheF is true exactly for its existing keys that
        // are in uniqueSetE.
        Registry.cacheF.replaceAll(
            (key, value) -> Boolean.FALSE
        );
        Registry.uniqueSetE.forEach(
            key -> {
                if (Registry.cacheF.containsKey(key)) {
                    Registry.cacheF.put(key, Boolean.TRUE);
                }
            }
        );
    }
}
