/*
 * An open class that adds nothing to DefaultEntry; ListExtensions extends it.
 */
package unnamed

open class MutableCollectionsBase : DefaultEntry()
