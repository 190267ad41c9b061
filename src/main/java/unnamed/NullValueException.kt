/*
 * NullPointerException subtype with an optional message; the no-argument constructor passes null.
 */
package unnamed

class NullValueException(s: String?) : NullPointerException(s) {
    constructor() : this(null) {}
}
