/*
 * A FeatureDisabled result that always reports completion and returns itself.
 */
package unnamed

class CompletedResult : FeatureDisabled(), CompletionAware {
    override fun isCompleted(): Boolean {
        return true
    }

    override fun asCompleted(): CompletedResult? {
        return this
    }
}
