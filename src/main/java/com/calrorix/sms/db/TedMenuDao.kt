/*
 * Declares insert, delete and lookup by number and msgType for TedMenu rows.
 */
package com.calrorix.sms.db

import com.calrorix.sms.model.TedMenu

/**
 * 从服务端拉取的，或者本地默认注入的互动菜单
 */
interface TedMenuDao {
    fun insert(menu: TedMenu)

    fun delete(ids: String)

    fun query(number: String, msgType:String): TedMenu?
}
