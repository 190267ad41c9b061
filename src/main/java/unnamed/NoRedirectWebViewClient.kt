package unnamed

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * 自定义WebViewClient，禁止WebView重定向跳转到系统浏览器
 */

class NoRedirectWebViewClient : WebViewClient() {

    /**
     * 重写此方法以拦截页面导航时的URL重定向
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // 返回 false 表示让WebView自己处理URL加载，不做跳转
        return false
    }
}
