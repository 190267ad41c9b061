/*
 * Click handler bound to a BaseAgreementActivity, whose behaviour is fixed by the actionId given
 * at construction.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener implements View.OnClickListener {

    public final int actionId;
    public final BaseAgreementActivity activity;

    public SettingsClickListener(BaseAgreementActivity baseAgreementActivity, int actionId) {
        this.actionId = actionId;
        this.activity = baseAgreementActivity;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 closes the screen; any other action opens the wireless settings.
        switch (this.actionId) {
            case 0:
                Activity activity = this.activity;
                // Throws if the listener was built with a null activity.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            default:
                BaseAgreementActivity baseAgreementActivity = this.activity;
                Intrinsics.checkNotNullParameter(baseAgreementActivity, "this$0");
                try {
                    Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                    // Limits the intent to the system settings package. If that package cannot
                    // handle it, startActivity throws ActivityNotFoundException, which is logged,
                    // and the click has no other effect.
                    intent.setPackage("com.android.settings");
                    baseAgreementActivity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Logger2.get(baseAgreementActivity.tag).log("no activity ");
                    return;
                }
        }
    }
}
