package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * 表单字段
 * @param unit 表单字段单位，非必选
 * */
data class AimField(
    @FieldAlias(value = "name") val name: String?,
    @FieldAlias(value = "value") val value: String?,
    @FieldAlias(value = "unit") val unit: String? = null
)
