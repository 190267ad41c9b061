/*
 * Holds a removed LinkedListNode and prints it as Removed[node].
 */
package unnamed

class RemovedItem(
    @JvmField
    val removed: LinkedListNode
) {
    override fun toString(): String = "Removed[$removed]"
}
