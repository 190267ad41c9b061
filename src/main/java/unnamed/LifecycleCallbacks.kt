/*
 * Lifecycle observer whose start, stop and destroy callbacks do nothing unless overridden.
 */
package unnamed

interface LifecycleCallbacks : androidx.lifecycle.LifecycleObserver {
    fun onStart(owner: LifecycleHolder) { }
    fun onStop(owner: LifecycleHolder) { }
    fun onDestroy(owner: LifecycleHolder) { }
}
