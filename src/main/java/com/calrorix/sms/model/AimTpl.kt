/*
 * Holds one template record for Gson, mapping JSON keys to renamed properties, such as tplId to
 * id, tpl to data and inflate to flag.
 */
package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * exposeUrlList lives in the class body, so equals, hashCode and copy ignore it.
 */
data class AimTpl(
		// 模版 id
		@FieldAlias("tplId")
		val id: String,
		@FieldAlias("ruleId")
		val rule: String,
		@FieldAlias("tpl")
		var data: AimObj,
		@FieldAlias("inflate")
		val flag: Int,
		@FieldAlias("msgId")
		var msgId: String? = null,
		@FieldAlias("rendered")
		@Volatile var rendered: Boolean = false,
		@FieldAlias("shortUrl")
		val shortUrl: String? = null,
		@FieldAlias("simInfo")
		var simInfo: List<String>? = null,
		@FieldAlias("tplTime")
		var tplTime: Long = 0,
		@FieldAlias("smsTime")
		var smsTime: Long = 0,
		@FieldAlias("msgType")
		var msgType: Int = 1) {
	// Third-party exposure urls, requested once the template's media is shown (AimTrigger)
	@FieldAlias("exposeUrlList")
	var exposeUrlList: List<String>? = null
}
