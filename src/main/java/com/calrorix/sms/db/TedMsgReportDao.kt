/*
 * Declares the same kind of storage as IpMsgReportDao for TedMsgReportEntity rows, without the
 * clear-all or full read.
 */
package com.calrorix.sms.db

import com.calrorix.sms.model.TedMsgReportEntity

/**
 * 回执上报失败后存入本地的数据；
 */
interface TedMsgReportDao {
    fun insert(errData: TedMsgReportEntity)

    fun delete(id:Long)

    fun deleteExpired(expireTime: Long)

    fun batchDelete(ids: List<Long>)

    fun query(size: Int): List<TedMsgReportEntity>?
}
