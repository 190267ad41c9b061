package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calrorix.sms.feature.mini.WxRequestActivity;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.intelligentmessage.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ActionHandler;

/**
 * A mini program launch request goes out, and WeChat's answer comes back through
 * WXEntryActivity and WxResponseReceiver as a report of the launch result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeChatMiniProgramTest {
    @Rule
    public final HostRule rule = new HostRule();
    private LinkerHost host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("com.hihonor.mms.permission.PROCESS_PUSH_MSG");
        host = rule.start();
        HiAnalyticsManager.clearReports();
    }

    @Test
    public void launchResultComesBackAsAReport() throws Exception {
        ActionHandler.handleAction(host.hostContext, new JSONObject(
                "{\"action\":\"30\",\"url\":\"gh_0123456789ab\",\"deeplink\":\"pages/bill\"}"), 0);
        Intent launch = rule.started();
        assertEquals(WxRequestActivity.class.getName(), launch.getComponent().getClassName());
        Activity request = Robolectric.buildActivity(WxRequestActivity.class, launch).create().get();
        assertTrue(request.isFinishing());
        assertEquals("gh_0123456789ab", WxRequestActivity.currentMiniId);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = -2;
        resp.extMsg = "back";
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        HiAnalyticsManager.Report report = null;
        for (long end = System.currentTimeMillis() + 5000; report == null && System.currentTimeMillis() < end; ) {
            for (HiAnalyticsManager.Report r : HiAnalyticsManager.getReports()) {
                if ("884901010008".equals(r.eventId)) {
                    report = r;
                }
            }
            Thread.sleep(20);
        }
        assertEquals("gh_0123456789ab", report.data.get("ProgramID"));
        assertEquals("-2", report.data.get("ErrorCode"));
        assertEquals("01", report.data.get("FromSource"));
    }
}
