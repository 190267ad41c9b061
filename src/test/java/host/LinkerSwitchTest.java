package host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.calrorix.sms.plugin.R;

import com.hihonor.linker.entry.api.ILinkerProcessor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SmartSmsPrefs;

/**
 * The host's linker switch: ILinkerProcessor.call("onLinkerSwitchClick") shows the stop
 * dialog over the resumed activity; stopping turns the service off and tells the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkerSwitchTest {
    @Rule
    public final HostRule rule = new HostRule();
    private Application app;
    private LinkerHost host;
    private final List<Map<Object, Object>> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = rule.start();
    }

    private AlertDialog clickSwitch() {
        host.factory.getLinkerProcessor().call("onLinkerSwitchClick", new HashMap<>(), answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void stoppingTheServiceTurnsItOffAndTellsTheHost() {
        Robolectric.buildActivity(Activity.class).setup();
        clickSwitch().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Map.of("linker_switch_checked", "true")), answers);
        assertEquals("false", SmartSmsPrefs.helper.getPrefs().getString("linker_smart_message_enhance", null));
    }

    @Test
    public void stoppingWithTheServiceBoxTickedAsksAgainFirst() {
        SmartSmsPrefs.helper.putValue("true", "linker_smart_message_enhance");
        Robolectric.buildActivity(Activity.class).setup();
        AlertDialog stop = clickSwitch();
        ViewGroup box = stop.findViewById(R.id.stop_dialog_service_checkbox);
        ((CheckBox) box.getChildAt(0)).setChecked(true);
        stop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), answers);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Map.of("linker_switch_checked", "true")), answers);
        assertEquals("false", SmartSmsPrefs.helper.getPrefs().getString("linker_smart_message_enhance", null));
    }

    @Test
    public void cancellingKeepsTheService() {
        SmartSmsPrefs.helper.putValue("true", "linker_smart_message_enhance");
        Robolectric.buildActivity(Activity.class).setup();
        clickSwitch().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Map.of("linker_switch_checked", "false")), answers);
        assertEquals("true", SmartSmsPrefs.helper.getPrefs().getString("linker_smart_message_enhance", null));
    }
}
