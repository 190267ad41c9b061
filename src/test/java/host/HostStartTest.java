package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.hihonor.intelligentmessage.R;
import com.hihonor.linker.entry.api.ISmartSmsUtilProcessor;
import com.smartsms.proxy.honor.HonorSmartSmsSdkDoAction;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.Toast;

import com.calrorix.sms.feature.ui.TedPageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionHandler;
import unnamed.NumberRepository;
import unnamed.SdkActionUtil;
import unnamed.StringUtils2;
import unnamed.TedSdkLauncher;

/**
 * The host's start of the plug-in and the host's calls into it: card actions, classification
 * queries, settings, plug-in pages and the copy-code broadcast, each through the plug-in as the
 * host stand-in loads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostStartTest {
    @Rule
    public final HostRule rule = new HostRule();
    private Application app;
    private LinkerHost host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HonorSmartSmsSdkDoAction.RECEIVED.clear();
        host = rule.start();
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

    @Test
    public void composerActionOpensTheHostComposerAndNeedsANumber() throws Exception {
        ActionHandler.handleAction(app, new JSONObject("{\"action\":\"2\",\"number\":\" 10086 \",\"message\":\" CXLL \"}"), 0);
        Intent composer = rule.started();
        assertEquals(Intent.ACTION_SENDTO, composer.getAction());
        assertEquals("com.hihonor.mms", composer.getPackage());
        assertEquals("smsto:10086", composer.getDataString());
        assertEquals("CXLL", composer.getStringExtra("sms_body"));

        ActionHandler.handleAction(app, new JSONObject("{\"action\":\"2\",\"number\":\"\",\"message\":\"CXLL\"}"), 0);
        assertNull(rule.started());
    }

    @Test
    public void networkCheckAnswersOkNoneOrError() {
        ISmartSmsUtilProcessor util = host.factory.getSmartSmsUtilProcessor();
        assertEquals(0, util.checkNetWork(app, 0));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(1, util.checkNetWork(app, 0));
        assertEquals(-1, util.checkNetWork(app, 9));
    }

    @Test
    public void pagesOpenByTypeAndFeedbackNeedsTheSwitch() throws Exception {
        ISmartSmsUtilProcessor util = host.factory.getSmartSmsUtilProcessor();
        android.app.Activity conversation = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        util.openSmartSmsPage(conversation, 5, new Bundle());
        Intent more = rule.started();
        assertEquals(TedPageActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(5, more.getIntExtra("page", 0));

        Settings.Global.putInt(app.getContentResolver(), "intelligent_message_enabled", 0);
        util.openSmartSmsPage(conversation, 4, new Bundle());
        assertNull(rule.started());
        assertEquals(app.getString(R.string.feedback_intelligent_not_open_toast), ShadowToast.getTextOfLatestToast());
    }
}
