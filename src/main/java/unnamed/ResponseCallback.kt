/*
 * An OkHttp Callback that redeclares onResponse with @Throws, so Java callers see that it can
 * throw IOException.
 */
package unnamed

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

interface ResponseCallback : Callback {
    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response)
    override fun onFailure(call: Call, e: IOException)
}
