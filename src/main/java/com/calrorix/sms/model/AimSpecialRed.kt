/*
 * Gson model for a type 20 special red packet, holding a logo, a company name, a title, an
 * introduction, a picture and an image button with its own type and action.
 */
package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as eu

data class AimSpecialRed(
    @eu("redPacketType")
    val type: Int,
    @eu("logoUrl")
    val logo: String?,
    @eu("companyName")
    val logoName: String?,

    @eu("title")
    val title: String?,
    @eu("introduction")
    val content: String?,
    @eu("logoActionData")
    private val _logoAction: AimAction?,

    @eu("imgUrl")
    val imgUrl: String?,
    @eu("imgButtonUrl")
    val btnImgUrl: String,
    @eu("imgButtonType")
    val btnType: String,
    @eu("actionData")
    val btnAction: AimAction
) {
    // Without its own logo action, a type 1 packet uses the button action
    val logoAction
        get() = if (_logoAction != null) {
            _logoAction
        } else if (type == 1) {
            btnAction
        } else {
            // Any other redPacketType without logoActionData has no logo action. For example, type
            // 2 returns null here.
            null
        }
}
