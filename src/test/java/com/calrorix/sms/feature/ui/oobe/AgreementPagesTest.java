package com.calrorix.sms.feature.ui.oobe;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.hihonor.intelligentmessage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

/**
 * The user agreement and privacy statement pages load their local agreement file; the
 * permission notice shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgreementPagesTest {

    private static void assertLoadsAsset(Class<? extends Activity> page, String folder) throws Exception {
        Activity activity = Robolectric.buildActivity(page).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "file:///android_asset/" + folder + "/";
        assertTrue(url, url.startsWith(prefix) && url.contains("/agrFile.html"));
        String asset = url.substring("file:///android_asset/".length(), url.indexOf("/agrFile.html") + 13);
        try (InputStream in = activity.getAssets().open(asset)) {
            assertNotNull(in);
        }
    }

    /** The permission notice page shows the notice and closes with it. */
    @Test
    public void permissionNoticeShowsTheNoticeAndClosesWithIt() {
        Activity activity = Robolectric.buildActivity(PermissionNoticeActivity.class).setup().get();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertNotNull(notice.findViewById(R.id.dialog_agreement_agree_content1));
        notice.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachPageLoadsItsOwnAgreementFile() throws Exception {
        assertLoadsAsset(UserAgreementActivity.class, "oobe/1380/cn/b0/20230913");
        assertLoadsAsset(PrivacyStatementActivity.class, "oobe/1381/cn/b0/20230913");
    }
}
