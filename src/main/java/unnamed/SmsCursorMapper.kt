package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri
import unnamed.CommonUtils.Companion.getLongColumn
import unnamed.CommonUtils.Companion.getStringColumn
import unnamed.CommonUtils.Companion.getSubId
import kotlin.jvm.internal.Ref

/**
 * Maps one SMS row (kind 0: inbox, kind 1: RCS chat) onto a RequestEntry, the way
 * queryLatestMessage does: body to name, sub_id to statusCode, date to timestamp, address to
 * type and service_center to key. Rows missing _id, body, date or address are skipped.
 */
class SmsCursorMapper(@JvmField val result: Ref.ObjectRef<ArrayList<RequestEntry>>, @JvmField val kind: Int) :
    (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        val messageId = cursor.getLongColumn("_id") ?: return
        val body = cursor.getStringColumn("body") ?: return
        val date = cursor.getLongColumn("date") ?: return
        val address = cursor.getStringColumn("address") ?: return
        result.element.add(RequestEntry().apply {
            name = body
            statusCode = cursor.getSubId()
            timestamp = date
            type = address
            key = cursor.getStringColumn("service_center")
        })
    }
}

/**
 * Runs the query and hands each row to mapper; the cursor is always closed, and a failed query
 * hands nothing.
 */
fun Context.queryRows(
    uri: Uri,
    projection: Array<String>,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?,
    mapper: (Cursor) -> Unit,
) {
    contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)?.use { cursor ->
        while (cursor.moveToNext()) {
            mapper(cursor)
        }
    }
}

// The same, for a row function whose result is not used (MessageFilterFunction).
@JvmName("queryRowsWith")
fun Context.queryRows(
    uri: Uri,
    projection: Array<String>,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?,
    mapper: Function1<Any?, Any?>,
) = queryRows(uri, projection, selection, selectionArgs, sortOrder) { cursor: Cursor -> mapper(cursor); Unit }
