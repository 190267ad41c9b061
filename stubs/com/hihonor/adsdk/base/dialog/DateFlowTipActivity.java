package com.hihonor.adsdk.base.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's mobile-data download tip page: closing its dialog closes the page; b is the listener of the user's choice.
 */
public class DateFlowTipActivity extends Activity {
    public static void b(DateFlowTipActivity activity, DialogInterface dialog) {
        activity.finish();
    }

    public interface b {
        void hnadsa();
    }
}
