/*
 * A cancellation exception tied to a Job, comparing equal on message, job and cause.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class JobCancellationException(
    message: String?,

    cause: Throwable?,
 
    @Transient
    @JvmField
    val job: Job
) : CancellationException(message) {

    init {
        // The superclass constructor receives only the message, so a non-null cause has to be
        // attached here.
        if (cause != null) initCause(cause)
    }

    override fun equals(other: Any?): Boolean =
        (other is JobCancellationException) && other.message == message && other.job == job && other.cause == cause

    override fun fillInStackTrace(): Throwable {
        // No stack trace is captured, so every instance carries an empty trace.
        stackTrace = emptyArray()
        return this
    }
    override fun hashCode(): Int {
        var result = message!!.hashCode()
        result = 31 * result + job.hashCode()
        result = 31 * result + (cause?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = super.toString() + "; job=$job"
}
