package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrorix.sms.db.TedMessageDao;
import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.model.TedMenu;
import com.calrorix.sms.model.TedMessage;
import com.calrorix.sms.plugin.MessageHelper;
import com.hihonor.linker.entry.api.IBindComInfoEvent;
import com.hihonor.linker.entry.api.IComInfoProcessor;
import com.hihonor.linker.entry.api.IMenuProcessor;
import com.hihonor.linker.entry.api.ISmartSmsUtilProcessor;
import com.hihonor.linker.entry.model.ComInfoData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import unnamed.DaoFactory;
import unnamed.NumberCache;
import unnamed.NumberRepository;
import unnamed.StringUtils2;
import unnamed.UpdaterLog;

/**
 * Sender names and logos (job 7), the service-number bottom menu (job 8) and a conversation's
 * cache (job 9), each through the processors of the plug-in as the host stand-in loads it, with
 * the number service on the local server. The number and menu clients sign with the colour
 * strings SmartSmsApp builds ("number_color", "menu_color"), which the server is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SenderAndMenuTest {
    @Rule
    public final HostRule rule = new HostRule();
    private Application app;
    private LinkerHost host;
    private LocalServer server;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = HostRule.startServer();
        host = rule.start();
        server.setSecret("number", (String) StringUtils2.colorMap.get("number_color"));
        server.setSecret("menu", (String) StringUtils2.colorMap.get("menu_color"));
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

    /** Runs the main looper until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    /** The host list item's bind callbacks, by "bindType:number". */
    private static final class Binds implements IBindComInfoEvent {
        final Map<String, ComInfoData> done = new ConcurrentHashMap<>();

        @Override
        public void onBindSuccess(int bindType, String number, ComInfoData data, boolean isMainThread) {
            done.put(bindType + ":" + number, data);
        }

        @Override
        public void onBindFail(int bindType, String number, int errorCode) {
        }

        ComInfoData get(int bindType, String number) throws Exception {
            await(() -> done.containsKey(bindType + ":" + number));
            return done.get(bindType + ":" + number);
        }
    }

    @Test
    public void senderNameAndLogoComeFromTheTopNumbersTheCacheAndTheNumberServer() throws Exception {
        IComInfoProcessor info = host.factory.getComInfoProcessor();
        Binds binds = new Binds();
        // A top-50 number binds at once from the bundled asset.
        info.bindComInfoLogo("10086", null, false, binds);
        assertEquals("Mobile Service", binds.get(1, "10086").getComName());
        assertNotNull(binds.get(1, "10086").getLogo());

        // A channel stored by an earlier run is loaded into the number cache and binds from it.
        offMain(() -> {
            NumberRepository.channelDao.insert(new TedChannel("95555", "Harbour Water", null, null, -1, 0,
                    null, null, 0, System.currentTimeMillis(), 0L, "", false, "", ""));
            return info.loadComInfoToCache(List.of("95555"));
        });
        assertNotNull(NumberCache.getChannelFromCache("95555"));
        info.bindNameAndPurpose("95555", null, null, false, binds);
        assertEquals("Harbour Water", binds.get(2, "95555").getComName());
        assertTrue(server.received("number").isEmpty());

        // A number nothing local knows is asked of the number server, with its logo.
        offMain(() -> {
            info.bindNameAndPurpose("95598", null, null, false, binds);
            return null;
        });
        assertEquals("Metro Power", binds.get(2, "95598").getComName());
        assertEquals("95598", server.received("number").get(0).getAsJsonObject("data").get("phone").getAsString());
        // Its logo came with it: the logo bind decodes it into the logo cache, where the host
        // then reads it, until the cache is cleared.
        info.bindComInfoLogo("95598", null, false, binds);
        assertNotNull(binds.get(1, "95598").getLogo());
        assertNotNull(info.getLogoByNumberFromCache("95598"));
        assertEquals(1, server.received("number").size());
        assertEquals(0, info.clearComInfoCache());
        assertNull(info.getLogoByNumberFromCache("95598"));
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void serviceNumberMenuIsFetchedStoredAndShown() throws Exception {
        Activity compose = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(compose);
        FrameLayout editLayout = new FrameLayout(compose);
        FrameLayout menuLayout = new FrameLayout(compose);
        View editToMenu = new View(compose);
        root.addView(editLayout);
        root.addView(editToMenu);
        root.addView(menuLayout);
        compose.setContentView(root);
        IMenuProcessor menu = host.factory.getMenuProcessor();
        assertEquals(999, menu.init(compose, "95588", "iccid", editToMenu, editLayout, menuLayout, new HashMap<>()));

        assertEquals(0, (int) offMain(() -> menu.init(compose, "95588", "iccid", editToMenu, editLayout, menuLayout, new HashMap<>())));
        await(() -> texts(menuLayout, new ArrayList<>()).contains("Balance"));
        assertTrue(texts(menuLayout, new ArrayList<>()).contains("Services"));
        assertEquals("shop-citybank", server.received("menu").get(0).getAsJsonObject("data").get("shopid").getAsString());
        TedMenu stored = offMain(() -> NumberRepository.menuDao.query("95588", "shop-citybank"));
        assertEquals(3, stored.getTimestamp());

        menu.showMenu();
        assertEquals(View.GONE, editLayout.getVisibility());
        assertEquals(View.VISIBLE, menuLayout.getVisibility());
        menu.hideMenu();
        assertEquals(View.VISIBLE, editLayout.getVisibility());
        assertEquals(View.GONE, menuLayout.getVisibility());
        assertFalse(menu.isPopMenuShow());

        // The stored menu is current (status 5), so a second init shows it again.
        assertEquals(0, (int) offMain(() -> menu.init(compose, "95588", "iccid", editToMenu, editLayout, menuLayout, new HashMap<>())));
        assertEquals(3, server.received("menu").get(1).getAsJsonObject("data").get("lasttime").getAsInt());
    }

    @Test
    public void menuIsRefusedForIpNumbersAnUnreadyDeviceAndOverseas() throws Exception {
        Activity compose = Robolectric.buildActivity(Activity.class).setup().get();
        Callable<Integer> init = () -> host.factory.getMenuProcessor().init(compose, "95588", "iccid",
                new View(compose), new FrameLayout(compose), new FrameLayout(compose), new HashMap<>());
        assertEquals(-201, (int) offMain(() -> host.factory.getMenuProcessor().init(compose, "000001svc", "iccid",
                new View(compose), new FrameLayout(compose), new FrameLayout(compose), new HashMap<>())));

        Settings.Global.putInt(app.getContentResolver(), "intelligent_message_enabled", 0);
        assertEquals(-201, (int) offMain(init));
        Settings.Global.putInt(app.getContentResolver(), "intelligent_message_enabled", 1);

        System.setProperty("host.overseas", "true");
        try {
            // The SIM-state receiver the plug-in registered at start re-asks the host.
            UpdaterLog.receiver.onReceive(app, new Intent("android.intent.action.SIM_STATE_CHANGED"));
            assertEquals(-201, (int) offMain(init));
        } finally {
            System.clearProperty("host.overseas");
            UpdaterLog.receiver.onReceive(app, new Intent("android.intent.action.SIM_STATE_CHANGED"));
        }
        assertTrue(server.received("menu").isEmpty());
    }

    private static TedMessage message(long threadId, long msgId, String number) {
        return new TedMessage((threadId << 32) | msgId, number, 1, msgId, null, 0, "Balance notice " + msgId, 0, 0,
                null, null, null, null, "", 1, "", "", "");
    }

    @Test
    public void openingAThreadLoadsItsMessagesAndTheHostClearsThemByIds() throws Exception {
        ISmartSmsUtilProcessor util = host.factory.getSmartSmsUtilProcessor();
        TedMessageDao dao = DaoFactory.getMessageDao(app);
        offMain(() -> {
            for (long id = 41; id <= 43; id++) {
                dao.insert(message(7, id, "95339"));
            }
            return dao.insert(message(8, 1, "95598"));
        });
        Activity conversation = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(offMain(() -> util.loadDataToCacheByNum(conversation, "95339", new HashMap<>())));
        assertEquals(3, MessageHelper.messageCache.messages.size());

        util.cleanSdkBubbleDataFromCache("delete", "41");
        util.cleanSdkBubbleDataFromCache("delete", "7_42");
        util.cleanSdkBubbleDataFromCache("delete", "8_empty");
        await(() -> offMain(() -> dao.query((7L << 32) | 41) == null && dao.query((7L << 32) | 42) == null
                && dao.query((8L << 32) | 1) == null));
        assertNotNull(offMain(() -> dao.query((7L << 32) | 43)));
    }
}
