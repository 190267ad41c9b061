/*
 * Shows a web page inside the plugin, chosen by the "page_type" extra. The address is either a
 * fixed one from plugin string resources, often with locale and dark-theme query text appended, or
 * one passed in "page_url". onCreate builds the window and layout, creates the WebView in the
 * host's themed context, sets restrictive WebView settings, attaches the JavaScript bridge for
 * plugin-owned pages and starts the load. Back presses first walk the WebView history, and a
 * WebViewBackCallback is also registered where back-invoked callbacks are supported. onDestroy
 * detaches and destroys the WebView and unregisters that callback, each step guarded for the case
 * where onCreate returned early.
 */
package com.calrorix.sms.feature.ui

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.LayoutWebviewBinding
import java.lang.ref.WeakReference
import unnamed.ActivityTracker
import unnamed.AgreementWebViewClient
import unnamed.BackInvokedSupport
import unnamed.FoldObserverFragment
import unnamed.ClickDispatcher3
import unnamed.CompatUtil
import unnamed.DisplaySideWindowUtils
import unnamed.IntentHelper
import unnamed.InsetsListener
import unnamed.Logger2
import unnamed.NoRedirectWebViewClient
import unnamed.ScreenDeviceUtil
import unnamed.ServiceRespMapper
import unnamed.SystemManagerLauncher
import unnamed.ThemeHelper
import unnamed.ToolbarHelper
import unnamed.WebViewBackCallback

class TedWebViewActivity : FoldObserverFragment() {
    var firstLoad = true
    /**
     * Stays empty unless page_type matches one of the known values; loadUrl is called with
     * whatever it holds at that point.
     */
    var url = ""
    /**
     * Stays uninitialized when onCreate finishes before creating it, which is why onDestroy checks
     * isInitialized.
     */
    lateinit var webView: WebView
    lateinit var webViewContainer: FrameLayout
    var pageType: String? = null
    var progressBar: View? = null
    var noNetworkBackground: LinearLayout? = null
    var networkButton: Button? = null
    /**
     * Kept so onDestroy can unregister the same instance; null when back-invoked callbacks are
     * unsupported or onCreate returned before registering.
     */
    var backCallback: WebViewBackCallback? = null
    lateinit var pluginContext: Context

    override fun onBackPressed() {
        // Each press steps back one page in the WebView history; the activity handles the press
        // only when there is no page to go back to.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        ScreenDeviceUtil.setFullScreenFlag(this.window, orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.attach(this.baseContext)
        val configuration = this.resources.configuration
        ScreenDeviceUtil.setFullScreenFlag(this.window, configuration.orientation)
        val context = ActivityTracker.fallbackContext
        if (context == null) {
            finish()
            return
        }
        pluginContext = context
        requestWindowFeature(1)
        val bind = LayoutWebviewBinding.inflate(LayoutInflater.from(pluginContext))
        ToolbarHelper.setupToolbar(this , this,  bind.root, null, "")
        setContentView(bind.root)
        this.window.statusBarColor = Color.TRANSPARENT
        this.window.navigationBarColor = pluginContext.resources.getColor(R.color.bg_web, null)
        this.window.setBackgroundDrawable(pluginContext.getDrawable(R.color.bg_web))
        val attr = this.window.attributes
        attr.layoutInDisplayCutoutMode = 3
        this.window.attributes = attr
        DisplaySideWindowUtils.enableDisplaySideMode(this.window)
        findViewById<LinearLayout>(R.id.layout_webview)!!.apply {
            setOnApplyWindowInsetsListener(InsetsListener(4, this))
        }
        webViewContainer = findViewById(R.id.web_view_container)!!
        // Tries the host's themed context first (getThemeContext returns null on any failure),
        // then the tracked application context; the WebView is built from this context rather than
        // from pluginContext.
        val moduleContext: Context? = getThemeContext() ?: ActivityTracker.appContext
        if (moduleContext == null) {
            finish()
            return
        }
        webView = WebView(moduleContext)
        val param = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        webViewContainer.addView(webView, param)
        noNetworkBackground = findViewById(R.id.background_no_network)
        networkButton = findViewById(R.id.network_button)
        networkButton?.setOnClickListener(ClickDispatcher3(9, this))
        progressBar = findViewById(R.id.progress_bar)
        // Registration failures are only logged, so the page still opens.
        if (BackInvokedSupport.isSupported()) {
            val callback = WebViewBackCallback(this)
            backCallback = callback
            if (BackInvokedSupport.isSupported()) {
                try {
                    CompatUtil.registerBackCallback(onBackInvokedDispatcher, callback)
                } catch (e: IllegalStateException) {
                    Logger2.forTag("BackInvokedHelper").error("registerCallback illegalStateException, activity")
                } catch (e: Exception) {
                    Logger2.forTag("BackInvokedHelper").error("registerCallback exception, activity")
                }
            }
        }
        findViewById<LinearLayout>(R.id.layout_webview)
        ThemeHelper.applyViewTheme(bind.root)
        val language = IntentHelper.getLocaleTag()
        // Example: in dark mode darkParam is "&themeName=dark", so the privacy address becomes the
        // resource text followed by the locale tag and then that suffix; in light mode only the
        // locale tag is added.
        val darkParam = if (ThemeHelper.isDarkMode()) "&themeName=dark" else ""
        Logger2.forTag("TedWebView").info("language : $language")
        Logger2.forTag("TedWebView").info("darkTheme : $darkParam")
        pageType = IntentHelper.getStringExtraSafe(this.intent, "page_type")
        pageType?.let {
            // icp gets neither suffix, and openService gets only the theme text, joined through
            // ServiceRespMapper.concat. cpd_web and vip_page take page_url as given and throw if
            // it is missing. A null or unknown page_type leaves url empty for the load below.
            when(it) {
                "privacy" -> url = pluginContext.getString(com.hihonor.intelligentmessage.R.string.sms_privacy) +language +darkParam
                "cpd_web" -> url = IntentHelper.getStringExtraSafe(this.intent, "page_url")!!
                "icp" -> url = pluginContext.getString(com.hihonor.intelligentmessage.R.string.sms_open_icp)
                "user" -> url = pluginContext.getString(com.hihonor.intelligentmessage.R.string.sms_user) +language +darkParam
                "privacy_update" -> url = pluginContext.getString(com.hihonor.intelligentmessage.R.string.sms_privacy_update) +language +darkParam
                "vip_page" -> url = IntentHelper.getStringExtraSafe(this.intent, "page_url")!!
                "openService" -> {
                    url = pluginContext.getString(com.hihonor.intelligentmessage.R.string.sms_open_service)
                    url = ServiceRespMapper.concat(url, darkParam)
                }
                "collectInfo" -> url = pluginContext.getString(com.hihonor.intelligentmessage.R.string.sms_collect_info) +language + darkParam
                else -> {}
            }
        }
        // This client is in place only until the load starts; AgreementWebViewClient replaces it
        // after loadUrl.
        val client: NoRedirectWebViewClient = NoRedirectWebViewClient()
        WebView.setWebContentsDebuggingEnabled(false)
        // Removing these names before any page loads means no object is exposed to page scripts
        // under them.
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.webViewClient = client
        webView.settings.run {
            setSavePassword(false)
            setAllowFileAccess(false)
            setAllowFileAccessFromFileURLs(false)
            setAllowUniversalAccessFromFileURLs(false)
            setAllowContentAccess(false)
            setGeolocationEnabled(false)
            setJavaScriptEnabled(true)
            setCacheMode(-1)
            setSupportZoom(false)
            setBuiltInZoomControls(false)
            setDisplayZoomControls(false)
            setBlockNetworkImage(false)
            setLoadsImagesAutomatically(true)
            setSafeBrowsingEnabled(true)
            setJavaScriptCanOpenWindowsAutomatically(true)
            setDomStorageEnabled(true)
            setSupportMultipleWindows(true)
            setUseWideViewPort(true)
            setLoadWithOverviewMode(true)
            setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
            // This later cache setting replaces the one made earlier in this block, so pages load
            // without the cache.
            setCacheMode(WebSettings.LOAD_NO_CACHE)
        }
        val jsInterface = SystemManagerLauncher()
        // A weak reference lets the bridge reach the activity without keeping it alive after it is
        // destroyed.
        jsInterface.activityRef = WeakReference<Activity>(this@TedWebViewActivity)
        // The bridge is for the plug-in's own pages; cpd_web and vip_page load an address from the intent.
        if (pageType != "cpd_web" && pageType != "vip_page") {
            webView.addJavascriptInterface(jsInterface, "hicareJsInterface")
        }
        webView.run {
            setBackgroundColor(Color.TRANSPARENT)
            setFitsSystemWindows(true)
            setLayerType(View.LAYER_TYPE_HARDWARE,null)
            loadUrl(this@TedWebViewActivity.url)
        }
        // loadUrl only starts the load, so this client, not the one set above, is installed when
        // the page's navigation callbacks arrive.
        webView.webViewClient = AgreementWebViewClient(this, 1)
    }

    override fun onDestroy() {
        // The WebView is removed from its container before destroy. The check covers onCreate
        // returning before the WebView was created. Whenever webView is set, webViewContainer was
        // assigned first.
        if (::webView.isInitialized) {
            webViewContainer.removeView(webView)
            webView.destroy()
        }
        super.onDestroy()
        if (BackInvokedSupport.isSupported()) {
            val callback = backCallback
            // Null when no callback was registered, for example when onCreate returned early; only
            // a warning is logged then.
            if (callback == null) {
                Logger2.forTag("BackInvokedHelper").warn("unregisterCallback: Either activity or onBackInvokedCallback is null.")
            } else if (BackInvokedSupport.isSupported()) {
                try {
                    onBackInvokedDispatcher.unregisterOnBackInvokedCallback(callback)
                } catch (e: IllegalStateException) {
                    Logger2.forTag("BackInvokedHelper").error("unregisterCallback illegalStateException, activity")
                } catch (e: Exception) {
                    Logger2.forTag("BackInvokedHelper").error("unregisterCallback exception, activity")
                }
            }
        }
    }

    // Asks the host messaging app for its themed context via reflection
    private fun getThemeContext(): Context? {
        try {
            // The loaded class is cached in ActivityTracker, so later calls skip the lookup. A
            // null appContext, a missing class or method, or a failing invoke all land in the
            // catch and yield null, and the caller then falls back to ActivityTracker.appContext.
            if (ActivityTracker.activityClass == null) {
                ActivityTracker.activityClass =
                    ActivityTracker.appContext!!.classLoader
                        .loadClass("com.android.mms.MmsApp")
            }
            return ActivityTracker.activityClass!!.getMethod("getThemeContext")
                .invoke(ActivityTracker.activityClass) as Context?
        } catch (e: Throwable) {
            Log.d("PluginContext", "getThemeContext error:" + e.message)
            return null
        }
    }

    companion object {
        const val emptyFlag = 0
    }
}
