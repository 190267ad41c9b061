/*
 * Turns the outcome of an OkHttp feedback upload into a runnable posted on the fragment's activity
 * UI thread. ProgressErrorRunnable receives 0 for a failed call, 1 for a non-2xx status, and 2 for
 * an exception while handling the reply. A parsed reply goes to SubmitResultRunnable.
 */
package unnamed

import android.widget.FrameLayout
import okhttp3.Call
import okhttp3.Callback
import org.json.JSONObject
import java.io.IOException
import okhttp3.Response

class FeedbackCallback(
    @JvmField val activity: BaseFeedbackFragment<*>,

    @JvmField val container: FrameLayout

) : Callback {

    override fun onFailure(call: Call, e: IOException) {

        // If the fragment has no activity at this point, the safe call posts nothing.
        activity.activity?.runOnUiThread(ProgressErrorRunnable(activity, container, 0))

    }



    override fun onResponse(call: Call, response: Response) {

        try {


            if (response.isSuccessful) {

                val text = response.body?.string()

                // A missing or empty body is only logged, and no runnable is posted for it.
                if (text.isNullOrEmpty()) {

                    Logger2.tag(activity.binding!!.toString()).error("result is NullOrEmpty")

                    return

                }

                val json = JSONObject(text)

                // Absent fields default to -1 and an empty message.
                val errorCode = json.optInt("errorCode", -1)

                val errorMsg = json.optString("errorMsg", "")

                activity.activity?.runOnUiThread(
                    SubmitResultRunnable(activity, container, errorCode, errorMsg)
                )

            } else {

                activity.activity?.runOnUiThread(ProgressErrorRunnable(activity, container, 1))

            }

        } catch (e: Exception) {

            Logger2.tag(activity.binding!!.toString()).error("Exception: " + e + ".message")

            activity.activity?.runOnUiThread(ProgressErrorRunnable(activity, container, 2))

        }

    }

}
