package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import com.calrorix.sdk.sms.listener.TedSmsInterception;
import com.calrorix.sdk.update.UpdateManager;
import com.google.gson.JsonObject;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.linker.entry.api.ISmartSmsUtilProcessor;
import com.hihonor.linker.entry.api.IStatisticsEventProcessor;
import com.smartsms.proxy.honor.HonorSmartSmsSdkDoAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import localserver.LocalServer;
import unnamed.RecordKeyBuilder;
import unnamed.RemoteConfigProcessor;
import unnamed.TedParserFacade;
import unnamed.UpdateLogger;

/**
 * Background jobs of the plug-in once the host has loaded it: the secondary init, the plug-in
 * update check, resource updates from the local server, remote config and the host's analytics
 * events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackgroundJobsTest {
    @Rule
    public final HostRule rule = new HostRule();
    private Application app;
    private LinkerHost host;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = HostRule.startServer();
        HiAnalyticsManager.clearReports();
        host = rule.start();
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        server.stop();
    }

    /** Room refuses the main thread, as it does on the device. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get(10, TimeUnit.SECONDS);
    }

    private static HiAnalyticsManager.Report report(String eventId) {
        return HiAnalyticsManager.getReports().stream().filter(r -> r.eventId.equals(eventId)).findFirst().orElse(null);
    }

    @Test
    public void secondaryInitStartsUpdatesRegistersInterceptionAndReportsIt() {
        HiAnalyticsManager.Report init = report("884901010040");
        assertEquals("plugin_init_monitor", init.data.get("eventName"));
        assertEquals("1", init.data.get("isRegisterInterceptor"));
        assertTrue(TedSmsInterception.isInitSuccess());
        assertEquals(2, UpdateManager.updateLock.state);
        assertTrue(UpdateManager.resDir.isDirectory());
        assertEquals("ted_res", UpdateManager.resDir.getName());
    }

    @Test
    public void switchingOnOffersTheServersNewerPluginToTheHost() throws Exception {
        host.factory.getSmartSmsUtilProcessor().setConfigValueByKey("linker_smart_message_enhance", "true");
        for (int i = 0; i < 100 && HonorSmartSmsSdkDoAction.RECEIVED.stream().noneMatch(e -> e.startsWith("event 10005")); i++) {
            Thread.sleep(100);
        }
        assertEquals("com.hihonor.intelligentmessage",
                server.received("update/plugin").get(0).getAsJsonObject("data").get("packageName").getAsString());
        assertTrue(HonorSmartSmsSdkDoAction.RECEIVED.stream().anyMatch(e -> e.startsWith("event 10005") && e.contains("versionCode=9053400")));
    }

    /** Runs the timed update check: the device on an unmetered network, the 2-hour timer on a test clock. */
    static void runUpdateCheck(LinkerHost host) throws InterruptedException {
        ConnectivityManager connectivity = UpdateLogger.connectivityManager;
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), new NetworkCapabilities.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED).build());
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // The host's network setting restarts the update schedule: off, then any network.
        ISmartSmsUtilProcessor util = host.factory.getSmartSmsUtilProcessor();
        util.setConfigValueByKey("SUPPORT_NETWORK_TYPE", "0");
        util.setConfigValueByKey("SUPPORT_NETWORK_TYPE", "2");
        for (int i = 0; i < 100 && UpdateManager.timerDisposable == null; i++) {
            Thread.sleep(50);
        }
        clock.advanceTimeBy(3, TimeUnit.HOURS);
    }

    @Test
    public void timedUpdateCheckPostsToTheServerAndAppliesTheServedFiles() throws Exception {
        runUpdateCheck(host);
        ISmartSmsUtilProcessor util = host.factory.getSmartSmsUtilProcessor();
        String key = RecordKeyBuilder.buildKey("card_black_list.dat.2");
        String model = RecordKeyBuilder.buildKey("1740823200000_baolongconfig.zip");
        for (int i = 0; i < 100 && offMain(() -> UpdateManager.recordDao.query(model)) == null; i++) {
            Thread.sleep(100);
        }
        JsonObject request = server.received("update").get(0).getAsJsonObject("data");
        assertEquals("baolongconfig", request.get("requestfilesignKey").getAsString());
        assertNotNull(offMain(() -> UpdateManager.recordDao.query(key)));
        assertNull(offMain(() -> UpdateManager.recordDao.query("TedUpdate")));
        assertTrue(offMain(() -> UpdateManager.recordDao.query("TedUpdater")).getData().contains("\"index\":2"));
        // The server's newer card model was unzipped and the engine now runs on it.
        String newer = new SimpleDateFormat("yyyyMMddHH").format(new Date(1740823200000L));
        for (int i = 0; i < 100 && !newer.equals(util.getAlgorithmVersion()); i++) {
            Thread.sleep(100);
        }
        assertEquals(newer, util.getAlgorithmVersion());
        assertEquals("1740823200000", TedParserFacade.engine.engine.recognizerTree.name);
    }

    @Test
    public void wifiOnlyUpdatesDoNotCheckOnAMeteredNetwork() throws Exception {
        ConnectivityManager connectivity = UpdateLogger.connectivityManager;
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), new NetworkCapabilities.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build());
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ISmartSmsUtilProcessor util = host.factory.getSmartSmsUtilProcessor();
        util.setConfigValueByKey("SUPPORT_NETWORK_TYPE", "0");
        util.setConfigValueByKey("SUPPORT_NETWORK_TYPE", "1");
        for (int i = 0; i < 100 && UpdateManager.netCapability != 2; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        clock.advanceTimeBy(3, TimeUnit.HOURS);
        Thread.sleep(500);
        assertNull(UpdateManager.timerDisposable);
        assertTrue(server.received("update").isEmpty());
    }

    @Test
    public void remoteConfigStopsAtItsHiddenSecretAndTheKeysKeepTheirDefaults() {
        // The secret key resource is a hidden string: it decrypts to "", so the client refuses to
        // sign and nothing reaches the remote-config service.
        RemoteConfigProcessor config = RemoteConfigProcessor.getInstance();
        assertNotNull(config.remoteConfig);
        config.fetchIfExpired();
        config.fetch();
        assertTrue(server.received("remote-config").isEmpty());
        assertTrue(server.getRefused().stream().noneMatch(refused -> refused.startsWith("remote-config")));
        assertNull(RemoteConfigProcessor.getRemoteConfigValue("verify_code_auth_expire_time"));
        assertNull(RemoteConfigProcessor.getRemoteConfigValue("app_store_display_type"));
    }

    @Test
    public void hostEventsGoToTheirAnalyticsIdsAndBusinessEventsNeedIpMessages() throws Exception {
        IStatisticsEventProcessor stats = host.factory.getStatisticsEventProcessor();
        Bundle extra = new Bundle();
        extra.putString("number", "10086");
        stats.onEvent("sm_ip_msg_delete", null, extra);
        stats.onEvent("ad_intercept_engine_result", null, extra);
        stats.onEvent("ad_intercept_engine", null, extra);
        assertNull(report("884901010017"));
        assertEquals("10086", report("884903020002").data.get("number"));
        assertEquals("900001141", report("884903020004").appId);

        // The device gets the RCS service that IP messages need.
        ProviderInfo rcs = new ProviderInfo();
        rcs.authority = "rcsim";
        rcs.name = "RcsChatProvider";
        rcs.packageName = app.getPackageName();
        shadowOf(app.getPackageManager()).addOrUpdateProvider(rcs);
        stats.onEvent("sm_ip_msg_delete", null, extra);
        assertEquals("10086", report("884901010017").data.get("number"));
    }
}
