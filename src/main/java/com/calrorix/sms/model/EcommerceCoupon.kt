/*
 * Describes an e-commerce coupon for Gson; symbolFlag, couponStyle and couponText are read into
 * flag, style and text, and button holds one AimButton.
 */
package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as FieldAlias

data class EcommerceCoupon(
		@FieldAlias("title")
		val title: String,
		@FieldAlias("digest")
		val digest: String,
		@FieldAlias("amount")
		val amount: String,
		@FieldAlias("symbolFlag")
		val flag: Boolean,
		@FieldAlias("couponStyle")
		val style: Int,
		@FieldAlias("couponText")
		val text: Int,
		@FieldAlias("button")
		val button: AimButton)
