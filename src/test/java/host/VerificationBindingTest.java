package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.hihonor.android.telephony.HwSmsInterceptionListenerEx;
import com.hihonor.linker.entry.Linker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTelephony;

import localserver.LocalServer;
import unnamed.SmartSmsPrefs;
import unnamed.SmsRequestUtils;

/**
 * The phone binding (job 20) on a ROM of API level 33, whose key store signs the device's
 * requests: the verification pass asks the service for a code, the service's SMS is taken in and
 * held back, its code is checked and the phone is bound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerificationBindingTest {
    private static final String PHONE = "13800000000";
    @Rule
    public final HostRule rule = new HostRule();
    private LocalServer server;
    private LinkerHost host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The ROM's API level, read once per process.
        ShadowSystemProperties.override("ro.build.magic_api_level", "33");
        Settings.Global.putInt(app.getContentResolver(), "intelligent_message_ip_msg_enabled", 1);
        // One domestic SIM in slot 0, in service, and the host as the default SMS app.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0)
                        .setMcc("460").setMnc("00").setNumber(PHONE).buildSubscriptionInfo());
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(1, telephony);
        shadowOf(telephony).setSubscriberId("460001234567890");
        shadowOf(telephony).setLine1Number(PHONE);
        shadowOf(telephony).setSimOperator("46000");
        ServiceState inService = new ServiceState();
        inService.setState(ServiceState.STATE_IN_SERVICE);
        shadowOf(telephony).setServiceState(inService);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(LinkerHost.HOST_PACKAGE);
        // The device's RCS service, whose chat store the IP messages need.
        ProviderInfo rcs = new ProviderInfo();
        rcs.authority = "rcsim";
        rcs.packageName = "com.android.rcs";
        rcs.name = IpMessageTest.RcsChatStore.class.getName();
        shadowOf(app.getPackageManager()).addOrUpdateProvider(rcs);
        server = LocalServer.start(LocalServer.PORT);
        host = rule.start();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        Linker.getInstance().attach(host.hostContext);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        Linker.getInstance().detach();
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theServicesCodeSmsIsHeldBackCheckedAndThePhoneBound() throws Exception {
        // The push token that the binding carries (job 19).
        host.factory.getIpMsgProcessor().onToken("token-1", new Bundle());
        waitFor(() -> "token-1".equals(SmartSmsPrefs.getPushToken()));
        SmsRequestUtils.getVerificationCodeByScene("OPEN_SWITCH");
        waitFor(() -> server.getVerificationSms(PHONE) != null);
        String sms = server.getVerificationSms(PHONE);
        assertNotNull(sms);

        assertEquals(1, HwSmsInterceptionListenerEx.deliverSmsIntent(SmsInterceptionTest.sms("1065000000", sms)));
        waitFor(() -> !server.getBindings().isEmpty());
        assertTrue(server.getBindings().containsKey(PHONE));
        assertEquals("0", server.getBindings().get(PHONE).get("bindType").getAsString());
    }
}
