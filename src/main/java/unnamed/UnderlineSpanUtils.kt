/*
 * Turns detected links in a message into span descriptions and hands them to an SDK action that
 * underlines them in a text view. buildSpanJson makes one JSONObject per link with its type, a URL
 * with a scheme prefix, offsets, the caller's data value and the body, and sendSpanAction sends
 * them together under "spanArray". setMultiSpan keeps every link with its own offsets, while
 * setMultiTypeSpan filters by type and recomputes offsets against the view's text.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.calrorix.sms.links.LinkSpec
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

object UnderlineSpanUtils {
    private const val TAG = "TedUnderlineSpan"

    /**
     * Matched case-insensitively for web spans; the first entry is prepended when none matches.
     */
    @JvmField
    val urlPrefixes: List<String> =
        listOf("http://", "https://", "rtsp://", "ftp://")

    object UnderlineSpans {
        @JvmStatic
        fun setMultiSpan(ctx: Activity?, tv: AppCompatTextView, text: String, data: Long, actions: List<LinkSpec?>?) {
            if (actions == null || actions.isEmpty()) {
                return
            }

            try {
                val contents = ArrayList<JSONObject>()
                for (i in actions.indices) {
                    val action = actions.get(i)!!
                    val st: Int = SmsUtils.mapLinkOption(action)
                    val ul: String = action.link
                    val css: Int = action.start
                    val cse: Int = action.end
                    val json: JSONObject = buildSpanJson(st, ul, css, cse, data, text)
                    contents.add(json)
                }
                sendSpanAction(ctx, tv, *contents.toTypedArray())
            } catch (e: Exception) {
                ServiceRespMapper.logError("setMultiSpan error : ", e, Logger2.tag(TAG))
            }
        }

        @JvmStatic
        fun setMultiTypeSpan(
            ctx: Context, tv: TextView, text: CharSequence, data: Long,
            actions: List<LinkSpec?>?, vararg types: Int
        ) {
            if (actions == null || actions.isEmpty()) {
                return
            }

            try {
                val media = tv.text.toString()
                // Removes characters in the pattern's two surrogate-pair ranges from the view's
                // text and trims it before searching for it in text.
                val pattern: Pattern =
                    Pattern.compile("[\uD83C\uDF00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]")
                val matcher: Matcher = pattern.matcher(media)
                val newMedia: String = matcher.replaceAll("")
                val content: String = newMedia.trim().toString()
                // start is -1 when the cleaned view text is not found, which the range check below
                // treats as no bound.
                val start: Int = text.indexOf(content, 0, false)
                val end: Int = start + content.length

                val contents = ArrayList<JSONObject>()
                for (i in actions.indices) {
                    val action = actions.get(i)!!
                    val st: Int = SmsUtils.mapLinkOption(action)
                    var showType = false
                    // Only types listed in types are kept; with no types every link is skipped,
                    // yet an empty spanArray is still sent.
                    for (type in types) {
                        if (st == type) {
                            showType = true
                            break
                        }
                    }
                    if (!showType) {
                        continue
                    }

                    val url: String = action.link
                    val trimCont: String = url.trim().toString()
                    // Offsets come from the first occurrence of the trimmed link in the view's
                    // text, not from action.start. Example: view text "call 123" and link "123"
                    // give ds 5 and de 8; a link that is not found gives -1 and is skipped.
                    val ds: Int = media.indexOf(trimCont, 0, false)
                    val de: Int = ds + action.link.length
                    val range = action.start >= start && action.end <= end
                    if (ds >= 0 && (range || start < 0)) {
                        val st2: Int = SmsUtils.mapLinkOption(action)
                        val ul: String = action.link
                        val css = ds
                        val cse = de
                        val json: JSONObject = buildSpanJson(st2, ul, css, cse, data, text)
                        contents.add(json)
                    }
                }
                sendSpanAction(ctx, tv, *contents.toTypedArray())
            } catch (e: Exception) {
                ServiceRespMapper.logError("setMultiTypeSpan error : ", e, Logger2.tag(TAG))
            }
        }

        /**
         * Get new action content
         */
        @JvmStatic
        fun buildSpanJson(
            spanType: Int, spanUrl: String, spanStart: Int, spanEnd: Int, currentTime: Long,
            body: CharSequence?
        ): JSONObject {
            val json = JSONObject()
            json.put("spanType", spanType)
            json.put("dateType", 0)
            var spanUrl = spanUrl
            // span types: 0 web, 1 phone, 2 e-mail, 3 map
            when (spanType) {
                0 -> {
                    var hasPrefix = false
                    for (prefix in urlPrefixes) {
                        if (spanUrl.startsWith(prefix, true)) {
                            hasPrefix = true
                            break
                        }
                    }
                    if (!hasPrefix) {
                        spanUrl = urlPrefixes[0] + spanUrl
                    }
                }

                1 -> spanUrl = "tel:$spanUrl"
                2 -> spanUrl = "mailto:$spanUrl"
                3 -> spanUrl = "geo:0,0?q=$spanUrl"
            }
            json.put("spanUrl", spanUrl)
            json.put("spanStart", spanStart)
            json.put("spanEnd", spanEnd)
            json.put("currentTime", currentTime)
            // A null body leaves no "body" key, since org.json's put removes a key when given
            // null.
            json.put("body", body)
            return json
        }


        @JvmStatic
        fun sendSpanAction(ctx: Context?, tv: TextView, vararg contents: JSONObject) {
            val data = AppUtils.wrapTextView(tv)
            val map = MapUtils.toMap(data)
            val content = JSONObject()
            val jsonContents = JSONArray()
            for (json in contents) {
                jsonContents.put(json)
            }
            content.put("spanArray", jsonContents)
            // When getSdkAction returns null nothing is sent, but the movement method is still
            // replaced.
            SdkActionUtil.getSdkAction()
                ?.doExAction(ctx, "ted.underline.action", content, map)
            tv.movementMethod = ClickableLinkMovementMethod.getInstance()
        }
    }
}
