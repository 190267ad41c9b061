/*
 * Gson model that aimToRecover() reads from a template detail of any type.
 */
package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as eu

data class AimRecover(
    @eu("actionType")
    val actionType: String,
    @eu("buttons")
    val buttons: List<AimButton>?,
    @eu("actionData")
    val action: AimAction?
) {
    /**
     * Prints only the action type and the buttons, leaving out the action data.
     */
    override fun toString(): String = "AimRecover(actionType: $actionType ,buttons: $buttons)"
}
