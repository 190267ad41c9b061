/*
 * Holds ViewModels by key; clearAll clears each one and then empties the map.
 */
package unnamed

import androidx.lifecycle.ViewModel

class ResourcePool {
    private val resources = mutableMapOf<Any, ViewModel>()

    internal fun clearAll() {
        resources.values.forEach {
            it.clear()
        }
        resources.clear()
    }
}
