package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * 电子商务单品模板信息
 * */
data class AimEBusiness(
    @FieldAlias(value = "title") val title: String,
    @FieldAlias(value = "amount") val amount: String,
    @FieldAlias(value = "note") val note: String,
    @FieldAlias(value = "symbolFlag") val symbolFlag: Boolean,
    @FieldAlias(value = "digest") val digest: String,
    @FieldAlias(value = "coverUrl") val coverUrl: String,
    @FieldAlias(value = "uploadType") val uploadType: Int,
    @FieldAlias(value = "images") val subImg: List<AimSubImg>, // 图片的Image集合
    @FieldAlias(value = "actionType") val type: String,
    @FieldAlias(value = "actionData") val action: AimAction,
    @FieldAlias(value = "buttons") val buttons: List<AimButton>
)
