package unnamed;

import android.widget.CompoundButton;

/**
 * Keeps a dialog's SwitchState in step with its switch (kind 0, personalise dialog) or check box
 * (kind 1, stop-service dialog); the dialog's button then acts on the last state.
 */
public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchState state;
    public final int kind;

    public SwitchCheckedListener(SwitchState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.state.checked = isChecked;
        Logger2.forTag("DialogUtils").info((this.kind == 0 ? "personalise switch " : "stop checkbox ") + isChecked);
    }
}
