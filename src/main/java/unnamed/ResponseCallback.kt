package unnamed

import java.io.IOException
import okhttp3.Call

/**
 * onResponse may throw IOException. onFailure receives the call's IO failure.
 */
interface ResponseCallback {
    @Throws(IOException::class)
    fun onResponse(call: Call, response: Ns)
    fun onFailure(call: Call, e: IOException)
}
