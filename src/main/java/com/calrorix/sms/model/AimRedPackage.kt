/*
 * Gson model for a type 10 red packet, holding a title, a logo name and url, a digest and one
 * action. Its buttons list is read from the singular JSON key "button".
 */
package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as eu

data class AimRedPackage (
    @eu("title")
    val title: String,
    @eu("logoName")
    val logoName: String,
    @eu("logoUrl")
    val logoUrl: String,
    @eu("digest")
    val digest: String,
    @eu("actionType")
    val type: String,
    @eu("actionData")
    val action: AimAction,
    @eu("button")
    val buttons: List<AimButton>
)
