package unnamed

/**
 * Base of a part that says whether it is enabled; each subclass decides.
 */
abstract class FeatureBase {
    abstract val isEnabled: Boolean
}
