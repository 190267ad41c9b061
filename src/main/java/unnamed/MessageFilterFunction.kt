/*
 * Serves as a one-argument function whose behaviour is chosen by kind and whose arg holds either
 * the value to match or the list that collects results. Kind 0 and kind 1 return a Boolean-style
 * answer, while any other kind reads one cursor row and appends what it parses to arg.
 */
package unnamed

import android.database.Cursor
import android.text.TextUtils
import com.calrorix.sdk.data.PushMsgDataV2
import java.io.Serializable
import java.util.ArrayList
import unnamed.CommonUtils.Companion.getStringColumn

/**
 * The kind fixes the types that arg and input must have, so a mismatched pair fails with
 * ClassCastException at the cast.
 */
class MessageFilterFunction(@JvmField val kind: Int, @JvmField val arg: Serializable) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> (input as Map<String, Any?>)["key"] == arg as String
        1 -> Filters.applyRule(arg as String, input as FilterRule)
        else -> {
            val cursor = input as Cursor
            val ownerAddr = cursor.getStringColumn("owner_addr")
            val serviceCenter = cursor.getStringColumn("service_center")
            // A null service_center makes the safe call yield null, which is not true, so the row
            // is skipped.
            if (!StringUtils2.isEmpty(ownerAddr) && serviceCenter?.let { TextUtils.equals(it, "ipmessage.a2p") } == true) {
                val pushMsg = JsonUtils.fromJson(ownerAddr, PushMsgDataV2::class.java)
                // A row whose JSON parses to null adds nothing to the list.
                if (pushMsg != null) {
                    (arg as ArrayList<PushMsgDataV2>).add(pushMsg)
                }
            }
            // Results leave only through arg, so callers read the list after passing every row.
            Unit
        }
    }
}
