/*
 * Declares storage for IpMsgReportEntity rows: inserting them, deleting by id, id list, expiry
 * time or all, and bounded or full reads.
 */
package com.calrorix.sms.db

import com.calrorix.sms.model.IpMsgReportEntity

/**
 * 回执上报失败后存入本地的数据；
 */
interface IpMsgReportDao {
    fun insert(errData: IpMsgReportEntity)

    fun delete(id:Long)

    fun deleteExpired(expireTime: Long)

    fun batchDelete(ids: List<Long>)

    fun clearAll()

    fun query(size: Int): List<IpMsgReportEntity>?

    fun getAll(): List<IpMsgReportEntity>?

}
