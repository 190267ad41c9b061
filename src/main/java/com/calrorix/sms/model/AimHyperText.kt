package com.calrorix.sms.model

import com.calrorix.sms.links.LinkSpec
import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * 超链文本卡片样式
 */
data class AimHyperText(
    @FieldAlias("introduction")
    val introduction: String,
    @FieldAlias("imgUrl")
    val img: String?,
    @FieldAlias("actionType")
    val type: String,
    @FieldAlias("actionData")
    val action: AimAction,
    @FieldAlias("buttons")
    val buttons: List<AimButton>?,
    @FieldAlias("remark")
    val remark: String?,
    /**
     * 文中的超链列表
     */
    @FieldAlias("links")
    var links: List<LinkSpec>?,
)
