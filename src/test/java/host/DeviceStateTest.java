package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.calrorix.sdk.SimCardUtil;
import com.hihonor.android.telephony.HwSmsInterceptionListenerEx;
import com.hihonor.linker.entry.api.ISmartSmsUtilProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * The smart-SMS switch as the host settings and the global setting change it, and the
 * device-state receivers the plug-in registers at start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceStateTest {
    @Rule
    public final HostRule rule = new HostRule();
    private Application app;
    private ContentResolver resolver;
    private LinkerHost host;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        server = HostRule.startServer();
        host = rule.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The global switch as the system settings change it: written, then its observers told. */
    private void setGlobalSwitch(int value) {
        Settings.Global.putInt(resolver, "intelligent_message_enabled", value);
        resolver.notifyChange(Settings.Global.getUriFor("intelligent_message_enabled"), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void switchingOffUnregistersInterceptionAndSwitchingOnRegistersItAgain() throws Exception {
        ISmartSmsUtilProcessor util = host.factory.getSmartSmsUtilProcessor();
        assertTrue(HwSmsInterceptionListenerEx.isAnyListenerRegistered());

        setGlobalSwitch(0);
        assertEquals(0, Settings.Global.getInt(resolver, "intelligent_message_ip_msg_enabled"));
        util.setConfigValueByKey("linker_smart_message_enhance", "false");
        await(() -> !HwSmsInterceptionListenerEx.isAnyListenerRegistered());

        setGlobalSwitch(1);
        assertEquals(1, Settings.Global.getInt(resolver, "intelligent_message_ip_msg_enabled"));
        util.setConfigValueByKey("linker_smart_message_enhance", "true");
        await(HwSmsInterceptionListenerEx::isAnyListenerRegistered);
    }

    @Test
    public void simChangeReportsTheSimsNumberToTheAimService() throws Exception {
        // The start's own report (no SIM yet) is through before the SIM comes in.
        await(() -> SimCardUtil.initialized);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(1, telephony);
        shadowOf(telephony).setLine1Number("13800000000");
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        await(() -> SimCardUtil.simStateReceiver != null);
        SimCardUtil.simStateReceiver.onReceive(app, new Intent("android.intent.action.SIM_STATE_CHANGED").putExtra("ss", "LOADED"));
        await(() -> server.received("aim/status").stream().anyMatch(r -> r.get("phones").toString().contains("13800000000")));
    }

    private long uploadsOf(String token) {
        return server.received("ip/sm/uploadPushToken").stream()
                .filter(request -> token.equals(request.get("pushToken").getAsString())).count();
    }

    @Test
    public void connectingPowerUploadsThePushTokenAgain() throws Exception {
        String token = "token-" + System.nanoTime();
        host.factory.getIpMsgProcessor().onToken(token, new Bundle());
        await(() -> uploadsOf(token) == 1);

        Intent power = new Intent(Intent.ACTION_POWER_CONNECTED);
        // The plug-in registers its receiver from a startup task on its own executor.
        await(() -> shadowOf(app).hasReceiverForIntent(power));
        app.sendBroadcast(power);
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> uploadsOf(token) == 2);
    }
}
