/*
 * Reads the activity's webView field on each back event instead of keeping its own reference, so
 * it always acts on the view the activity holds at that moment.
 */
package unnamed;

import android.webkit.WebView;
import android.window.OnBackInvokedCallback;

import com.calrorix.sms.feature.ui.TedWebViewActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * @see TedWebViewActivity
 * 处理 WebView 返回事件的回调类，实现 OnBackInvokedCallback 接口，
 * 当系统返回事件触发时，优先让 WebView 内部进行页面后退，若无法后退则关闭当前 Activity。
 */
public final class WebViewBackCallback implements OnBackInvokedCallback {
    /**
     * 所属的 TedWebViewActivity。
     */
    public final TedWebViewActivity activity;

    public WebViewBackCallback(TedWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * 当系统返回事件触发时调用此方法，实现 OnBackInvokedCallback 接口的核心逻辑。
     * 该方法会检查 WebView 是否可以进行页面后退，若能则后退 WebView 页面，若不能则关闭当前 Activity。
     */
    @Override
    public final void onBackInvoked() {
        int emptyFlag = TedWebViewActivity.emptyFlag;
        Intrinsics.checkNotNullParameter(activity, "this$0");

        WebView webView = activity.webView;
        // A null webView means the activity has not set it yet. This call then throws
        // UninitializedPropertyAccessException naming "webView", so the throw null after it is
        // never reached.
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        if (webView.canGoBack()) {
            Logger2.d("TedWebView").e("OnBackInvokedCallback: WebView can go back");
            webView.goBack();
        } else {
            Logger2.d("TedWebView").e("OnBackInvokedCallback: WebView cannot go back");
            // Because the activity finishes only when no history remains, each back press undoes
            // one page until the first page, and the next press closes the activity.
            activity.finish();
        }
    }
}
