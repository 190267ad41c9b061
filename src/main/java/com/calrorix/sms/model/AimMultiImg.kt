package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * 多图文卡片样式
 */
data class AimMultiImg(

    /**
     * 卡片标题
     */
    @FieldAlias("title")
    val title: String,

    /**
     * 卡片标题描述
     */
    @FieldAlias("digest")
    val digest: String,

    /**
     * 主图
     */
    @FieldAlias("imgUrl")
    val img: String,

    @FieldAlias("actionType")
    val type: String,

    /**
     * 跳转数据
     */
    @FieldAlias("actionData")
    val action: AimAction,

    /**
     * 子图列表
     */
    @FieldAlias("images")
    val subImg: List<AimSubImg>,

    /**
     * 按钮数据
     */
    @FieldAlias("buttons")
    val buttons: List<AimButton>,

    /**
     * 子图图片宽高比
     */
    @FieldAlias("imageRatio")
    val ratio: Int,
    )
