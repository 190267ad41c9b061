package unnamed

class UploadFeedbackTask(
    val url: String,
    val payload: RequestBody,
    val callback: FeedbackCallback,
) : () -> Unit {
    /**
     * Nothing is returned; the outcome of the POST reaches callback.
     */
    override fun invoke() {
        ApiClient.uploadFeedback(
            NetworkRequest.Builder().apply {
                url(url)
                tag(Any::class.java, "uploadFeedback")
                post(payload)
            }.build(),
        ).enqueue(callback)
    }
}
