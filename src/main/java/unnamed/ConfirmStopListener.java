package unnamed;

import android.content.DialogInterface;

import com.hihonor.linker.entry.api.ILinkerProcessor;

/**
 * The "stop" button of the stop-service dialog: hands the check box state and the host's callback
 * to SmartMessageDialogs.DialogHelper.onStopConfirmed.
 */
public final class ConfirmStopListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SwitchState state;
    public final ILinkerProcessor.LinkerCallback callback;

    public ConfirmStopListener(int kind, SwitchState state, ILinkerProcessor.LinkerCallback callback) {
        this.kind = kind;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SmartMessageDialogs.DialogHelper.onStopConfirmed(this.state, this.callback);
    }
}
