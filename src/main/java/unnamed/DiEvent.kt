/*
 * Pairs a StateEvent with an optional Bundle of extras.
 */
package unnamed

import android.os.Bundle

data class DiEvent(
    val event: StateEvent,
    val bundle: Bundle?
)
