package unnamed;

import android.content.DialogInterface;

import com.hihonor.linker.entry.api.ILinkerProcessor;

/**
 * Buttons of the settings dialogs. With the host's LinkerCallback as target (stop-service
 * dialogs): kind 0 stops the service (SmartMessageDialogs.DialogHelper.confirmStop), 1 and 2 keep
 * it on. With the personalise switch's Dispatcher as target (turn-off confirmation): kind 0 turns
 * personalised recommendation off and reports it, any other kind closes the dialog, whose dismiss
 * listener puts the switch back to the stored state.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogButtonListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.target instanceof ILinkerProcessor.LinkerCallback) {
            ILinkerProcessor.LinkerCallback callback = (ILinkerProcessor.LinkerCallback) this.target;
            switch (this.kind) {
                case 0:
                    SmartMessageDialogs.DialogHelper.confirmStop(callback);
                    return;
                case 1:
                    SmartMessageDialogs.DialogHelper.keepOnNegative(callback);
                    return;
                default:
                    SmartMessageDialogs.DialogHelper.keepOnNeutral(callback);
                    return;
            }
        }
        if (this.kind == 0) {
            SmartSmsPrefs.PrefsStore prefs = SmartSmsPrefs.helper;
            boolean wasEnabled = prefs.isPersonalityRecommendEnabled();
            prefs.setPersonalization(false);
            // Reported only on a real change, as when switching it on.
            if (wasEnabled) {
                EventBus.post(new ReportEvent2.SmsReport("03", false));
            }
        } else {
            dialog.dismiss();
        }
    }
}
