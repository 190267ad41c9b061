package com.hihonor.adsdk.base.widget.web;

import android.app.Activity;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's web video page; it is closed when its player disconnects.
 */
public class WebVideoActivity extends Activity {
}
