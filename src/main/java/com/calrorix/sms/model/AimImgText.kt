package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * 图文卡片样式
 */
data class AimImgText(

    /**
     * 卡片正文上方标题
     */
    @FieldAlias("title")
    val title: String,

    /**
     * 卡片标题文字描述
     */
    @FieldAlias("digest")
    val digest: String,

    /**
     * 主图URL
     */
    @FieldAlias("imgUrl")
    val img: String,

    @FieldAlias("actionType")
    val type: String,

    /**
     * 跳转链接及数据
     */
    @FieldAlias("actionData")
    val action: AimAction,

    @FieldAlias("buttons")
    val buttons: List<AimButton>,
)
