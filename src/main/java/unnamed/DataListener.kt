/*
 * Callbacks for a request URL and its response result list.
 */
package unnamed

import okhttp3.HttpUrl

interface DataListener {


    fun onRequest(url: HttpUrl)

    fun onResponse(url: HttpUrl, result: MutableList<Any?>)

    companion object {

        val DEFAULT_SCOPE: DataListener = AppUtils2(26)
    }
}
