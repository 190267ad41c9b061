/*
 * Holds one app entry with its image, action, package name and optional listing details, and
 * compares its package with a caller's.
 */
package com.calrorix.sms.model

import unnamed.ApiMarker
import com.google.gson.annotations.SerializedName as FieldAlias

@ApiMarker
data class AimApp(
    @FieldAlias("imgUrl")
    val img: String,
    @FieldAlias("actionType")
    val type: String,
    @FieldAlias("actionData")
    val action: AimAction,
    @FieldAlias("appPackageName")
    val pkgName: String,
    @FieldAlias("attribution")
    val channelInfo: String?,
    @FieldAlias("logo")
    val logo: String?,
    @FieldAlias("appName")
    val name: String?,
    @FieldAlias("version")
    val version: String?,
    @FieldAlias("devInfo")
    val devInfo: String?,
    @FieldAlias("remark")
    val remark: String?,
    @FieldAlias("privacy")
    val privacy: String?,
    @FieldAlias("authority")
    val permissions: String?,
    @FieldAlias("introduction")
    val intro: String?,
) {
  /**
   * Gives true whenever either name is null or empty, so an unknown package counts as not me. For
   * example, "a.b" against pkgName "a.b" gives false.
   */
  fun isNotMe(me: String?): Boolean =
      if (me.isNullOrEmpty() or pkgName.isEmpty()) true else me != pkgName

}
