/*
 * Decides one value per instance. perform asks propose for a value while _consensus still holds
 * AppUtils2.nullState, then installs it with a compare-and-set through consensusUpdater. The CAS
 * winner's proposal becomes the decision, every other caller returns the stored one, and each path
 * passes the decision to onDecided first.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal abstract class Consensus<T> : AbstractTransform() {
    @Volatile
    private var _consensus: Any? = AppUtils2.nullState

    abstract fun propose(o: Any?): ThrowingValue

    abstract fun onDecided(o: T, decided: Any?)

    /**
     * Proposes a value while no decision has been made yet, settles the decision with a CAS
     * on [_consensus] and hands the decided value to [onDecided].
     */
    @Suppress("UNCHECKED_CAST")
    final override fun perform(affected: Any?): Any? {
        var decision = _consensus
        if (decision === AppUtils2.nullState) {
            val proposal = propose(affected)
            // Re-read after propose, since another thread may have decided meanwhile, in which
            // case this proposal is dropped.
            decision = _consensus
            if (decision === AppUtils2.nullState) {
                do {
                    if (consensusUpdater.compareAndSet(this, AppUtils2.nullState, proposal)) {
                        onDecided(affected as T, proposal)
                        return proposal
                    }
                } while (consensusUpdater.get(this) === AppUtils2.nullState)
                decision = _consensus
            }
        }
        onDecided(affected as T, decision)
        return decision
    }

    companion object {
        val consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(Consensus::class.java, Any::class.java, "_consensus")
    }
}
