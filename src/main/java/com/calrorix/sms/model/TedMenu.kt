/*
 * Describes a menu entry tied to a number, with a shared blank instance that isEmpty recognises by
 * its id.
 */
package com.calrorix.sms.model

data class TedMenu(
    val number: String,
    val id: String,
    val value: String,
    val timestamp: Int = 0,
    val msgType: Int = 1
) {
    companion object {
        @JvmField
        val empty = TedMenu("", "", "")
    }

    fun isEmpty(): Boolean = id.isEmpty()
}
