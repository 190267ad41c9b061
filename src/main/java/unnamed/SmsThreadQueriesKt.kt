/*
 * Top-level Context extensions read SMS inbox rows and rows of the RCS chat provider through
 * content-provider queries, turning them into SmsSnippet, RequestEntry or push-message objects.
 * Most of them go through queryRows with a selection, sort order and mapper lambda or object, and
 * collect results in a local list or variable that the mapper writes to. The others call
 * contentResolver.query directly and read only the first row. Query failures are logged and turned
 * into null or partial results, except in queryInboxSince, getMessageDate, getThreadId and
 * getOwnerAddr, which have no try block.
 */
@file:JvmName("SmsThreadQueriesKt")

package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.Telephony
import android.text.TextUtils
import com.hihonor.linker.entry.model.PushMsgData
import com.calrorix.sdk.data.PushMsgDataV2
import kotlin.jvm.internal.Ref
import unnamed.CommonUtils.Companion.getLongColumn
import unnamed.CommonUtils.Companion.getStringColumn
import unnamed.CommonUtils.Companion.getSubId

/**
 * Content URI for the RCS chat table, which all the RCS lookups below share.
 */
@JvmField
val RCS_CHAT_URI: Uri = Uri.parse("content://rcsim/chat")

/**
 * Reads only the first row. A null cursor, an empty cursor or a null thread_id, body or date all
 * yield null, and cursor.use closes the cursor in each case.
 */
internal fun readFirstSms(
    cursor: Cursor?,
    address: String?,
): SmsSnippet? {
    return cursor?.use {
        if (it.moveToFirst()) {
            val threadId = it.getLongColumn("thread_id")
            val body = it.getStringColumn("body")
            val date = it.getLongColumn("date")
            if (threadId != null && body != null && date != null) {
                // The fourth SmsSnippet value is fixed at -1 here, while queryInboxSince fills it
                // from sub_id.
                SmsSnippet(threadId, body, date, -1)
            } else {
                Logger2.d("MmsThreadExt").warn("query sms by address id=${LogSanitizer.formatForLog(address)}  is null")
                null
            }
        } else {
            null
        }
    }
}

/**
 * Returns one page of at most 10 inbox rows dated at or after time, in ascending date order. For
 * example, offset 20 gives the 21st to 30th matching rows.
 */
fun Context.queryInboxAfter(
    time: Long,
    offset: Int,
): ArrayList<RequestEntry> {
    // The holder is passed to SmsCursorMapper, and the list it holds after the query is what gets
    // returned.
    val result = Ref.ObjectRef<ArrayList<RequestEntry>>()
    result.element = ArrayList()
    // LIMIT and OFFSET are appended to the sort order string, because the query call has no
    // separate paging arguments.
    queryRows(
        uri = Telephony.Sms.Inbox.CONTENT_URI,
        projection = arrayOf("_id", "body", "address", "service_center", "sub_id", "date"),
        selection = "date >= ? ",
        selectionArgs = arrayOf(time.toString()),
        sortOrder = "date asc LIMIT 10 OFFSET $offset",
        mapper = SmsCursorMapper(result, 0),
    )
    return result.element
}

fun Context.queryRcsChatAfter(
    time: Long,
    offset: Int,
): ArrayList<RequestEntry> {
    val result = Ref.ObjectRef<ArrayList<RequestEntry>>()
    result.element = ArrayList()
    queryRows(
        uri = RCS_CHAT_URI,
        projection = arrayOf("_id", "body", "address", "service_center", "sub_id", "date"),
        selection = "date >= ? ",
        selectionArgs = arrayOf(time.toString()),
        sortOrder = "date asc LIMIT 10 OFFSET $offset",
        mapper = SmsCursorMapper(result, 1),
    )
    return result.element
}

/**
 * Returns the date column of the row with this _id, or -1 when no date was read.
 */
fun Context.getMessageDate(
    id: Long,
    type: Int,
): Long {
    // Types 3 and 4 are stored in the RCS chat table, all others in the SMS inbox.
    val uri = if (type != 3 && type != 4) Telephony.Sms.Inbox.CONTENT_URI else RCS_CHAT_URI
    // The mapper lambda assigns this variable, so the value after queryRows is the last date it
    // was given.
    var result: Long? = null
    queryRows(
        uri = uri,
        projection = arrayOf("date"),
        selection = "_id = ? ",
        selectionArgs = arrayOf(id.toString()),
        sortOrder = null,
        mapper = { cursor: Cursor -> result = cursor.getLongColumn("date") },
    )
    // Both a missing row and a null date column become -1.
    return result ?: -1L
}

/**
 * An exception is only logged. Whatever was collected before it is still filtered and returned.
 */
fun Context.queryIpMessagesByTime(receiveTime: String): ArrayList<PushMsgDataV2> {
    val messages = ArrayList<PushMsgDataV2>()
    try {
        queryRows(
            uri = RCS_CHAT_URI,
            projection = arrayOf("owner_addr", "service_center"),
            selection = "date >= ? ",
            selectionArgs = arrayOf(receiveTime),
            sortOrder = null,
            mapper = MessageFilterFunction(2, messages),
        )
    } catch (error: Throwable) {
        Logger2.d("MmsThreadExt").warn("queryIpMessageByTime ${error.message}")
    }
    // Keeps only messages whose toType is 1, copying them into a fresh ArrayList.
    return messages.filterTo(ArrayList()) { message -> message.toType == 1 }
}

/**
 * Fetches up to the 100 newest ipmessage.a2p rows dated at or after receiveTime, then returns them
 * oldest first.
 */
fun Context.queryIpMessagesNearTime(receiveTime: String): List<PushMsgDataV2> {
    val messages = ArrayList<PushMsgDataV2>()
    try {
        queryRows(
            uri = RCS_CHAT_URI,
            projection = arrayOf("date", "owner_addr", "service_center"),
            selection = "date >= ? AND service_center = ?",
            selectionArgs = arrayOf(receiveTime, "ipmessage.a2p"),
            sortOrder = "date DESC LIMIT 100 ",
            mapper = { cursor: Cursor ->
                val payload = cursor.getStringColumn("owner_addr")
                val protocol = cursor.getStringColumn("service_center")
                val timestamp =
                    cursor.getColumnIndex("date").takeIf { it >= 0 }?.let { index ->
                        cursor.getLong(index)
                    } ?: 0L
                if (!payload.isNullOrEmpty() && protocol != null && TextUtils.equals(protocol, "ipmessage.a2p")) {
                    // The owner_addr column holds JSON. Rows it cannot parse give null and are
                    // skipped, and parsed ones get the row's date, or 0 if the date column is
                    // absent.
                    JsonUtils.fromJson(
                        payload,
                        PushMsgDataV2::class.java,
                    )?.apply { date = timestamp }?.let(messages::add)
                }
            },
        )
    } catch (error: Throwable) {
        Logger2.d("MmsThreadExt").warn("queryIpMessageNearByDataByTime ${error.message}")
    }
    // The query sorts newest first, so the list is reversed. For example, dates 30, 20, 10 become
    // 10, 20, 30, and lists of zero or one item are just copied.
    return if (messages.size <= 1) messages.toList() else messages.toMutableList().apply { reverse() }
}

/**
 * Looks up a single RCS chat row by _id and maps it onto RequestEntry fields. A query exception, a
 * null cursor, an empty result or a null required column all give null.
 */
fun Context.queryLatestMessage(msgId: String): RequestEntry? {
    // A query exception and a null cursor both end in an early return of null.
    val cursor =
        try {
            contentResolver.query(
                RCS_CHAT_URI,
                arrayOf("_id", "body", "address", "service_center", "sub_id", "date"),
                "_id = ? ",
                arrayOf(msgId),
                "date DESC LIMIT 1",
            )
        } catch (error: Exception) {
            Logger2.d("MmsThreadExt").warn("queryLatestMessageByAddress  error:$error")
            null
        } ?: return null
    return try {
        cursor.use { sms ->
            if (sms.moveToFirst()) {
                val messageId = sms.getLongColumn("_id")
                val body = sms.getStringColumn("body")
                val subId = sms.getSubId()
                val date = sms.getLongColumn("date")
                val address = sms.getStringColumn("address")
                val serviceCenter = sms.getStringColumn("service_center")
                // subId is not part of this check, so the entry is built whatever getSubId
                // returned.
                if (messageId != null && body != null && address != null && serviceCenter != null && date != null) {
                    RequestEntry().apply {
                        name = body
                        statusCode = subId
                        timestamp = date
                        type = address
                        key = serviceCenter
                    }
                } else {
                    null
                }
            } else {
                null
            }
        }
    } catch (error: Exception) {
        Logger2.d("MmsThreadExt").warn("queryLatestMessageByAddress  error:$error")
        null
    }
}

/**
 * Returns the newest row with type 1 for this address, parsed from owner_addr as PushMsgData.
 */
internal fun Context.queryLatestPushMsg(adress: String): PushMsgData? {
    val cursor: Cursor =
        try {
            contentResolver.query(RCS_CHAT_URI, arrayOf("_id", "owner_addr", "date"), "address = ? AND type = 1", arrayOf(adress), "date DESC LIMIT 1")
        } catch (error: Exception) {
            Logger2.d("MmsThreadExt").warn("queryLatestMessageByAddress id=${LogSanitizer.formatForLog(adress)} error:$error")
            return null
        } ?: return null
    return try {
        cursor.use { sms ->
            if (sms.moveToFirst()) {
                val messageId = sms.getStringColumn("_id")
                val ownerAddress = sms.getStringColumn("owner_addr")
                if (messageId != null && ownerAddress != null) {
                    // An empty owner_addr gives null without a log line, unlike a null column.
                    if (ownerAddress.isNotEmpty()) JsonUtils.fromJson(ownerAddress, PushMsgData::class.java) else null
                } else {
                    Logger2.d("MmsThreadExt").warn("queryLatestMessageByAddress failed id=${LogSanitizer.formatForLog(adress)} column is null")
                    null
                }
            } else {
                null
            }
        }
    } catch (error: Exception) {
        Logger2.d("MmsThreadExt").warn("queryLatestMessageByAddress id=${LogSanitizer.formatForLog(adress)} error:$error")
        null
    }
}

/**
 * The selection excludes rows whose owner_addr is NULL, and the newest match is parsed as
 * PushMsgDataV2.
 */
internal fun Context.queryLatestIpMessage(number: String): PushMsgDataV2? {
    val cursor: Cursor? =
        try {
            contentResolver.query(
                RCS_CHAT_URI,
                arrayOf("owner_addr"),
                "address = ? AND owner_addr NOT NULL ",
                arrayOf(number),
                "date DESC LIMIT 1",
            )
        } catch (error: Throwable) {
            Logger2.d("MmsThreadExt").error("queryLatestIpMessageWithValidTelecomNum error:", error)
            return null
        }
    return try {
        // The cursor may be null here. use still runs the block, and the null check inside handles
        // it.
        cursor.use { sms ->
            if (sms != null && sms.moveToFirst()) {
                val ipMsgDataJsonStr = sms.getStringColumn("owner_addr")
                if (!ipMsgDataJsonStr.isNullOrEmpty()) JsonUtils.fromJson(ipMsgDataJsonStr, PushMsgDataV2::class.java) else null
            } else {
                null
            }
        }
    } catch (error: Throwable) {
        Logger2.d("MmsThreadExt").error("queryLatestIpMessageWithValidTelecomNum error:", error)
        null
    }
}

/**
 * Collects every inbox row at or after receiveTime that has a thread_id, body and date. Rows
 * missing any of these are skipped.
 */
fun Context.queryInboxSince(receiveTime: String): ArrayList<SmsSnippet> =
    buildList {
        queryRows(
            uri = Telephony.Sms.Inbox.CONTENT_URI,
            projection = arrayOf("date", "body", "thread_id", "sub_id"),
            selection = "date >= ? ",
            selectionArgs = arrayOf(receiveTime),
            sortOrder = null,
            mapper = { cursor: Cursor ->
                val threadId = cursor.getLongColumn("thread_id")
                val body = cursor.getStringColumn("body")
                val timestamp = cursor.getLongColumn("date")
                val subId = cursor.getSubId()
                if (threadId != null && body != null && timestamp != null) {
                    // subId is asserted non-null, so a row with a null sub_id throws
                    // NullPointerException out of this function, since there is no try block.
                    add(SmsSnippet(threadId, body, timestamp, subId!!))
                }
            },
        )
    }.toCollection(ArrayList())

/**
 * Reads owner_addr for the RCS chat row with this _id.
 */
internal fun Context.getOwnerAddr(id: Long): String {
    var result: String? = null
    queryRows(
        uri = RCS_CHAT_URI,
        projection = arrayOf("owner_addr"),
        selection = "_id = ? ",
        selectionArgs = arrayOf(id.toString()),
        sortOrder = null,
        mapper = { cursor: Cursor ->
            result = cursor.getStringColumn("owner_addr")
        },
    )
    // A missing row and a null column both give the empty string.
    return result ?: ""
}

/**
 * Uses the same type routing as getMessageDate: 3 or 4 query RCS_CHAT_URI and any other value
 * queries the SMS inbox.
 */
fun Context.getThreadId(
    messageId: Long,
    type: Int,
): Long {
    // Types 3 and 4 are stored in the RCS chat table, all others in the SMS inbox.
    val uri =
        if (type != 3 && type != 4) {
            Telephony.Sms.Inbox.CONTENT_URI
        } else {
            RCS_CHAT_URI
        }
    var result: Long? = null
    queryRows(
        uri = uri,
        projection = arrayOf("thread_id"),
        selection = "_id = ? ",
        selectionArgs = arrayOf(messageId.toString()),
        sortOrder = null,
        mapper = { cursor: Cursor ->
            result = cursor.getLongColumn("thread_id")
        },
    )
    // -1 signals that no thread_id was read.
    return result ?: -1L
}
