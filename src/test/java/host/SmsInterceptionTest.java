package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.GsmAlphabet;
import com.calrorix.sdk.ads.AimPreprocessorHelper;
import com.hihonor.android.telephony.HwSmsInterceptionListenerEx;
import com.hihonor.hianalytics.process.HiAnalyticsManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowTelephony;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import localserver.LocalServer;

import unnamed.StringUtils2;

/**
 * Incoming SMS interception as the ROM asks the listener the plug-in registers at start, and the
 * ad pass decision of AimPreprocessorHelper as the host's ad interceptor asks it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsInterceptionTest {
    private static final String IMSI = "460001234567890";
    private static final String BODY = "Your parcel 8823 is ready for pickup";
    @Rule
    public final HostRule rule = new HostRule();
    private Application app;
    private LinkerHost host;
    /** Rows of the host's content://rcsim/chat: {owner_addr, service_center}. */
    private final java.util.List<Object[]> ipChat = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // One SIM (subscription 0, slot 0) and the host as the default SMS app.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(0).setSimSlotIndex(0).buildSubscriptionInfo());
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSubscriberId(IMSI);
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(0, telephony);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(LinkerHost.HOST_PACKAGE);
        ShadowContentResolver.registerProviderInternal("rcsim", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor rows = new MatrixCursor(new String[]{"owner_addr", "service_center"});
                ipChat.forEach(rows::addRow);
                return rows;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        host = rule.start();
    }

    /** The SMS_DELIVER intent the radio layer builds for a one-part GSM SMS (UCS-2 text). */
    static Intent sms(String from, String body) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);
        pdu.write(0x04);
        if (from.matches("\\d+")) {
            pdu.write(from.length());
            pdu.write(0x81);
            String digits = from.length() % 2 == 0 ? from : from + "F";
            for (int i = 0; i < digits.length(); i += 2) {
                pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
            }
        } else {
            byte[] packed = GsmAlphabet.stringToGsm7BitPacked(from);
            pdu.write((from.length() * 7 + 3) / 4);
            pdu.write(0xD0);
            pdu.write(packed, 1, packed.length - 1);
        }
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.writeBytes(new byte[]{0, 0x08, 0x42, 0x21, (byte) 0x91, 0x01, 0x02, 0x03, 0, (byte) text.length});
        pdu.writeBytes(text);
        return new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
    }

    @Test
    public void smsPassesTheInterceptorsAndACopyOfARecentIpMessageIsBlocked() throws Exception {
        assertTrue(HwSmsInterceptionListenerEx.isAnyListenerRegistered());
        // No IP message: the bind-relationship and AIM checks find nothing, the SMS goes on to the host.
        assertEquals(0, HwSmsInterceptionListenerEx.deliverSmsIntent(sms("1069012345", BODY)));

        ipChat.add(new Object[]{"{\"to\":\"" + IMSI + "\",\"toType\":1,\"cHash\":\"" + StringUtils2.hash(BODY) + "\"}",
                "ipmessage.a2p"});
        assertEquals(1, HwSmsInterceptionListenerEx.deliverSmsIntent(sms("1069012345", BODY)));
        assertEquals(0, HwSmsInterceptionListenerEx.deliverSmsIntent(sms("1069012345", "Your parcel 9911 is ready")));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aCopyPassesWhenTheSwitchIsOffTheHostIsNotTheSmsAppOrTheSenderIsIgnored() throws Exception {
        ipChat.add(new Object[]{"{\"to\":\"" + IMSI + "\",\"toType\":1,\"cHash\":\"" + StringUtils2.hash(BODY) + "\"}",
                "ipmessage.a2p"});
        assertEquals(0, HwSmsInterceptionListenerEx.deliverSmsIntent(sms("shop@mail.cn", BODY)));
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.other.sms");
        assertEquals(0, HwSmsInterceptionListenerEx.deliverSmsIntent(sms("1069012345", BODY)));
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(LinkerHost.HOST_PACKAGE);
        Settings.Global.putInt(app.getContentResolver(), "intelligent_message_enabled", 0);
        assertEquals(0, HwSmsInterceptionListenerEx.deliverSmsIntent(sms("1069012345", BODY)));
    }

    @Test
    public void adPassDecisionFollowsTheRateTheSwitchAndTheAdSwitch() {
        assertNull(new AimPreprocessorHelper(null).isSmsAllowed(BODY, false, 0));
        app.getSharedPreferences("tedSpHelper", 0).edit().putString("ad_remote_config", "{\"adPassRate\":1}").commit();
        AimPreprocessorHelper helper = new AimPreprocessorHelper(host.hostContext);

        Bundle pass = helper.isSmsAllowed(BODY, false, 0);
        assertTrue(pass.getBoolean("isPass"));
        assertEquals(0, pass.getInt("reason"));
        assertEquals(0, pass.getInt("isWhitelist"));
        assertEquals(-1, pass.getInt("isRequestTimeout"));
        assertEquals(1.0, pass.getDouble("passRate"), 0);

        Bundle adSwitch = helper.isSmsAllowed(BODY, true, 0);
        assertFalse(adSwitch.getBoolean("isPass"));
        assertEquals(1, adSwitch.getInt("reason"));

        Settings.Global.putInt(app.getContentResolver(), "intelligent_message_enabled", 0);
        assertEquals(-1, helper.isSmsAllowed(BODY, false, 0).getInt("isWhitelist"));
    }

    @Test
    public void anUpdateAppliesTheWhiteListAndAnSmsOffItKeepsTheRate() throws Exception {
        LocalServer server = HostRule.startServer();
        try {
            AimPreprocessorHelper helper = new AimPreprocessorHelper(host.hostContext);
            BackgroundJobsTest.runUpdateCheck(host);
            HiAnalyticsManager.Report applied = null;
            for (int i = 0; i < 100 && applied == null; i++) {
                Thread.sleep(100);
                applied = HiAnalyticsManager.getReports().stream().filter(r -> r.eventId.equals("884901010008"))
                        .findFirst().orElse(null);
            }
            assertEquals("01", applied.data.get("Status"));

            // The checker took the new list ("01" is its load); an SMS off it is not checked remotely.
            Bundle offList = helper.isSmsAllowed("[Sunrise Mall]Offers at https://m.sunrise-mall.example/w", false, 0);
            assertFalse(offList.getBoolean("isPass"));
            assertEquals(0, offList.getInt("isWhitelist"));
            assertTrue(server.received("aim/white_list").isEmpty());
        } finally {
            RxJavaPlugins.reset();
            server.stop();
        }
    }
}
