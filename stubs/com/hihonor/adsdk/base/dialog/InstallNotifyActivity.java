package com.hihonor.adsdk.base.dialog;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's install-notification page: its button closes it.
 */
public class InstallNotifyActivity extends Activity {
    /**
     * Button click: the notice is done with.
     */
    public static void b(InstallNotifyActivity activity, View clicked) {
        activity.finish();
    }
}
