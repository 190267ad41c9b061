package unnamed

class SentinelHolder {
    class Sentinel

    companion object {
        /**
         * Sentinel does not override equals, so comparisons match only this instance.
         */
        @JvmField
        val SENTINEL = Sentinel()
    }
}
