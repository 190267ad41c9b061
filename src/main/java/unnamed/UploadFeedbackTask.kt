/*
 * Each invoke builds a POST of payload to url, tagged "uploadFeedback", and enqueues it through
 * ApiClient.uploadFeedback, passing callback to enqueue.
 */
package unnamed

import okhttp3.Request
import okhttp3.RequestBody

class UploadFeedbackTask(
    val url: String,
    val payload: RequestBody,
    val callback: FeedbackCallback,
) : () -> Unit {
    override fun invoke() {
        ApiClient.uploadFeedback(
            Request.Builder().apply {
                url(url)
                tag(Any::class.java, "uploadFeedback")
                post(payload)
            }.build(),
        ).enqueue(callback)
    }
}
