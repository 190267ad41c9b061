/*
 * Contract for objects whose contents can be emptied through clear().
 */
package unnamed

interface Clearable<T> {
    fun clear()
}
