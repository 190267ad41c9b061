/*
 * Passes a code to ActionHandler as action "16" and keeps two keyword lists for code-bearing text.
 */
package unnamed

import android.content.Context
import org.json.JSONObject

object SmsCodeHelper {

    fun sendCode(context: Context?, content: String) {
        val param = JSONObject().apply {
            put("action", "16")
            put("code", content)
        }

        // A null context returns here, so no action is sent.
        ActionHandler.handleAction(context ?: return, param, 0)
    }

    val CODE_KEYWORDS = listOf("票号", "订单号", "验证码", "取件码")

    val PICKUP_KEYWORDS = CommonUtils.singletonListOf("取件码")
}
