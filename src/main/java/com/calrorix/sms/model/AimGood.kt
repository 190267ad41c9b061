package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * 此struct表示电子商务业务模板中，
 * 每个商品的子内容，包括商品名，商品金额，
 * 左角标，右角标，商品缩略图，商品按钮等内容
 * */
data class AimGood(
    @FieldAlias(value = "name") val name: String,
    @FieldAlias(value = "amount") val amount: String,
    @FieldAlias(value = "symbolFlag") val flag: Boolean,
    @FieldAlias(value = "leftLabel") val lLabel: String?,
    @FieldAlias(value = "rightLabel") val rLabel: String?,
    @FieldAlias(value = "button") val button: AimButton?,
    @FieldAlias(value = "image") val image: AimSubImg
)
