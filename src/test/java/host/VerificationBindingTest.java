package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.calrorix.sdk.sms.listener.TedSmsInterception;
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
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTelephony;

import localserver.LocalServer;
import unnamed.IpMessageHelper;
import unnamed.SmartSmsPrefs;
import unnamed.SmsRequestUtils;

/**
 * The phone binding on a ROM of API level 33, whose key store signs the device's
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
        IpMessageTest.ipMessageDevice(app);
        // The host as the default SMS app.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(LinkerHost.HOST_PACKAGE);
        server = HostRule.startServer();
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

    @Test
    public void theServicesCodeSmsIsHeldBackCheckedAndThePhoneBound() throws Exception {
        // The push token that the binding carries.
        host.factory.getIpMsgProcessor().onToken("token-1", new Bundle());
        IpMessageTest.waitFor(() -> "token-1".equals(SmartSmsPrefs.getPushToken()));
        // The pass needs the SMS interception, its context and the IP-message client, which the plug-in's init sets
        // up off the main thread; a request built before the client is ready fails at once.
        IpMessageTest.waitFor(() -> TedSmsInterception.isInitSuccess() && SmsRequestUtils.appContext != null
                && IpMessageHelper.LOG.state == 2);
        SmsRequestUtils.getVerificationCodeByScene("OPEN_SWITCH");
        IpMessageTest.waitFor(() -> server.getVerificationSms(PHONE) != null);
        String sms = server.getVerificationSms(PHONE);
        assertNotNull(sms);

        assertEquals(1, HwSmsInterceptionListenerEx.deliverSmsIntent(SmsInterceptionTest.sms("1065000000", sms)));
        IpMessageTest.waitFor(() -> !server.getBindings().isEmpty());
        assertTrue(server.getBindings().containsKey(PHONE));
        assertEquals("0", server.getBindings().get(PHONE).get("bindType").getAsString());
    }
}
