/*
 * Lazily creates one shared Gson with double-checked locking; the volatile field lets the unlocked
 * first check see a fully built instance.
 */
package com.calrorix.sms.model

import com.google.gson.Gson

class SingleGson private constructor() {

    companion object {
        @Volatile
        private var instance: Gson? = null

        fun get(): Gson {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = Gson()
                    }
                }
            }
            return instance!!
        }
    }

}
