/*
 * Adapts a java.util.Random supplied by subclasses to Kotlin's Random.
 */
package unnamed

import java.util.Random

abstract class RandomBase : kotlin.random.Random() {
    abstract fun getRandom(): Random

    override fun nextInt(): Int {
        return getRandom().nextInt()
    }

    /**
     * For bitCount 0 the mask term is 0, so 0 is returned. For bitCount 8 the result is the top 8
     * bits of nextInt().
     */
    override fun nextBits(bitCount: Int): Int {
        return -bitCount shr 31 and (getRandom().nextInt() ushr (32 - bitCount))
    }
}
