package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * 卡券模板信息
 * */
data class AimEBusinessCoupons(
    @FieldAlias(value = "logo") val logo: String,
    @FieldAlias(value = "title") val title: String,
    @FieldAlias(value = "digest") val digest: String,
    @FieldAlias(value = "mainButton") val button: AimButton,
    @FieldAlias(value = "couponFlag") val flag: Boolean,
    @FieldAlias(value = "goods") val goods: List<AimGood>,
    @FieldAlias(value = "coupon") val coupon: EcommerceCoupon
)
