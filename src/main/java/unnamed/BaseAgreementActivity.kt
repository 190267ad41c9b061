/*
 * Shows an agreement page, an HTML file that the subclass picks from the app's assets by folder
 * and locale, in a full-screen WebView. onCreate runs the whole setup in order: it sets up the
 * window's status bar, navigation bar and cutout, wires the back and network buttons, builds the
 * asset URL with theme query parameters, configures the WebView and then loads the page. Split
 * mode, computed once in onCreate, sets both the background colors and a URL parameter. onKeyDown
 * sends the back key through the WebView history before it closes the screen. Subclasses only
 * provide getAssetFolder(), because onCreate and onKeyDown are final.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.WindowCompat
import com.hihonor.android.fsm.HwFoldScreenManagerEx
import com.calrorix.sms.plugin.R

abstract class BaseAgreementActivity : Activity() {

    /**
     * Stays null until onCreate assigns it from the layout, and onKeyDown reads it through
     * requireNotNull.
     */
    var webView: WebView? = null
    @JvmField
    val tag = "BaseAgreementActivity"
    private var isSplitMode = false
    private var url = ""

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.attach(this)
        val view = layoutInflater.inflate(R.layout.layout_web, null)
        setContentView(view)
        // Both conditions must hold: the intent must be a split-screen intent and the display mode
        // must equal 1.
        isSplitMode =
            IntentHelper.isSplitScreenIntent(intent) && HwFoldScreenManagerEx.getDisplayMode() == 1

        window.statusBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= 30) {
            WindowUtil.setFitsSystemWindows(window, true)
        } else {
            WindowCompat.setDecorFitsSystemWindows(window, true)
        }
        //设置状态栏的黑字
        val statusBarHelper = StatusBarHelper(window, findViewById(R.id.container))
        val statusBarController = statusBarHelper.controller
        statusBarController.applyStatusBarStyle()
        // Light icons are set only when the system is not in night mode, so dark themes keep the
        // default icons.
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES) {
            statusBarController.setLightStatusBarIcons()
        }
        // One color resource serves as both the navigation bar color and the window background, so
        // the two always match.
        val bgColorId = if (isSplitMode) R.color.web_split_mode_bg_color else R.color.bg_web
        window.navigationBarColor = resources.getColor(bgColorId, null)
        window.setBackgroundDrawableResource(bgColorId)
        // The attributes are read, changed and written back, because changing the copy alone would
        // not update the window.
        val attrs = window.attributes
        if (Build.VERSION.SDK_INT >= 30) {
            attrs.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        }
        window.attributes = attrs
        val imageBack = findViewById<ImageView>(R.id.image_back)!!
        // The two branches differ only in the drawable, and both use listener code 0.
        if (Build.VERSION.SDK_INT < 35) {
            imageBack.setImageResource(R.drawable.ic_back)
            imageBack.setOnClickListener(SettingsClickListener(this, 0))
        } else {
            imageBack.setImageResource(R.drawable.ic_back1)
            imageBack.setOnClickListener(SettingsClickListener(this, 0))
        }

        webView = findViewById(R.id.web_view)
        val backgroundNoNetwork: LinearLayout = findViewById(R.id.background_no_network)!!
        val networkButton: Button? = findViewById(R.id.network_button)
        networkButton?.setOnClickListener(SettingsClickListener(this, 1))
        val locale = IntentHelper.getLocaleTag()
        // Traced cases: dark and split gives "?themeName=dark&bgColor=F2F3F6"; light and split
        // gives "&bgColor=F2F3F6", which the next block turns into "?bgColor=F2F3F6"; light and
        // not split stays empty.
        var themeUrlParams = if (ThemeHelper.isDarkMode(this)) "?themeName=dark" else ""
        themeUrlParams += if (isSplitMode) "&bgColor=F2F3F6" else ""
        if (Filters.hasContent(themeUrlParams)) {
            themeUrlParams = if (themeUrlParams.startsWith('&')) "?" + themeUrlParams.substring(1) else themeUrlParams
        }

        url = "file:///android_asset/" + getAssetFolder() + "/" + locale + "/agrFile.html" + themeUrlParams
        val agreementWebViewClient = AgreementWebViewClient(this, 0)
        WebView.setWebContentsDebuggingEnabled(false)
        webView?.apply {
            webViewClient = agreementWebViewClient
            removeJavascriptInterface("accessibility")
            removeJavascriptInterface("accessibilityTraversal")
            removeJavascriptInterface("searchBoxJavaBridge_")
        }

        // Throws if the layout has no web_view, so the settings below never run on a missing view.
        val webSettings = requireNotNull(webView).settings
        webSettings.setSavePassword(false)
        webSettings.setAllowFileAccess(false)
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        webSettings.setAllowContentAccess(false)
        webSettings.setGeolocationEnabled(false)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
        webSettings.setSupportZoom(false)
        webSettings.setBuiltInZoomControls(false)
        webSettings.setDisplayZoomControls(false)
        webSettings.setBlockNetworkImage(false)
        webSettings.setLoadsImagesAutomatically(true)
        webSettings.setSafeBrowsingEnabled(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setSupportMultipleWindows(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        // This second setCacheMode call replaces the LOAD_DEFAULT set earlier, so the page loads
        // with LOAD_NO_CACHE.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)

        webView?.setFitsSystemWindows(true)
        webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // The page loads only after the client and all settings are in place, so they apply to
        // this first load.
        webView?.loadUrl(url)
        webView?.setOnLongClickListener(LongClickListener(0))
        ThemeHelper.applyViewTheme(view)
    }

    abstract fun getAssetFolder(): String


    /**
     * The back key is always consumed: it steps back in the WebView history if it can, otherwise
     * it finishes the activity. Other keys return false without calling super.onKeyDown.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (requireNotNull(webView).canGoBack()) {
                requireNotNull(webView).goBack()
            } else {
                finish()
            }
            return true
        }
        return false
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
