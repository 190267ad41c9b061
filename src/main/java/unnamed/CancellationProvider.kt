/*
 * Declares an interface that exposes a cancellation cause alongside TaskLifecycle.
 */
package unnamed

import java.util.concurrent.CancellationException

interface CancellationProvider : TaskLifecycle {
    fun getCancellationCause(): CancellationException
}
