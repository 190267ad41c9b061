/*
 * Describes a voucher as Gson reads it; property names match their JSON keys, and only note, cill,
 * logoUrl and remark are declared nullable.
 */
package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as FieldAlias

data class AimVoucher(
		@FieldAlias("flag")
		val flag: Boolean,
		@FieldAlias("amount")
		val amount: String,
		@FieldAlias("note")
		val note: String?,
		@FieldAlias("cill")
		val cill: String?,
		@FieldAlias("title")
		val title: String,
		@FieldAlias("validTime")
		val validTime: String,
		@FieldAlias("logoUrl")
		val logoUrl: String?,
		@FieldAlias("buttons")
		val buttons: List<AimButton>,
		@FieldAlias("remark")
		val remark: String?)
