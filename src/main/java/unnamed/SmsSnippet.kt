/*
 * Immutable record of an SMS message with its id, body, date and subId.
 */
package unnamed

data class SmsSnippet(
    val id: Long,
    val body: String,
    val date: Long,
    val subId: Int,
)
