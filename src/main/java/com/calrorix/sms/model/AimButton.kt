/*
 * A button label and type, with an optional AimAction, mapped from JSON keys.
 */
package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as FieldAlias

data class AimButton(
    @FieldAlias("text")
    val name: String?,
    @FieldAlias("actionType")
    val type: String?,
    @FieldAlias("actionData")
    val action: AimAction?,
)
