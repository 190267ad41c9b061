/*
 * Declares access to TedMessage rows, where insert returns a Long. Most update methods rewrite one
 * field group of a stored message, and several of them also set an Int flag. Two delete methods
 * return an Int count. The two Cursor queries hand back raw cursors, which the caller must close.
 */
package com.calrorix.sms.db

import android.database.Cursor
import com.calrorix.sms.links.LinkSpec
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.model.TedCard
import com.calrorix.sms.model.TedMessage

/**
 * 短信收发记录；
 */
interface TedMessageDao {
    fun insert(sms: TedMessage): Long

    fun update(sms: TedMessage)

    fun query(id: Long): TedMessage?

    fun updateAction(id: Long, warnLevel: String, flag: Int)

    fun updateAim(id: Long, aim: AimTpl, flag: Int)

    fun updateAim(id: Long, aim: AimTpl)

    fun updateLinks(id: Long, links: List<LinkSpec>, flag: Int)

    fun updateCode(id: Long, code: String)

    fun updateCard(id: Long, card: TedCard, flag: Int)

    fun clearBody()

    fun deleteMsgById(id: Long): Int

    fun deleteMsgByThreadId(threadId: Long): Int

    fun queryCursorByNumberSuffix(suffix: String): Cursor

    fun queryCursorByNumber(number: String): Cursor

    fun deleteMsgByNumber(number: String)

    fun queryIpMsgByOrigMsgId(origMsgId:String):TedMessage?
}
