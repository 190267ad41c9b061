package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.CalendarContract;
import android.widget.EditText;

import com.hihonor.intelligentmessage.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionHandler;
import unnamed.IntentHelper;

/**
 * The card buttons (ActionHandler) and service menu items (IntentHelper) of the loaded
 * plug-in, each checked by the intent it starts; apps are installed in the package manager the way
 * a device has them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardActionsTest {
    @Rule
    public final HostRule rule = new HostRule();
    private Application app;
    private LinkerHost host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = rule.start();
    }

    private Intent act(String json) throws Exception {
        ActionHandler.handleAction(host.hostContext, new JSONObject(json), 0);
        return rule.started();
    }

    /** Installs pkg with one activity answering filter's action, scheme and categories. */
    private void install(String pkg, String action, String scheme, String... categories) throws Exception {
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(action);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        for (String category : categories) {
            filter.addCategory(category);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void urlCallAndSchemeActionsStartTheirIntents() throws Exception {
        Intent url = act("{\"action\":\"3\",\"url\":\" www.example.com/bill \"}");
        assertEquals("https://www.example.com/bill", url.getDataString());
        assertTrue(url.hasCategory(Intent.CATEGORY_BROWSABLE));
        Intent call = act("{\"action\":\"8\",\"number\":\" 95588 \"}");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:95588", call.getDataString());
        assertEquals("alipays://platformapi/startapp?appId=1",
                act("{\"action\":\"31\",\"url\":\"alipays://platformapi/startapp?appId=1\"}").getDataString());
    }

    @Test
    public void appActionOpensTheDeeplinkElseTheAppElseTheWebPageElseTheMarket() throws Exception {
        install("com.example.shop", Intent.ACTION_VIEW, "shop", Intent.CATEGORY_DEFAULT);
        install("com.example.shop", Intent.ACTION_MAIN, null, Intent.CATEGORY_LAUNCHER);
        Intent deeplink = act("{\"action\":\"6\",\"packageName\":\"com.example.shop\",\"deeplink\":\"shop://item/1\",\"html_link\":\"https://shop.example.com\"}");
        assertEquals("com.example.shop", deeplink.getPackage());
        assertEquals("shop://item/1", deeplink.getDataString());
        // No app of the package answers the deeplink: the app itself opens.
        Intent launch = act("{\"action\":\"6\",\"packageName\":\"com.example.shop\",\"deeplink\":\"other://item/1\",\"html_link\":\"https://shop.example.com\"}");
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        assertEquals("com.example.shop", launch.getComponent().getPackageName());
        // The app is not installed: its web page opens, or without one its market page.
        Intent web = act("{\"action\":\"6\",\"packageName\":\"com.example.absent\",\"deeplink\":\"shop://item/1\",\"html_link\":\"https://shop.example.com\"}");
        assertEquals("https://shop.example.com", web.getDataString());
        install("com.hihonor.appmarket", Intent.ACTION_MAIN, null, Intent.CATEGORY_LAUNCHER);
        Intent market = act("{\"action\":\"6\",\"packageName\":\"com.example.absent\"}");
        assertEquals("com.hihonor.appmarket", market.getPackage());
        assertEquals("market://details?id=com.example.absent", market.getDataString());
    }

    @Test
    public void quickAppOpensOnlyWhereAnAppAnswersIt() throws Exception {
        String quickApp = "{\"action\":\"28\",\"url\":\"hap://app/com.example.quick\"}";
        assertNull(act(quickApp));
        install("com.example.engine", Intent.ACTION_VIEW, "hap", Intent.CATEGORY_DEFAULT);
        assertEquals("hap://app/com.example.quick", act(quickApp).getDataString());
    }

    @Test
    public void calendarEventGoesToTheHonorCalendarElseAnyCalendar() throws Exception {
        Intent any = act("{\"action\":\"7\",\"startTime\":\"2024-05-01\"}");
        assertEquals(Intent.ACTION_EDIT, any.getAction());
        assertEquals("vnd.android.cursor.item/event", any.getType());
        // A bare date is an all-day event that ends where it starts.
        long day = any.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0);
        assertEquals(day, any.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertTrue(any.getBooleanExtra(CalendarContract.Events.ALL_DAY, false));

        install("com.hihonor.calendar", Intent.ACTION_MAIN, null, Intent.CATEGORY_LAUNCHER);
        Intent honor = act("{\"action\":\"7\",\"startTime\":\"2024-05-01 10:00\",\"title\":\"Flight\"}");
        assertEquals(Intent.ACTION_INSERT, honor.getAction());
        assertEquals("com.hihonor.calendar", honor.getPackage());
        assertEquals("content://com.android.calendar/events", honor.getDataString());
        long start = honor.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0);
        assertEquals(day + 10 * 3600_000L, start);
        assertEquals(start + 2 * 3600_000L, honor.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertEquals("Flight", honor.getStringExtra(CalendarContract.Events.TITLE));

        assertNull(act("{\"action\":\"7\",\"startTime\":\"soon\"}"));
    }

    @Test
    public void emailGoesToTheHonorMailAppElseTheHuaweiOne() throws Exception {
        String mail = "{\"action\":\"9\",\"email\":\" bill@example.com \",\"subject\":\"Bill\",\"content\":\"Hi\"}";
        Intent huawei = act(mail);
        assertEquals(Intent.ACTION_SENDTO, huawei.getAction());
        assertEquals("mailto:bill@example.com", huawei.getDataString());
        assertEquals("com.huawei.email", huawei.getPackage());
        assertEquals("Bill", huawei.getStringExtra(Intent.EXTRA_SUBJECT));
        install("com.hihonor.email", Intent.ACTION_MAIN, null, Intent.CATEGORY_LAUNCHER);
        assertEquals("com.hihonor.email", act(mail).getPackage());
    }

    @Test
    public void mapTriesAutonaviThenBaiduThenTheWebMap() throws Exception {
        String map = "{\"action\":\"10\",\"address\":\"Tiananmen\",\"html_link\":\"https://map.example.com/?q=%s\"}";
        assertEquals("https://map.example.com/?q=Tiananmen", act(map).getDataString());
        install("com.baidu.BaiduMap", Intent.ACTION_MAIN, null, Intent.CATEGORY_LAUNCHER);
        Intent baidu = act(map);
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertEquals("geo:0,0?q=Tiananmen", baidu.getDataString());
        install("com.autonavi.minimap", Intent.ACTION_MAIN, null, Intent.CATEGORY_LAUNCHER);
        assertEquals("com.autonavi.minimap", act(map).getPackage());
    }

    @Test
    public void copyCodePutsTheCodeOnTheClipboard() throws Exception {
        assertNull(act("{\"action\":\"16\",\"code\":\"482913\"}"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("482913", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.action_jump_clipboard_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickReplyAsksOnTheHostsResumedScreen() throws Exception {
        Robolectric.buildActivity(android.app.Activity.class).setup();
        act("{\"action\":\"19\",\"sms_number\":\"10086\",\"item\":{\"number\":\"\",\"message\":\"CXLL\",\"description\":\"Balance\"}}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("10086", ((EditText) dialog.findViewById(R.id.edit_phone)).getText().toString());
        assertEquals("CXLL", ((EditText) dialog.findViewById(R.id.edit_code)).getText().toString());
    }

    @Test
    public void menuItemsCallTheDigitsAndOpenTheAppsWebPage() throws Exception {
        IntentHelper.handleMenuAction(new JSONObject("{\"type\":\"phone\",\"data\":\"400-820 8820\"}"));
        assertEquals("tel:4008208820", rule.started().getDataString());
        IntentHelper.handleMenuAction(new JSONObject("{\"type\":\"App\",\"extendData\":{\"html_link\":\"https://shop.example.com\"}}"));
        assertEquals("https://shop.example.com", rule.started().getDataString());
    }
}
