/*
 * Holds one SharedObject, created when this object is first initialized.
 */
package unnamed

object SharedObjectHolder {

    @JvmField

    val instance: SharedObject = SharedObject()

}
