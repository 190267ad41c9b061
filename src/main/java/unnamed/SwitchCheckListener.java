/*
 * Handles two switches, chosen by kind: kind 0 is the push switch on the more screen, and any
 * other kind is the personalised recommendation switch. The push branch stores the new state,
 * triggers three server requests and may report an analytics event. The personalisation branch
 * turns the setting on at once but asks for confirmation in a dialog before turning it off.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.CompoundButton;

import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.calrorix.sms.plugin.R;
import com.calrorix.sms.plugin.databinding.FragmentMoreBinding;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBinding;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged and decides what type owner must be cast to.
     */
    public final int kind;
    public final Object owner;

    public SwitchCheckListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean z) {
        switch (this.kind) {
            case 0:
                BaseFeedbackFragment fragment = (MoreFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ViewBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                Logger2.info("TedMoreFragment", "setOnCheckedChangeListener pushEnable:" + ((FragmentMoreBinding) binding).pushSwitch.isChecked());
                SmartSmsPrefs.PrefsStore store = SmartSmsPrefs.helper;
                // The new state is saved before the three requests go out.
                store.setIpMsgEnabled(z);
                SmsRequestUtils.uploadPushToken();
                SmsRequestUtils.getVerificationCodeByScene("OPEN_SWITCH");
                SmsRequestUtils.uploadSmStatus();
                HashMap<String, String> localHashMap = new HashMap<>();
                // Event ids differ by direction: one for turning on, the other for turning off.
                String eventId = z ? "884901010018" : "884901010019";
                String tag = Analytics.TAG;
                if (LinkerInfo.isEnabled()) {
                    if (Analytics.instance != null) {
                        // Reported only when LinkerInfo is enabled and Analytics has an instance;
                        // the event map sent is empty, and the work runs on the pool executor
                        // rather than in this callback.
                        DottingManager.Pool.executor.submit(new ReportEventTask(localHashMap, eventId, 2));
                        return;
                    }
                }
                return;
            default:
                HwSwitch hwSwitch = (HwSwitch) this.owner;
                Intrinsics.checkNotNullParameter(hwSwitch, "$this_apply");
                SmartSmsPrefs.PrefsStore store2 = SmartSmsPrefs.helper;
                // True when switching on, or when switching off while the setting is already off;
                // only switching off an enabled setting reaches the dialog.
                if (z || !store2.isPersonalityRecommendEnabled()) {
                    if (z) {
                        boolean enabled = store2.isPersonalityRecommendEnabled();
                        store2.setPersonalization(true);
                        // The report event is posted only on a real change from off to on.
                        if (!enabled) {
                            int code = ReportEvent2.SCHEMA_VERSION;
                            EventBus.post(new ReportEvent2.SmsReport("03", true));
                        }
                    }
                } else {
                    // One dispatcher bound to the switch is shared by the dismiss listener and
                    // both buttons.
                    Dispatcher dispatcher = new Dispatcher(17, hwSwitch);
                    Activity resumedActivity = ActivityTracker.getResumedActivity();
                    // With no resumed activity no dialog is shown and the preference stays
                    // enabled.
                    if (resumedActivity != null) {
                        Context appContext = AppContextHolder.getAppContext();
                        Intrinsics.checkNotNullExpressionValue(appContext, "getApplication(...)");
                        ThemeHelper.setCurrent(resumedActivity);
                        AlertDialog.Builder builder = new AlertDialog.Builder(resumedActivity);
                        builder.setOnDismissListener(new DismissDispatcher(1, dispatcher));
                        builder.setTitle(appContext.getResources().getString(R.string.personalise_close_title));
                        builder.setMessage(appContext.getResources().getString(R.string.personalise_close_content));
                        builder.setNeutralButton(appContext.getResources().getString(R.string.btn_cancel), new DialogButtonListener(dispatcher, 1));
                        builder.setPositiveButton(appContext.getResources().getString(R.string.btn_still_closed), new DialogButtonListener(dispatcher, 0));
                        builder.show();
                        return;
                    }
                    return;
                }
        }
    }
}
