package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calrorix.sms.feature.ui.TedWebViewActivity
import com.calrorix.sms.plugin.R

/**
 * Web view client of the agreement pages (kind 0, the local asset pages of BaseAgreementActivity)
 * and of TedWebViewActivity (kind 1, the server pages). Web pages stay in the web view; a
 * main-frame load error shows the page's no-network notice instead of the web view, and the next
 * page that loads without error brings the web view back. The progress bar (kind 1 only) shows
 * while the first page loads.
 */
class AgreementWebViewClient(private val activity: Activity, private val kind: Int) : WebViewClient() {

    private var hasError = false

    /**
     * http, https, file and about pages load in the web view itself; other schemes (tel:,
     * mailto:, app links) go to the app that handles them, and a missing one is only logged.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme?.lowercase() ?: return false
        if (scheme == "http" || scheme == "https" || scheme == "file" || scheme == "about") {
            return false
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, request.url))
        } catch (e: ActivityNotFoundException) {
            Logger2.tag(TAG).warn("no activity for scheme $scheme")
        } catch (e: SecurityException) {
            Logger2.tag(TAG).warn("not allowed to open scheme $scheme")
        }
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        hasError = false
        if (kind == 1 && (activity as? TedWebViewActivity)?.firstLoad == true) {
            activity.findViewById<View>(R.id.progress_bar)?.visibility = View.VISIBLE
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (kind == 1) {
            activity.findViewById<View>(R.id.progress_bar)?.visibility = View.GONE
            (activity as? TedWebViewActivity)?.firstLoad = false
        }
        if (!hasError) {
            activity.findViewById<View>(R.id.background_no_network)?.visibility = View.GONE
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Only errors of the page itself count; a failed image or script of the page is ignored.
     */
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (!request.isForMainFrame) {
            return
        }
        hasError = true
        Logger2.tag(TAG).warn("load error kind=$kind code=${error.errorCode}")
        view.visibility = View.INVISIBLE
        activity.findViewById<View>(R.id.background_no_network)?.visibility = View.VISIBLE
    }

    private companion object {
        const val TAG = "AgreementWebViewClient"
    }
}
