package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.hihonor.linker.entry.api.ISmartSmsUtilProcessor;
import com.smartsms.proxy.honor.HonorSmartSmsSdkDoAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.NumberRepository;
import unnamed.SdkActionUtil;
import unnamed.StringUtils2;
import unnamed.TedSdkLauncher;

/**
 * The host's start of the plug-in (jobs 1 to 3), the settings the host reads and writes (job 11) and
 * the copy-code broadcast (job 16), each through the plug-in as the host stand-in loads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostStartTest {
    private Application app;
    private LinkerHost host;
    private Object activityThread;
    private Object instrumentation;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The plug-in swaps the process's Instrumentation for its proxy; the test runner's own
        // is put back afterwards, for the runner's tear-down.
        activityThread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
        instrumentation = instrumentationField().get(activityThread);
        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 1);
        Settings.Global.putInt(app.getContentResolver(), "intelligent_message_enabled", 1);
        HonorSmartSmsSdkDoAction.RECEIVED.clear();
        host = LinkerHost.start(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        instrumentationField().set(activityThread, instrumentation);
    }

    private static java.lang.reflect.Field instrumentationField() throws Exception {
        java.lang.reflect.Field field = Class.forName("android.app.ActivityThread").getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void loadRunsInTheHostAndInitSetsUpTheSdk() {
        assertEquals(LinkerHost.HOST_PACKAGE, TedSdkLauncher.SdkRuntime.appContext.getPackageName());
        assertNotNull(StringUtils2.colorMap.get("number_color"));
        assertNotNull(NumberRepository.channelDao);
        assertSame(host.sdkDoAction, SdkActionUtil.getSdkAction());
    }

    @Test
    public void settingsAreStoredAndTheSwitchKeyFollowsTheGlobalSetting() {
        ISmartSmsUtilProcessor util = host.factory.getSmartSmsUtilProcessor();
        util.setConfigValueByKey("SUPPORT_NETWORK_TYPE", "1");
        assertEquals("1", util.getConfigValueByKey("SUPPORT_NETWORK_TYPE", "0"));
        assertEquals("true", util.getConfigValueByKey("smartsms_enhance", "x"));
        Settings.Global.putInt(app.getContentResolver(), "intelligent_message_enabled", 0);
        assertEquals("false", util.getConfigValueByKey("smartsms_enhance", "x"));
    }

    @Test
    public void copyCodeBroadcastCopiesTheCodeAndTellsTheHost() {
        shadowOf(app).grantPermissions("com.hihonor.mms.permission.PROCESS_PUSH_MSG");
        app.sendBroadcast(new Intent("hnsmart.sms.plugin.intent.action.NOTIFICATION")
                .putExtra("smsType", "verifyCode").putExtra("verifyCode", "482913").putExtra("msgId", "7"));
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("482913", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(HonorSmartSmsSdkDoAction.RECEIVED.toString().contains("xy.action.msg_have_read"));
    }
}
