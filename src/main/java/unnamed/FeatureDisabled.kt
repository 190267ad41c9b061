/*
 * A feature base whose isEnabled is fixed to false, and subclasses cannot override it.
 */
package unnamed

open class FeatureDisabled : FeatureBase() {
    final override val isEnabled: Boolean
        get() = false
}
