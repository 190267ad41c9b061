/*
 * Gson model for a type 18 post, holding an image url, an action type and the action data.
 */
package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as eu

data class AimPost(
    @eu("imgUrl")
    val img: String,
    @eu("actionType")
    val type: String,
    @eu("actionData")
    val action: AimAction
)
