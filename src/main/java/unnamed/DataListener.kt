package unnamed

/**
 * Notified when a request for url starts, and with its result items.
 */
interface DataListener {


    fun onStart(url: HttpUrl)

    fun onResult(url: HttpUrl, result: MutableList<ResultItem>)

    companion object {

        val DEFAULT_SCOPE: DataListener = AppUtils2(26)
    }
}
