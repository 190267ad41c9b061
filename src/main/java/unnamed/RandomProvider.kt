/*
 * Serves random as the calling thread's own Random, taken from RandomHolder.
 */
package unnamed

import java.util.Random

class RandomProvider : RandomBase() {
    private val randomHolder: RandomHolder = RandomHolder()

    public override val random: Random
	get() = randomHolder.get()
}
