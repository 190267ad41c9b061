package com.hihonor.adsdk.base.widget.web;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's common web page: its title bar's back button leaves the page.
 */
public class WebCommonActivity extends Activity {
    /**
     * Back button click.
     */
    public static void e(WebCommonActivity activity, View clicked) {
        activity.onBackPressed();
    }
}
