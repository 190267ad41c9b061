/*
 * Singleton connection state whose string form is "Active".
 */
package unnamed

object ActiveState : ConnectionState
{
    override fun toString() = "Active"
}
