/*
 * An array of atomic slots that grows on demand: reads past the end return null, and writes past
 * the end copy the old slots into a larger array that is published through the volatile field.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

internal class GrowableAtomicArray<T>(size: Int) {
    @Volatile
    private var array = AtomicReferenceArray<T>(size)

    fun size(): Int {
        return this.array.length()
    }

    operator fun get(index: Int): T? {
        val array: AtomicReferenceArray<T> = this.array
        return if (index < array.length()) array.get(index) else null
    }

    @Suppress("UNCHECKED_CAST")
    operator fun set(index: Int, value: ItemPool.Item) {
        val array: AtomicReferenceArray<T> = this.array
        val length: Int = array.length()
        if (index < length) {
            array.set(index, value as T)
            return
        }

        // New length is double the old one, or index + 1 when that is not smaller: length 4 and
        // index 5 give 8, index 10 gives 11, and length 0 always gives index + 1.
        val size: Int = index + 1
        val newLength: Int = array.length() * 2
        if (size < newLength) {
            val newArray = AtomicReferenceArray<T>(newLength)

            for (i in 0 until length) {
                newArray[i] = array[i]
            }

            newArray[index] = value as T
            this.array = newArray
            return
        } else {
            val newArray = AtomicReferenceArray<T>(size)

            for (i in 0 until length) {
                newArray[i] = array[i]
            }

            newArray[index] = value as T
            this.array = newArray
            return
        }
    }
}
