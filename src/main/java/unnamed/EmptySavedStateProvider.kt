/*
 * Implements SavedStateRegistry.SavedStateProvider, with no fields or configuration of its own.
 */
package unnamed

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry

class EmptySavedStateProvider : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle {
        Bundle()
        throw NullPointerException()
    }
}
