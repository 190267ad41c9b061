/*
 * Declares access to TedRecord rows keyed by a String tag, with exact and pattern-style lookups,
 * deletion and timestamp updates.
 */
package com.calrorix.sms.db

import com.calrorix.sms.model.TedRecord

interface TedRecordDao {
    fun insert(record: TedRecord)

    fun query(tag: String): TedRecord?

    fun queryLikePrefixTag(tag: String): List<TedRecord>?

    fun queryLikeSuffixTag(tag: String): List<TedRecord>?

    fun queryLikeInfixTag(tag: String): List<TedRecord>?

    fun delete(tag: String)

    fun updateTimestamp(tag: String, timestamp: Long)

}
