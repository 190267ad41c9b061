/*
 * A mutable map that is also an ItemCollection, with an untyped snapshot.
 */
package unnamed

interface SnapshotMap<K : Any?, V : Any?> : MutableMap<K, V>, ItemCollection {

	val snapshot: Any?
}
