/*
 * A download button for an app ad that turns each progress state change into two signals. The
 * first is a status code sent to the ad's ReportListener. The second is a DownloadTracker node
 * that times a download and posts the elapsed time as a CpdDownloadReport on EventBus. bindAd must
 * run before getAppState, because appItem is lateinit. bindAd also replaces the tracker, which
 * drops any timing in progress. The reset and installFlag fields decide which reset() and
 * installing() calls report.
 */
package com.calrorix.sms.feature.ui.cpd

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.hihonor.adsdk.app.api.AppAdExpressItem
import com.hihonor.adsdk.base.widget.download.HnDownloadButton
import unnamed.EventBus
import unnamed.Logger2
import unnamed.CpdDownloadReport
import unnamed.ReportListener
import java.util.Locale

class CpdButtonView(
    context: Context,
    attrs: AttributeSet?,
) : HnDownloadButton(context, attrs) {

    lateinit var appItem: AppAdExpressItem

    var tracker: DownloadTracker? = null

    var reportListener: ReportListener? = null

    init {
        // When the language tag starts with "bo", the indicating text view gets tighter text
        // metrics.
        val lang = Locale.getDefault().toLanguageTag().lowercase(Locale.getDefault())
        if (lang.startsWith("bo")) {
            indicatingTextView?.apply {
                isFallbackLineSpacing = false
                includeFontPadding = false
            }
        }
    }

    fun bindAd(item: AppAdExpressItem) {
        val ad = item.adListener
        if (ad is ReportListener) {
            reportListener = ad
        }
        tracker = DownloadTracker(item)
        this.appItem = item
        super.setBaseAd(item, 1)
        if (ad is View.OnClickListener) {
            setOnClickListener(ad)
        }
    }

    override fun reset() {
        super.reset()
        // reset(text) clears the flag, so the next no-arg reset only sets it back to true. Every
        // other no-arg reset, including the first, records node 0 and reports "01".
        if (reset) {
            tracker?.recordNode(0)
            reportListener?.report("01")
        } else {
            reset = true
        }
    }

    override fun reset(text: CharSequence?) {
        reset = false
        super.reset(text)
    }

    override fun waiting(waitText: CharSequence, progress: Double) {
        super.waiting(waitText, progress)
        reportListener?.report("03")
    }

    override fun updateProgressBy(progress: Double) {
        super.updateProgressBy(progress)
        tracker?.recordNode(1)
        reportListener?.report("03")
    }

    override fun pause(progress: Double) {
        super.pause(progress)
        tracker?.recordNode(2)
        reportListener?.report("04")
    }

    override fun installing() {
        super.installing()
        // The flag flips on every call, so only the first, third, fifth and later odd-numbered
        // calls record node 3 and report.
        installFlag = !installFlag
        if (installFlag) {
            tracker?.recordNode(3)
            reportListener?.report("03")
        }
    }

    override fun complete() {
        super.complete()
        reportListener?.report("02")
    }

    fun getAppState(): String {
        val currentState = state
        Logger2.withTag("TedCpdBtn").log("click ${appItem.brand} state:$currentState")
        // These codes match what the overrides report: reset sends "01", waiting, progress and
        // installing send "03", pause sends "04", and complete sends "02".
        return when (currentState) {
            0 -> "01"
            1, 3 -> "03"
            2 -> "04"
            4 -> "02"
            else -> "01"
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        tracker?.let {
            val time = System.currentTimeMillis()
            // A report is sent only while a start time is still pending, with status "03".
            // reportDuration then clears the tracker.
            if (it.downloadStartTime > 0) {
                it.reportDuration(
                    time - it.downloadStartTime,
                    "03"
                )
                Logger2.withTag("TedCpdBtn").log(
                    "report download time onDetached,${it.data.brand}"
                )
            }
        }
    }

    class DownloadTracker(val data: AppAdExpressItem) {

        /** 下载开始时间 */
        var downloadStartTime = 0L

        /** 开始下载节点 */
        var downloadStartNode = 0

        /**
         * Example: progress (1) starts the clock and sets the start node to 1. A later pause (2)
         * reports the elapsed time with status "02" and kind "01" and clears both fields. It then
         * sets the start node to 2, so the next progress restarts the clock under kind "02".
         * Install (3) ends a timing with status "01". Node 1 never ends a timing.
         */
        fun recordNode(nodeValue: Int) {
            val nowTime = System.currentTimeMillis()
            if (downloadStartNode != 0 && nodeValue != 1 && downloadStartTime > 0) {
                reportDuration(
                    nowTime - downloadStartTime,
                    if (nodeValue == 3) {
                        "01"
                    } else {
                        "02"
                    }
                )
                Logger2.withTag("TedCpdBtn").log(
                    "report download time end node:$nodeValue," + data.brand
                )
            }

            if (downloadStartTime == 0L && nodeValue == 1) {
                Logger2.withTag("TedCpdBtn").log(
                    "record download start time,${data.brand}"
                )
                downloadStartTime = nowTime
            }

            if (downloadStartNode == 0 && nodeValue != 3 && nodeValue != 0) {
                Logger2.withTag("TedCpdBtn").log(
                    "record download start node:$nodeValue," + data.brand
                )
                downloadStartNode = nodeValue
            }
        }

        fun reportDuration(duration: Long, status: String) {
            CpdDownloadReport.Builder().also {
                it.requestId = ""
                it.kind = ""
                it.status = ""
                it.requestId = data.requestId
                it.packageName = data.appPackage
                it.kind = if (downloadStartNode == 1) {
                    "01"
                } else {
                    "02"
                }
                it.status = status
                it.duration = duration.toInt()
                EventBus.post(CpdDownloadReport(it))
            }
            // Clearing both fields means each timed span is reported once, and the next start node
            // is recorded afresh.
            downloadStartTime = 0L
            downloadStartNode = 0
        }
    }

    var installFlag: Boolean = false

    var reset = true
}
