package unnamed;

import android.content.Context;
import android.view.View;

public final class AdClickListener implements View.OnClickListener {
    public final int mode;
    public final Context context;

    public AdClickListener(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 takes the first click path; every other mode value goes to the second.
        switch (this.mode) {
            case 0:
                com.hihonor.adsdk.app.ui.b.k(this.context, view);
                return;
            default:
                com.hihonor.adsdk.app.ui.b.h(this.context, view);
                return;
        }
    }
}
