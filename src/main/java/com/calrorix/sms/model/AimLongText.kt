package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * 长文样式卡片样式
 */
data class AimLongText(

    /**
     * 文章卡片标题
     */
    @FieldAlias("title")
    val title: String,

    /**
     * 文章卡片描述
     */
    @FieldAlias("digest")
    val digest: String,

    /**
     * 文章卡片顶部大图
     */
    @FieldAlias("imgUrl")
    val img: String?,

    @FieldAlias("actionType")
    val type: String,

    /**
     * 跳转链接及数据
     */
    @FieldAlias("actionData")
    val action: AimAction,

    /**
     * 按钮数据
     */
    @FieldAlias("buttons")
    val buttons: List<AimButton>,

    /**
     * 可以不带
     *
     * 卡片发布者名称
     */
    @FieldAlias("companyLogoTitle")
    val cName: String?,

    /**
     * 可以不带
     *
     * 卡片发布者缩略图
     */
    @FieldAlias("companyLogo")
    val cLogo: String?,
    )
