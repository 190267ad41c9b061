package host;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calrorix.sms.feature.ui.TedPageActivity;
import com.hihonor.hianalytics.process.HiAnalyticsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plug-in's teardown: UNLOAD closes the plug-in's pages, drops its receivers and releases the SDK.
 * The release shuts the SDK's process-wide pools, so each test class runs in a JVM of its own (pom).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginUnloadTest {
    @Rule
    public final HostRule rule = new HostRule();

    @Test
    public void unloadClosesPagesDropsReceiversAndReleasesTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("com.hihonor.mms.permission.PROCESS_PUSH_MSG");
        LinkerHost host = rule.start();
        Activity page = Robolectric.buildActivity(TedPageActivity.class, new Intent().putExtra("page", 5)).setup().get();
        Intent copyCode = new Intent("hnsmart.sms.plugin.intent.action.NOTIFICATION");
        assertTrue(shadowOf(app).hasReceiverForIntent(copyCode));
        HiAnalyticsManager.clearReports();

        host.stop();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        boolean released = false;
        for (long end = System.currentTimeMillis() + 5000; !released && System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (HiAnalyticsManager.Report report : HiAnalyticsManager.getReports()) {
                released |= "884901010039".equals(report.eventId);
            }
        }
        assertTrue(released);
        assertFalse(shadowOf(app).hasReceiverForIntent(copyCode));
    }
}
