/*
 * Binds key/value pairs into rows, each with a key label, value text and a copy icon.
 * onBindViewHolder tests the key against keyword groups in a fixed order and stops at the first
 * match. The order is timeKeywords, contact keywords, locationKeywords or routeKeywords,
 * linkKeywords, verificationKeywords, validityKeywords, then the code keywords that reveal the
 * copy icon. Underline spans are applied only when activity is set. items must be assigned before
 * binding; until then the adapter reports no rows.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.calrorix.sms.links.LinkSpec
import com.calrorix.sms.model.TedKV

class TrainActionAdapter : RecyclerView.Adapter<TrainActionAdapter.KeyValueViewHolder>() {

    val keyLabels: List<String> = listOf("票号", "订单号", "验证码")

    lateinit var items: List<TedKV>
    var activity: Activity? = null
    /**
     * body and timestamp are passed to the span builders. timestamp defaults to the adapter's
     * creation time.
     */
    var body: String = ""
    var timestamp: Long = System.currentTimeMillis()
    var linkSpecs: List<LinkSpec> = emptyList()

    override fun getItemCount(): Int {
        return if (::items.isInitialized) items.size else 0
    }

    override fun onBindViewHolder(holder: KeyValueViewHolder, position: Int) {
        val kv = items[position]
        val copy = holder.copyView
        // Hidden at the start of every bind because holders are reused and only code keys show the
        // icon again.
        copy.visibility = View.GONE

        holder.keyView.text = kv.key
        val value = kv.value.trim()
        holder.valueView.text = value

        // An exact key match gets span type 4 over the whole value with timestamp as the current
        // time. The other sendSpanAction calls pass 0L.
        val singleLink = timeKeywords.contains(kv.key)
        if (singleLink) {
            activity?.let { act ->
                val text = holder.valueView.text.toString()
                UnderlineSpanUtils.UnderlineSpans.sendSpanAction(
                    act,
                    holder.valueView,
                    UnderlineSpanUtils.UnderlineSpans.buildSpanJson(
                        4, text, 0, text.length,
                        currentTime = timestamp, body = body
                    )
                )
            }
            // Returning here skips every later group, including the copy icon.
            return
        }

        // Phone / link handling
        val keyContainsContact = containsContactKeyword(kv.key)
        if (keyContainsContact) {
            // Matched against the untrimmed kv.value, not the displayed text.
            val isPhone = kv.value.matches(digitsPattern)
            if (isPhone) {
                activity?.let { act ->
                    val text = holder.valueView.text.toString()
                    UnderlineSpanUtils.UnderlineSpans.sendSpanAction(
                        act,
                        holder.valueView,
                        UnderlineSpanUtils.UnderlineSpans.buildSpanJson(
                            1, text, 0, text.length,
                            currentTime = 0L, body = body
                        )
                    )
                }
            } else {
                activity?.let { act ->
                    UnderlineSpanUtils.UnderlineSpans.setMultiTypeSpan(
                        act,
                        holder.valueView,
                        body,
                        timestamp,
                        linkSpecs,
                        1
                    )
                }
            }
            return
        }

        val key = kv.key
        val kvVal = kv.value
        var handled = false
        // A key ending with any location keyword matches unless it starts with "候车". Such a key
        // keeps scanning, but it can never match through this loop.
        for (loc in locationKeywords) {
            if (!key.endsWith(loc)) continue
            if (!key.startsWith("候车")) {
                handled = true
                break
            }
        }
        // An airport value under a route key is treated like a place as well
        if (!handled && key in routeKeywords && kvVal.contains("机场")) {
            handled = true
        }

        if (handled) {
            activity?.let { act ->
                val text = holder.valueView.text.toString()
                UnderlineSpanUtils.UnderlineSpans.sendSpanAction(
                    act,
                    holder.valueView,
                    UnderlineSpanUtils.UnderlineSpans.buildSpanJson(
                        3, text, 0, text.length,
                        currentTime = 0L, body = body
                    )
                )
            }
            return
        }

        handled = false
        for (lk in linkKeywords) {
            // Link keys match by suffix, while the verification and validity groups below need the
            // whole key to be equal.
            if (key.endsWith(lk)) { handled = true; break }
        }
        if (handled) {
            activity?.let { act ->
                UnderlineSpanUtils.UnderlineSpans.setMultiTypeSpan(
                    act,
                    holder.valueView,
                    body,
                    timestamp,
                    linkSpecs,
                    0
                )
            }
            return
        }

        handled = false
        for (vk in verificationKeywords) {
            if (key == vk) { handled = true; break }
        }
        if (handled) {
            // Passes span types 0, 1 and 4 together, where the link and validity groups each pass
            // one.
            activity?.let { act ->
                UnderlineSpanUtils.UnderlineSpans.setMultiTypeSpan(
                    act,
                    holder.valueView,
                    body,
                    timestamp,
                    linkSpecs,
                    0,
                    1,
                    4
                )
            }
            return
        }

        handled = false
        for (vkw in validityKeywords) {
            if (key == vkw) { handled = true; break }
        }
        if (handled) {
            activity?.let { act ->
                UnderlineSpanUtils.UnderlineSpans.setMultiTypeSpan(
                    act,
                    holder.valueView,
                    body,
                    timestamp,
                    linkSpecs,
                    4
                )
            }
            return
        }

        // Reached only when no earlier group matched, so a code key that also matches an earlier
        // group gets no copy icon.
        if (SmsCodeHelper.CODE_KEYWORDS.contains(key)) {
            copy.visibility = View.VISIBLE
            copy.setOnClickListener(
                ClipboardClickListener(holder, this@TrainActionAdapter, kv)
            )
            copy.disableLongClick()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyValueViewHolder {
        val ctx = parent.context

        // A cached "KeyValue" view is reused with its own layout params. Otherwise a new view gets
        // full width and wrap-content height. A cached view of another type throws
        // ClassCastException on the cast.
        var view = CardRegistry.getCachedView("KeyValue") as KeyValueView?
        if (view == null) {
            view = KeyValueView(ctx, null)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return KeyValueViewHolder(view)
    }

    /**
     * Looks up the three child views once per holder, so binds don't repeat the lookup.
     */
    class KeyValueViewHolder(host: KeyValueView) : RecyclerView.ViewHolder(host) {
        val keyView: AppCompatTextView = host.getKey()
        val valueView: AppCompatTextView = host.getValue()
        val copyView: ImageView = host.getCopy()
    }
}
