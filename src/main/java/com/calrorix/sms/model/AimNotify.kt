package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * 通知提醒样式
 */
data class AimNotify(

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
     * 通知提醒大图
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
     * 副标题字段
     */
    @FieldAlias("fields")
    val fields: List<AimField>,

    /**
     * 按钮字段
     */
    @FieldAlias("buttons")
    val buttons: List<AimButton>,

    /**
     * 主字段
     */
    @FieldAlias("mainField")
    val mField: AimField?,

    /**
     * 可以不带
     *
     * 通知提醒提示语
     */
    @FieldAlias("remark")
    val remark: String?,
    )
