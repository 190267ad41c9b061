package unnamed;

import android.content.DialogInterface;

/**
 * A cancel button that only closes its dialog (personalise dialog, quick-reply dialog); nothing is
 * saved or sent.
 */
public class DismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
