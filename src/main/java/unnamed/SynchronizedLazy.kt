/*
 * Computes a value once, on the first getValue, and caches it. The volatile _value is read without
 * locking. Only while it holds the UNINITIALIZED marker does a call lock on this, check again and
 * run the initializer, so a null result still counts as initialized. toString never forces
 * initialization.
 */
package unnamed

import java.io.Serializable

class SynchronizedLazy<T>(initializer: () -> T) : ValueHolder<T>, Serializable {
    var initializer: (() -> T?)?
    @Volatile
    var _value: Any? = null
    val lock: Any?

    init {
        this.initializer = initializer
        _value = StringUtils2.UNINITIALIZED
        lock = this
    }

    override fun getValue(): T? {
        val _v1 = _value
        if (_v1 !== StringUtils2.UNINITIALIZED) {
            return _v1 as T?
        }
        return synchronized(lock!!) {
            val _v2 = _value
            if (_v2 !== StringUtils2.UNINITIALIZED) {
                _v2 as T?
            } else {
                val typedValue = initializer!!()
                _value = typedValue
                // Dropping the initializer releases whatever it captured.
                initializer = null
                typedValue
            }
        }
    }

    override fun toString(): String {
        return if (_value !== StringUtils2.UNINITIALIZED) getValue().toString() else "Lazy value not initialized yet."
    }
}
