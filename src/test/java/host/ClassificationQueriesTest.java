package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.calrorix.sms.feature.ui.TedWebViewActivity;
import com.calrorix.sms.model.TedChannel;
import com.hihonor.linker.entry.api.IBindComInfoEvent;
import com.hihonor.linker.entry.api.ISmartSmsUtilProcessor;
import com.hihonor.linker.entry.model.ComInfoData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import unnamed.NumberRepository;
import unnamed.StringUtils2;

/**
 * The host's classification queries through the util processor of the plug-in as the
 * host stand-in loads it: service numbers and their VIP page, enterprise senders, the IP-service
 * answers, the parser's algorithm version and the number-archive rules. (parseSmsType finds no
 * type here: its verification pattern is a hidden string.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassificationQueriesTest {
    /** The build time of the parser resources an earlier update installed. */
    private static final long RES_TIME = new GregorianCalendar(2024, 5, 10, 9, 30).getTimeInMillis();
    @Rule
    public final HostRule rule = new HostRule();
    private Application app;
    private LinkerHost host;
    private ISmartSmsUtilProcessor util;
    private LocalServer server;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File res = new File(app.getFilesDir(), "teddata/bls/res_version.properties");
        res.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(res)) {
            out.write("versionNumber=0\nlastTime=" + RES_TIME + "\n");
        }
        server = HostRule.startServer();
        host = rule.start();
        util = host.factory.getSmartSmsUtilProcessor();
        server.setSecret("number", (String) StringUtils2.colorMap.get("number_color"));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        worker.shutdownNow();
    }

    /** The host's calls that must not run on the main thread (Room refuses them there). */
    private <T> T offMain(Callable<T> call) throws Exception {
        return worker.submit(call).get(30, TimeUnit.SECONDS);
    }

    @Test
    public void serviceNumberIsAPublicPortWithTheSwitchOnAndItsVipPageOpensOnce() throws Exception {
        // The conversation list binds the sender first: the number server's VIP channel and logo are stored.
        IBindComInfoEvent ignored = new IBindComInfoEvent() {
            public void onBindSuccess(int bindType, String number, ComInfoData data, boolean isMainThread) { }
            public void onBindFail(int bindType, String number, int errorCode) { }
        };
        offMain(() -> {
            host.factory.getComInfoProcessor().bindNameAndPurpose("95588", null, null, false, ignored);
            host.factory.getComInfoProcessor().bindNameAndPurpose("95598", null, null, false, ignored);
            return null;
        });
        assertEquals(2, server.received("number").size());
        Settings.Global.putInt(app.getContentResolver(), "intelligent_message_enabled", 0);
        assertFalse(util.isPubPort("95588"));
        Settings.Global.putInt(app.getContentResolver(), "intelligent_message_enabled", 1);
        assertTrue(util.isPubPort("95588"));
        // A known sender that is no VIP is no public port.
        assertFalse(util.isPubPort("95598"));

        Activity conversation = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("address", "95588");
        util.openSmartSmsPage(conversation, 1, bundle);
        Intent vip = rule.started();
        assertEquals(TedWebViewActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("vip_page", vip.getStringExtra("page_type"));
        assertEquals("http://127.0.0.1:8787/pages/vip.html?number=95588", vip.getStringExtra("page_url"));
        // The service's page loads, without the bridge that the plug-in's own pages get.
        TedWebViewActivity page = Robolectric.buildActivity(TedWebViewActivity.class, vip).setup().get();
        assertEquals(vip.getStringExtra("page_url"), shadowOf(page.webView).getLastLoadedUrl());
        assertNull(shadowOf(page.webView).getJavascriptInterface("hicareJsInterface"));
        util.openSmartSmsPage(conversation, 1, bundle);
        assertNull(rule.started());
    }

    @Test
    public void serviceNumbersAreEnterpriseAndPersonalNumbersAreNot() {
        assertTrue(util.isEnterpriseSms("95588", "95588", new HashMap<>()));
        assertFalse(util.isEnterpriseSms("+86 138-0013-8000", "13800138000", new HashMap<>()));
    }

    private static TedChannel ipService(String number, boolean blocked) {
        return new TedChannel(number, "Metro Power Notices", null, null, -1, 0, null, null, 0,
                System.currentTimeMillis(), 0L, "", blocked, "", "");
    }

    @Test
    public void ipAnswersNeedAnIpHostAndItsCachedChannel() throws Exception {
        // Channels stored by an earlier run, loaded into the number cache as the host opens its list.
        offMain(() -> {
            NumberRepository.channelDao.insert(ipService("000001950001", false));
            NumberRepository.channelDao.insert(ipService("000001950002", true));
            NumberRepository.channelDao.insert(ipService("95555", false));
            return host.factory.getComInfoProcessor().loadComInfoToCache(List.of("000001950001", "000001950002", "95555"));
        });
        assertTrue(util.hasPubPortal("000001950001"));
        assertTrue(util.isShowRejectIpMsg("000001950001"));
        assertFalse(util.isShowRejectIpMsg("000001950002"));
        assertFalse(util.hasPubPortal("95555"));
        assertFalse(util.hasPubPortal("000001950009"));
        assertFalse(util.isShowRejectIpMsg("000001950009"));

        Bundle item = new Bundle();
        item.putString("orgPhoneNum", "000001950009");
        assertTrue(util.isShowCornerMenuItem(0, item));
        item.putString("orgPhoneNum", "95555");
        assertFalse(util.isShowCornerMenuItem(0, item));
        // An IP host is a public port even with smart SMS off.
        Settings.Global.putInt(app.getContentResolver(), "intelligent_message_enabled", 0);
        assertTrue(util.isPubPort("000001950009"));
    }

    @Test
    public void algorithmVersionIsTheParserResourcesBuildHour() {
        // The card model shipped with the plug-in is newer than the installed resources and replaces them.
        assertEquals(new SimpleDateFormat("yyyyMMddHH").format(new Date(1736935200000L)), util.getAlgorithmVersion());
    }

    @Test
    public void numberRulesAreSentOnlyWhenTheHostsVersionDiffers() throws Exception {
        List<Object[]> answers = new ArrayList<>();
        util.queryNewNumRules("0", 0, 0, new HashMap<>(), values -> answers.add(values));
        assertEquals(0, answers.get(0)[0]);
        JSONObject rules = (JSONObject) answers.get(0)[1];
        assertEquals(1, rules.getInt("status"));
        JSONObject body = new JSONObject(rules.getString("body"));
        JSONObject data = new JSONObject(body.getString("data"));
        assertEquals("10000,10010,10086", data.getString("prefix_hw_service_operator_add"));
        assertEquals("1065,1066,1069", data.getString("prefix_hw_service_106_add"));

        util.queryNewNumRules(body.getString("ver"), 0, 0, new HashMap<>(), values -> answers.add(values));
        assertEquals(-999, answers.get(1)[0]);
        assertNull(answers.get(1)[1]);
    }
}
