package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.linker.entry.Linker;
import com.hihonor.linker.entry.api.IIpMsgProcessor;
import com.hihonor.linker.entry.model.IpMsgData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import unnamed.SmartSmsPrefs;
import unnamed.SmsRequestUtils;
import unnamed.UpdaterLog;

/**
 * IP (push) messages through the plug-in as the host loads it: a push parsed and handed to the
 * host, the refusal code of each of its gates and of its checks; the push token; the
 * verification pass; blocking an IP service number. The device state each
 * gate asks for is set up the way the device has it: global settings, the RCS chat store provider,
 * a ready SIM, the host's linker attached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IpMessageTest {
    private static final String RCS_PACKAGE = "com.android.rcs";
    private static final String IMSI = "460001234567890";
    @Rule
    public final HostRule rule = new HostRule();
    private Application app;
    private LinkerHost host;
    private LocalServer server;

    /** The host's side of a parsed push: it stores the message and shows its notification. */
    private static final class HostCallback implements IIpMsgProcessor.IParseCallback {
        final List<IpMsgData> stored = new ArrayList<>();
        final List<String> notified = new ArrayList<>();

        @Override
        public synchronized String storeIpMsg(IpMsgData data) {
            stored.add(data);
            return String.valueOf(stored.size() + 56);
        }

        @Override
        public synchronized void showNotification(String msgId, IpMsgData data) {
            notified.add(msgId);
        }
    }

    /** The device's RCS service: its chat store (content://rcsim/chat), empty here. */
    public static final class RcsChatStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new MatrixCursor(projection == null ? new String[] {"_id"} : projection);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void installRcsStore(Application app) {
        ProviderInfo rcs = new ProviderInfo();
        rcs.authority = "rcsim";
        rcs.packageName = RCS_PACKAGE;
        rcs.name = RcsChatStore.class.getName();
        shadowOf(app.getPackageManager()).addOrUpdateProvider(rcs);
    }

    /** The device the IP messages need: their switch on, the RCS chat store, one domestic SIM in slot 0, in service. */
    static void ipMessageDevice(Application app) {
        Settings.Global.putInt(app.getContentResolver(), "intelligent_message_ip_msg_enabled", 1);
        installRcsStore(app);
        SubscriptionManager subscriptions = app.getSystemService(SubscriptionManager.class);
        shadowOf(subscriptions).setActiveSubscriptionInfos(ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                .setId(1).setSimSlotIndex(0).setMcc("460").setMnc("00").setNumber("13800000000").buildSubscriptionInfo());
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(1, telephony);
        shadowOf(telephony).setSubscriberId(IMSI);
        shadowOf(telephony).setLine1Number("13800000000");
        shadowOf(telephony).setSimOperator("46000");
        ServiceState inService = new ServiceState();
        inService.setState(ServiceState.STATE_IN_SERVICE);
        shadowOf(telephony).setServiceState(inService);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ipMessageDevice(app);
        server = HostRule.startServer();
        HiAnalyticsManager.clearReports();
        host = LinkerHost.start(app);
        // Robolectric keeps granted permissions with the process's Instrumentation, which the
        // plug-in has just swapped for its proxy: the phone permission is granted to the process now.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        // The host's linker attaches once it has loaded its plug-ins.
        Linker.getInstance().attach(host.hostContext);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        Linker.getInstance().detach();
        server.stop();
    }

    /**
     * SIM_STATE_CHANGED as the system delivers it to the plug-in's SIM receiver, which asks the host
     * again whether the phone is overseas. (Robolectric keeps registrations with the Instrumentation
     * it renews per test, while the plug-in registers its receiver once per process.)
     */
    private void simStateChanged() throws InterruptedException {
        // The plug-in registers it from its init executor.
        waitFor(() -> UpdaterLog.receiver != null);
        UpdaterLog.receiver.onReceive(app, new Intent("android.intent.action.SIM_STATE_CHANGED"));
    }

    private static String push(String origMsgId, String from) {
        return "{\"origMsgId\":\"" + origMsgId + "\",\"msgType\":1,\"type\":1,\"version\":\"1.0\",\"from\":\"" + from
                + "\",\"to\":\"" + IMSI + "\",\"toType\":1,\"ts\":" + System.currentTimeMillis()
                + ",\"timeout\":600000,\"loadTemplate\":1,"
                + "\"body\":{\"data\":{\"title\":\"Card notice\",\"content\":\"Your card statement is ready.\"}}}";
    }

    /** The receive codes (msg_status) reported for one push. */
    /** Hands a push over off the main thread, where the report gate (ExpiringLock) waits for a busy lock; on the
     *  main thread it drops the report while a background report holds the lock. */
    private static void parse(IIpMsgProcessor ip, String pushMsgId, String content, HostCallback callback)
            throws InterruptedException {
        Thread pushThread = new Thread(() -> ip.parseIpMsg(pushMsgId, content, callback));
        pushThread.start();
        pushThread.join();
    }

    private static List<String> receiveCodes(String pushMsgId) {
        List<String> codes = new ArrayList<>();
        for (HiAnalyticsManager.Report report : HiAnalyticsManager.getReports()) {
            if ("884901010014".equals(report.eventId) && pushMsgId.equals(report.data.get("push_msg_id"))) {
                codes.add(report.data.get("msg_status"));
            }
        }
        return codes;
    }

    /** The codes of the request reports (request_monitor) of one endpoint. */
    private static List<String> requestCodes(String url) {
        List<String> codes = new ArrayList<>();
        for (HiAnalyticsManager.Report report : HiAnalyticsManager.getReports()) {
            if ("request_monitor".equals(report.eventId) && url.equals(report.data.get("url"))) {
                codes.add(report.data.get("code"));
            }
        }
        return codes;
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pushIsParsedStoredByTheHostAndNotified() throws Exception {
        HostCallback callback = new HostCallback();
        host.factory.getIpMsgProcessor().parseIpMsg("push-1", push("orig1", "svc-citybank"), callback);
        waitFor(() -> !callback.notified.isEmpty());
        assertEquals(1, callback.stored.size());
        assertEquals("svc-citybank", callback.stored.get(0).getAddress());
        assertEquals("Card notice Your card statement is ready.", callback.stored.get(0).getMsgBody());
        assertEquals(List.of("57"), callback.notified);

        // An image-text push (load template 2) also takes its AIM template from the service.
        host.factory.getIpMsgProcessor().parseIpMsg("push-2",
                push("orig2", "95588").replace("\"loadTemplate\":1", "\"loadTemplate\":2"), callback);
        waitFor(() -> callback.notified.size() > 1);
        assertEquals(List.of("1000", "2000", "3000", "2002"), receiveCodes("push-2").subList(0, 4));
        assertEquals(List.of("57", "58"), callback.notified);
    }

    @Test
    public void eachGateRefusesWithItsCode() throws Exception {
        IIpMsgProcessor ip = host.factory.getIpMsgProcessor();
        HostCallback callback = new HostCallback();

        ShadowProcess.setUid(10 * 100000 + Process.myUid() % 100000);
        parse(ip, "gate-admin", push("g1", "svc-citybank"), callback);
        ShadowProcess.setUid(Process.myUid() % 100000);
        assertEquals(List.of("1000", "1011"), receiveCodes("gate-admin"));

        Settings.Global.putInt(app.getContentResolver(), "intelligent_message_ip_msg_enabled", 0);
        parse(ip, "gate-config", push("g2", "svc-citybank"), callback);
        Settings.Global.putInt(app.getContentResolver(), "intelligent_message_ip_msg_enabled", 1);
        assertEquals(List.of("1000", "1001"), receiveCodes("gate-config"));

        System.setProperty("host.overseas", "true");
        simStateChanged();
        parse(ip, "gate-overseas", push("g3", "svc-citybank"), callback);
        System.clearProperty("host.overseas");
        simStateChanged();
        assertEquals(List.of("1000", "1008"), receiveCodes("gate-overseas"));

        shadowOf(app.getPackageManager()).removeProvider(new ComponentName(RCS_PACKAGE, RcsChatStore.class.getName()));
        parse(ip, "gate-rcs", push("g4", "svc-citybank"), callback);
        assertEquals(List.of("1000", "1001"), receiveCodes("gate-rcs"));
        installRcsStore(app);

        Linker.getInstance().detach();
        parse(ip, "gate-linker", push("g5", "svc-citybank"), callback);
        Linker.getInstance().attach(host.hostContext);
        assertEquals(List.of("1000", "1006"), receiveCodes("gate-linker"));

        ServiceState outOfService = new ServiceState();
        outOfService.setState(ServiceState.STATE_OUT_OF_SERVICE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setServiceState(outOfService);
        parse(ip, "gate-sim", push("g6", "svc-citybank"), callback);
        assertEquals(List.of("1000", "1007"), receiveCodes("gate-sim"));
        assertTrue(callback.stored.isEmpty());
    }

    @Test
    public void parsedPushIsCheckedForItsSimAndAgeAndKeepAlivePushesAreConsumed() throws Exception {
        IIpMsgProcessor ip = host.factory.getIpMsgProcessor();
        HostCallback callback = new HostCallback();
        parse(ip, "other-sim", push("v1", "svc-citybank").replace(IMSI, "460009999999999"), callback);
        assertEquals(List.of("1000", "2000", "1002"), receiveCodes("other-sim"));
        String old = "\"ts\":" + (System.currentTimeMillis() - 3600000L);
        parse(ip, "too-old", push("v2", "svc-citybank").replaceFirst("\"ts\":\\d+", old), callback);
        assertEquals(List.of("1000", "2000", "1010"), receiveCodes("too-old"));
        parse(ip, "alive", "{\"type\":\"activeSM\"}", callback);
        assertTrue(receiveCodes("alive").isEmpty());
        assertTrue(callback.stored.isEmpty());
    }

    @Test
    public void newPushTokenIsSavedAndUploadedAndAFailedUploadIsMarkedForRepost() throws Exception {
        IIpMsgProcessor ip = host.factory.getIpMsgProcessor();
        SharedPreferences prefs = SmartSmsPrefs.helper.getPrefs();
        prefs.edit().remove("repost_push_token").commit();
        ip.onToken("token-1", new Bundle());
        waitFor(() -> server.getPushTokens().containsValue("token-1") && prefs.contains("repost_push_token"));
        Thread.sleep(300); // the upload's callback stores the token again, last
        assertEquals("token-1", SmartSmsPrefs.getPushToken());
        assertTrue(server.getPushTokens().containsValue("token-1"));
        assertFalse(prefs.getBoolean("repost_push_token", true));

        server.stop();
        ip.onToken("token-2", new Bundle());
        waitFor(() -> prefs.getBoolean("repost_push_token", false) && "token-2".equals(SmartSmsPrefs.getPushToken()));
        assertEquals("token-2", SmartSmsPrefs.getPushToken());
        assertTrue(prefs.getBoolean("repost_push_token", false));
        server = HostRule.startServer();
    }

    /**
     * The verification pass asks for a code for the ready domestic SIM; the request is signed with
     * the ROM's HUKS key, which the plug-in takes from the ROM's keystore provider only on MagicOS
     * 33 and up (read once per process). Robolectric's device has no such ROM, so the request ends
     * on the device with 10602 (no signature) and nothing reaches the service.
     */
    @Test
    public void verificationPassRequestsACodeForTheReadySimAndNeedsTheRomKey() throws Exception {
        SmsRequestUtils.getVerificationCodeByScene("OPEN_SWITCH");
        waitFor(() -> !requestCodes("/ip/sm/verificationCode").isEmpty());
        assertEquals("10602", requestCodes("/ip/sm/verificationCode").get(0));
        assertTrue(server.received("ip/sm/verificationCode").isEmpty());
    }

    @Test
    public void rejectingAnIpServiceBlocksItOnTheServerAndReceivingUnblocksIt() throws Exception {
        HostCallback callback = new HostCallback();
        host.factory.getIpMsgProcessor().parseIpMsg("push-9", push("orig9", "000001950001"), callback);
        waitFor(() -> !callback.notified.isEmpty());
        android.app.Activity conversation = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        host.factory.getSmartSmsUtilProcessor().handleRejectOrReceiveIpMsg(conversation, "000001950001");
        waitFor(() -> !server.received("ip/sm/blockService").isEmpty());
        assertEquals(app.getString(com.hihonor.intelligentmessage.R.string.toast_reject_ip_msg),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.received("ip/sm/blockService").get(0).get("blockStatus").getAsInt());

        host.factory.getSmartSmsUtilProcessor().handleRejectOrReceiveIpMsg(conversation, "000001950001");
        waitFor(() -> server.received("ip/sm/blockService").size() > 1);
        assertEquals(app.getString(com.hihonor.intelligentmessage.R.string.toast_receive_ip_msg),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.received("ip/sm/blockService").get(1).get("blockStatus").getAsInt());
    }
}
