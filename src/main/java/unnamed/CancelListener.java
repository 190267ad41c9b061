package unnamed;

import android.content.DialogInterface;

import com.hihonor.linker.entry.api.ILinkerProcessor;

/**
 * A stop-service dialog closed with back or an outside tap: the switch stays on, which the host's
 * callback is told. kind 1 is the first dialog, kind 0 the second confirmation.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final ILinkerProcessor.LinkerCallback callback;
    public final int kind;

    public CancelListener(ILinkerProcessor.LinkerCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.kind == 1) {
            SmartMessageDialogs.DialogHelper.keepOnCancel(this.callback);
        } else {
            SmartMessageDialogs.DialogHelper.keepOnDismiss(this.callback);
        }
    }
}
