package unnamed

import kotlinx.coroutines.Dispatchers

/**
 * Uses the main dispatcher only when the "kotlinx.coroutines.main.delay" system property is true
 * and the main dispatcher is a [MainDispatcher]; otherwise the fallback is used.
 */
internal object MainDispatcherHolder2 {
    @JvmField
    val mainDispatcher: MainDispatcher = run {
        val mainDelay = try {
            // A SecurityException is treated as an unset property, which selects the fallback.
            System.getProperty("kotlinx.coroutines.main.delay")
        } catch (e: SecurityException) {
            null
        }
        // toBoolean accepts only "true" in any letter case, so any other value picks the fallback.
        if (mainDelay == null || !mainDelay.toBoolean()) {
            FallbackDispatcher
        } else {
            val main = Dispatchers.Main
            if (main !is MainDispatcher) FallbackDispatcher else main
        }
    }
}
