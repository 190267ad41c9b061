/*
 * Starts a thread whose only work is invoking the given UploadFeedbackTask.
 */
package unnamed

class CallbackThread(@JvmField val callback: UploadFeedbackTask) : Thread() {
    override fun run() {
        callback.invoke()
    }
}
