package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;

public final class WebPermissionClickListener implements View.OnClickListener {
    public final int action;
    public final WebPermissionsActivity activity;

    public WebPermissionClickListener(WebPermissionsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 is the positive button and 1 the negative one. Any other value falls through to
        // back handling.
        switch (action) {
            case 0:
                WebPermissionsActivity.onPositiveClick(activity, view);
                break;
            case 1:
                WebPermissionsActivity.onNegativeClick(activity, view);
                break;
            default:
                WebPermissionsActivity.onBackClick(activity, view);
                break;
        }
    }
}
