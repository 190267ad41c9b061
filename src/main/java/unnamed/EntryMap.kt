/*
 * Adds a public, insertion-ordered map of entries to EntryMapBase.
 */
package unnamed

class EntryMap:EntryMapBase() {
    @JvmField
    val entries:LinkedHashMap<Any,Any> = LinkedHashMap()
}
