package unnamed

import android.view.View
import com.calrorix.sms.feature.ui.action.SimpleActionLayout
import org.json.JSONObject

/**
 * Click on one action of an action layout. index: 0 left button, 1 right button, 2 slogan,
 * 3 banner. The action runs with the message's text and number added (scene type index + 1: the
 * buttons report exposure scene 1, the slogan 2, the banner 3), then the click is reported.
 */
class ActionClickListener(
    private val layout: SimpleActionLayout,
    private val menu: JSONObject,
    private val smsNumber: String,
    private val msgId: String,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val context = layout.activity ?: v.context
        try {
            ActionHandler.handleAction(context, layout.appendSmsExtras(menu), index + 1)
        } catch (e: Exception) {
            Logger2.tag("SimpleActionLayout").error("action click error:$e")
        }
        // The right button is user intent 2; the left button, slogan and banner are 1.
        val userIntent = if (index == 1) 2 else 1
        with(layout) {
            v.context.cacheAction(true, userIntent, smsNumber, msgId, menu)
        }
    }
}
