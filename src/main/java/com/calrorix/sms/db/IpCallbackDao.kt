/*
 * Declares storage for IpCallbackEntity rows: adding them, several ways of deleting them, and
 * bounded or full reads.
 */
package com.calrorix.sms.db

import com.calrorix.sms.model.IpCallbackEntity

/**
 * 短连修饰短信回执上报失败后存入本地的数据；
 */
interface IpCallbackDao {
    fun insert(errData: IpCallbackEntity)

    fun delete(id:Long)

    fun deleteExpired(expireTime: Long)

    fun batchDelete(ids: List<Long>)

    fun clearAll()

    fun query(size: Int): List<IpCallbackEntity>?

    fun getAll(): List<IpCallbackEntity>?

}
