/*
 * Pairs a label with the values a type writes into a ValueWriter.
 */
package unnamed

interface FeedbackWritable {
    fun getLabel(): String

    fun writeTo(writer: ValueWriter)
}
