package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * 电子商务多品模板信息
 * */
data class AimEBusinessMulti(
    @FieldAlias(value = "title") val title: String,
    @FieldAlias(value = "templateIntro") val subtitle: String,
    @FieldAlias(value = "iconFlag") val flag: Boolean,
    @FieldAlias(value = "mainButton") val button: AimButton?,
    @FieldAlias(value = "goods") val goods: List<AimGood>
)
