package com.calrorix.sms.feature.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.calrorix.sms.plugin.databinding.FragmentFeedbackBinding;
import com.hihonor.intelligentmessage.R;
import com.calrorix.sms.plugin.databinding.FragmentMoreBinding;
import com.google.gson.JsonObject;
import com.hihonor.hianalytics.process.HiAnalyticsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import host.HostRule;
import host.LinkerHost;
import localserver.LocalServer;
import unnamed.AppContextHolder;
import unnamed.FeedbackFragment;
import unnamed.MoreFragment;

/**
 * The plug-in's feedback page and "More" page, opened by the host through
 * openSmartSmsPage as a conversation screen does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackAndMoreTest {
    @Rule
    public final HostRule rule = new HostRule();
    private Application app;
    private LinkerHost host;
    private LocalServer server;
    private Context appContext;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = HostRule.startServer();
        host = LinkerHost.start(app);
        appContext = AppContextHolder.appContext;
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        AppContextHolder.appContext = appContext;
        server.stop();
    }

    /** The host opens a plug-in page from a conversation; Android then starts the activity. */
    private TedPageActivity openPage(int type) throws Exception {
        Activity conversation = Robolectric.buildActivity(Activity.class).setup().get();
        host.factory.getSmartSmsUtilProcessor().openSmartSmsPage(conversation, type, new Bundle());
        return Robolectric.buildActivity(TedPageActivity.class, rule.started()).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Test
    public void feedbackSubmitPostsTheComplaintToTheFeedbackService() throws Exception {
        TedPageActivity page = openPage(4);
        FeedbackFragment feedback = (FeedbackFragment) page.getSupportFragmentManager().findFragmentByTag(page.getFeedbackTag());
        FragmentFeedbackBinding form = feedback.getBinding();
        form.feedbackSuggestion.setChecked(true);
        form.feedbackEdit.setText("The card shows the wrong amount");
        form.feedbackTel.setText("13800138000");
        assertTrue(form.complaintSubmit.isEnabled());
        form.complaintSubmit.performClick();
        await(() -> !server.getFeedbackSubmissions().isEmpty());
        JsonObject params = server.getFeedbackSubmissions().get(0).getAsJsonObject("params");
        assertEquals(2, params.get("source").getAsInt());
        assertEquals(form.feedbackSuggestion.getText().toString(), params.get("errorType").getAsString());
        assertEquals("The card shows the wrong amount", params.get("errorDesc").getAsString());
        assertEquals("13800138000", params.get("telephone").getAsString());
    }

    @Test
    public void feedbackNeedsFiveCharactersAndAValidPhoneBeforeItIsSent() throws Exception {
        FeedbackFragment feedback = (FeedbackFragment) openPage(4).getSupportFragmentManager().findFragmentByTag("tagFeedback");
        FragmentFeedbackBinding form = feedback.getBinding();
        form.feedbackSuggestion.setChecked(true);
        form.feedbackEdit.setText("Bad");
        form.complaintSubmit.performClick();
        assertEquals(String.format(app.getString(R.string.feedback_des_hint), 5), ShadowToast.getTextOfLatestToast());
        form.feedbackEdit.setText("The card shows the wrong amount");
        form.feedbackTel.setText("12345");
        form.complaintSubmit.performClick();
        assertEquals(app.getString(R.string.complaint_tel_input_error), ShadowToast.getTextOfLatestToast());
        Thread.sleep(500);
        assertTrue(server.getFeedbackSubmissions().isEmpty());
    }

    @Test
    public void morePagePushSwitchStoresAndReportsAndPersonaliseOpensItsPage() throws Exception {
        // Inside the host, the plug-in's application context is the host's, so the plug-in counts
        // as linked; the stand-in's application is the test's own.
        AppContextHolder.appContext = host.hostContext;
        TedPageActivity page = openPage(5);
        MoreFragment more = (MoreFragment) page.getSupportFragmentManager().findFragmentByTag(page.getMoreTag());
        FragmentMoreBinding rows = more.getBinding();
        assertTrue(rows.pushSwitch.isChecked());
        HiAnalyticsManager.clearReports();
        rows.pushSwitch.setChecked(false);
        assertEquals(0, Settings.Global.getInt(app.getContentResolver(), "intelligent_message_ip_msg_enabled", -1));
        await(() -> HiAnalyticsManager.getReports().stream().anyMatch(r -> r.eventId.equals("884901010019")));
        assertTrue(HiAnalyticsManager.getReports().stream().anyMatch(r -> r.eventId.equals("884901010019")));

        rows.personalise.performClick();
        Intent personalise = rule.started();
        assertEquals(TedSubActivity.class.getName(), personalise.getComponent().getClassName());
        assertEquals(7, personalise.getIntExtra("page", 0));
        TedSubActivity sub = Robolectric.buildActivity(TedSubActivity.class, personalise).setup().get();
        assertNotNull(sub.getSupportFragmentManager().findFragmentByTag(sub.getPersonaliseTag()));
    }
}
