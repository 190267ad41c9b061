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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import host.LinkerHost;
import localserver.LocalServer;
import unnamed.AppContextHolder;
import unnamed.FeedbackFragment;
import unnamed.MoreFragment;

/**
 * The plug-in's feedback page (job 13) and "More" page (job 29), opened by the host through
 * openSmartSmsPage as a conversation screen does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackAndMoreTest {
    private Application app;
    private LinkerHost host;
    private LocalServer server;
    private Object activityThread;
    private Object instrumentation;
    private Context appContext;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activityThread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
        instrumentation = instrumentationField().get(activityThread);
        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 1);
        Settings.Global.putInt(app.getContentResolver(), "intelligent_message_enabled", 1);
        server = startServer();
        host = LinkerHost.start(app);
        appContext = AppContextHolder.appContext;
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        AppContextHolder.appContext = appContext;
        server.stop();
        instrumentationField().set(activityThread, instrumentation);
    }

    /** The app's settings name port 8787; another test run on this machine may hold it for a while. */
    private static LocalServer startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return LocalServer.start(LocalServer.PORT);
            } catch (java.net.BindException e) {
                if (i == 1200) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    private static java.lang.reflect.Field instrumentationField() throws Exception {
        java.lang.reflect.Field field = Class.forName("android.app.ActivityThread").getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        return field;
    }

    /** The activity that the plug-in last started, as the runner's own Instrumentation recorded it. */
    private Intent started() throws Exception {
        Object proxy = instrumentationField().get(activityThread);
        instrumentationField().set(activityThread, instrumentation);
        try {
            return shadowOf(app).getNextStartedActivity();
        } finally {
            instrumentationField().set(activityThread, proxy);
        }
    }

    /** The host opens a plug-in page from a conversation; Android then starts the activity. */
    private TedPageActivity openPage(int type) throws Exception {
        Activity conversation = Robolectric.buildActivity(Activity.class).setup().get();
        host.factory.getSmartSmsUtilProcessor().openSmartSmsPage(conversation, type, new Bundle());
        return Robolectric.buildActivity(TedPageActivity.class, started()).setup().get();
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
        Intent personalise = started();
        assertEquals(TedSubActivity.class.getName(), personalise.getComponent().getClassName());
        assertEquals(7, personalise.getIntExtra("page", 0));
        TedSubActivity sub = Robolectric.buildActivity(TedSubActivity.class, personalise).setup().get();
        assertNotNull(sub.getSupportFragmentManager().findFragmentByTag(sub.getPersonaliseTag()));
    }
}
