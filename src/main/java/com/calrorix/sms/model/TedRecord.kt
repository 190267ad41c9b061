/*
 * Immutable value pairing tag and data text with a timestamp.
 */
package com.calrorix.sms.model

data class TedRecord(val tag: String, val data: String, val timestamp: Long)
