/*
 * Dismiss listener whose int kind picks the handler for one stored target, which is cast on each
 * dismissal.
 */
package unnamed;

import android.content.DialogInterface;

import com.hihonor.adsdk.base.dialog.DateFlowTipActivity;

/**
 * Routes a dialog dismissal by kind; kind 0 expects a DateFlowTipActivity target, any other kind a
 * Dispatcher.
 */
public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                // Hands both the activity and the closing dialog to the activity's static handler.
                DateFlowTipActivity.b((DateFlowTipActivity) this.target, dialog);
                break;
            default:
                Dispatcher holder = (Dispatcher) this.target;
                // The switch is reset from the saved personalised-recommendation preference, so it
                // shows the stored value after the dialog closes.
                holder.setSwitchChecked(SmartSmsPrefs.helper.isPersonalityRecommendEnabled());
                break;
        }
    }
}
