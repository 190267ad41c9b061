package com.hihonor.adsdk.base.widget.web.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import java.util.Map;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's web view with a JavaScript bridge: loads a page with extra headers.
 */
public class JsBridgeWebView extends WebView {
    public JsBridgeWebView(Context context) {
        super(context);
    }

    public static void c(JsBridgeWebView view, String url, Map<String, String> headers) {
        view.loadUrl(url, headers);
    }
}
