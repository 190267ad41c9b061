/*
 * Gson model for one titled image, holding an image url, an action type and optional action data.
 */
package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as eu

data class AimSubImg(
    @eu("title")
    val title: String,
    @eu("imgUrl")
    val img: String,
    @eu("actionData")
    val action: AimAction?,
    @eu("actionType")
    val type: String
)
