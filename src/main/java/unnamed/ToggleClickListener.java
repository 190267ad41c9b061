/*
 * Dialog click handler that saves the switch's current checked state and reports it when it
 * differs from the state the dialog opened with.
 */
package unnamed;

import android.content.DialogInterface;

public final class ToggleClickListener implements DialogInterface.OnClickListener {
    public final SwitchState info;
    public final boolean initialState;

    public ToggleClickListener(SwitchState info, boolean initialState) {
        this.info = info;
        this.initialState = initialState;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        SwitchState stateRec = this.info;
        // On a demo device nothing is saved or reported.
        if (!DebugFlags.debugMode) {
            SmartSmsPrefs.PrefsStore prefs = SmartSmsPrefs.helper;
            // The static enabled flag follows the checked state only when syncSmartSmsEnabled
            // returns false.
            if (!prefs.syncSmartSmsEnabled()) {
                SmartMessageDialogs.enabled = stateRec.checked;
            }
            prefs.setPersonalization(stateRec.checked);
            boolean flag = stateRec.checked;
            // A report with code "03" is posted only on an actual change, so confirming without
            // toggling posts nothing.
            if (flag != this.initialState) {
                int eventCode = ReportEvent2.SCHEMA_VERSION;
                EventBus.post(new ReportEvent2.SmsReport("03", flag));
            }
        }
    }
}
