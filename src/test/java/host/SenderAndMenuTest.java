package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.model.TedMenu;
import com.calrorix.sms.plugin.MessageHelper;
import com.hihonor.linker.entry.api.IBindComInfoEvent;
import com.hihonor.linker.entry.api.IComInfoProcessor;
import com.hihonor.linker.entry.api.IMenuProcessor;
import com.hihonor.linker.entry.api.IMsgItemViewProcessor;
import com.hihonor.linker.entry.api.ISmartSmsUtilProcessor;
import com.hihonor.linker.entry.model.ComInfoData;

import com.smartsms.hwcontroller.MsgItemViewController;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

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
 * Sender names and logos, the service-number bottom menu and a conversation's
 * cache, each through the processors of the plug-in as the host stand-in loads it, with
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
        shadowOf(Looper.getMainLooper()).idle(); // the host's compose screen is laid out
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

        // A tap on an item opens its page; on one with a sub-menu, the sub-menu.
        item(menuLayout, "Balance").performClick();
        assertTrue(rule.started().getDataString().endsWith("shop=citybank&item=balance"));
        item(menuLayout, "Services").performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        assertEquals("Cards", popup.getMenu().getItem(0).getTitle().toString());

        // The stored menu is current (status 5), so a second init shows it again, and drops the sub-menu.
        assertEquals(0, (int) offMain(() -> menu.init(compose, "95588", "iccid", editToMenu, editLayout, menuLayout, new HashMap<>())));
        assertEquals(3, server.received("menu").get(1).getAsJsonObject("data").get("lasttime").getAsInt());
        await(() -> !shadowOf(popup).isShowing());

        // Another number's menu on the same screen.
        assertEquals(0, (int) offMain(() -> menu.init(compose, "10086", "iccid", editToMenu, editLayout, menuLayout, new HashMap<>())));
        await(() -> texts(menuLayout, new ArrayList<>()).contains("Top up"));
    }

    /** The menu entry (its whole cell) that shows the text. */
    private static View item(View menuLayout, String text) {
        ArrayList<View> found = new ArrayList<>();
        menuLayout.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent().getParent();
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

    /** The host's list binds an SMS of its store, which the plug-in parses and stores. */
    private void listBinds(Activity screen, long threadId, long id, String number) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("thread_id", threadId);
        row.put("address", number);
        row.put("body", "Balance notice " + id);
        row.put("date", id);
        app.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, row);
        IMsgItemViewProcessor item = host.factory.getMsgItemViewProcessor();
        item.init(screen, number, String.valueOf(id), "Balance notice " + id, id, 1, "", new HashMap<>());
        item.bindCard(new RelativeLayout(screen), false, false, new MsgItemViewController());
    }

    private boolean stored(long threadId, long id) throws Exception {
        return offMain(() -> DaoFactory.getMessageDao(app).query((threadId << 32) | id) != null);
    }

    @Test
    public void openingAThreadLoadsItsMessagesAndTheHostClearsThemByIds() throws Exception {
        Robolectric.setupContentProvider(HostSmsStore.class, "sms");
        ISmartSmsUtilProcessor util = host.factory.getSmartSmsUtilProcessor();
        Activity conversation = Robolectric.buildActivity(Activity.class).setup().get();
        for (long id = 41; id <= 43; id++) {
            listBinds(conversation, 7, id, "95339");
        }
        listBinds(conversation, 8, 44, "95598");
        await(() -> stored(7, 41) && stored(7, 42) && stored(7, 43) && stored(8, 44));
        assertTrue(offMain(() -> util.loadDataToCacheByNum(conversation, "95339", new HashMap<>())));
        assertEquals(3, MessageHelper.messageCache.messages.size());

        // By message in the open thread, by thread and message, by thread: each deletes what it names.
        util.cleanSdkBubbleDataFromCache("delete", "41");
        await(() -> !stored(7, 41));
        util.cleanSdkBubbleDataFromCache("delete", "7_42");
        await(() -> !stored(7, 42));
        util.cleanSdkBubbleDataFromCache("delete", "8_empty");
        await(() -> !stored(8, 44));
        assertTrue(stored(7, 43));
    }
}
