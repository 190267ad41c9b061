/*
 * Describes one action read by Gson, where each alias sets the JSON key, so h5 reads url and
 * backUrl reads htmlUrl.
 */
package com.calrorix.sms.model

import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * When built from Kotlin without those arguments, eventType and eventPos default to -1.
 */
data class AimAction(
    @FieldAlias("actionType")
    val type: String?,
    @FieldAlias("url")
    val h5: String?,
    @FieldAlias("name")
    val name: String?,
    @FieldAlias("appName")
    val appName: String?,
    @FieldAlias("packageName")
    val pkgName: String?,
    @FieldAlias("deepLink")
    val deepLink: String?,
    @FieldAlias("htmlUrl")
    val backUrl: String?,
    @FieldAlias("htmlUrlType")
    val backType: String?,
    @FieldAlias("uri")
    val quickUri: String?,
    @FieldAlias("telNum")
    val telNum: String?,
    @FieldAlias("eventObjType")
    val eventType: Int = -1,
    @FieldAlias("position")
    val eventPos: Int = -1
)
