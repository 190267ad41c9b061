/*
 * Declares access to TedChannel rows keyed by a String id: single, batch and offset/limit paged
 * reads, plus block-flag updates.
 */
package com.calrorix.sms.db

import com.calrorix.sms.model.TedChannel

interface TedChannelDao {
    fun insert(channel: TedChannel)

    fun update(channel: TedChannel)

    fun query(id: String): TedChannel?

    fun queryList(ids: List<String>): List<TedChannel>?

    fun queryLimitList(offset: Int, limit: Int): List<TedChannel>?

    fun updateFlag(id: String, isBlock: Int)
}
