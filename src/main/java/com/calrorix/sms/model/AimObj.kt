/*
 * AimObj holds a template's type code and its raw JSON detail, and turns the detail into a typed
 * model only when asked. aim() picks the model class from the type code, parses the detail with
 * Gson and keeps the result in a transient field. Gson skips transient fields by default, so the
 * cached model is never written back out. aimToRecover() reads the same detail as an AimRecover
 * instead. isSupport and isAimApp test the type code against the companion constants.
 */
package com.calrorix.sms.model

import kotlin.jvm.Transient
import com.google.gson.JsonElement

data class AimObj(
    val type: Int,
    val detail: JsonElement
) {
    // Parsed form of detail, filled on first call to aim()
    @Transient
    private var aim: Any? = null

    // Tracking type of the template's exposure urls (AimTrigger reports it with them)
    @com.google.gson.annotations.SerializedName("ct")
    var ct: String? = null

    /**
     * The only cache check is whether aim is null. An unknown type, such as 21, goes to the else
     * branch and returns null. So does a detail that parses to null, and both are tried again on
     * every call.
     */
    fun aim(): Any? = aim ?: let {
        aim = when (type) {
            1 -> gson.fromJson(detail, AimImgText::class.java)
            9 -> gson.fromJson(detail, AimMultiImg::class.java)
            10 -> gson.fromJson(detail, AimRedPackage::class.java)
            11 -> gson.fromJson(detail, AimNotify::class.java)
            12 -> gson.fromJson(detail, AimLongText::class.java)
            13 -> gson.fromJson(detail, AimEBusiness::class.java)
            14 -> gson.fromJson(detail, AimEBusinessMulti::class.java)
            15 -> gson.fromJson(detail , AimEBusinessCoupons::class.java)
            16 -> gson.fromJson(detail , AimHyperText::class.java)
            17 -> gson.fromJson(detail , AimVoucher::class.java)
            18 -> gson.fromJson(detail , AimPost::class.java)
            19 -> gson.fromJson(detail , AimApp::class.java)
            20 -> gson.fromJson(detail , AimSpecialRed::class.java)
            else -> null
        }
        aim
    }

    /**
     * This is never cached. Each call reruns fromJson on detail, whatever the type.
     */
    fun aimToRecover() : AimRecover = gson.fromJson(detail , AimRecover::class.java)

    val isAimApp : Boolean
        get() = type == 19

    companion object {
        const val SINGLE_IMG = 1
        const val MULTI_IMG = 9
        const val RED_PACKAGE = 10
        const val NOTIFY = 11
        const val LONG_TEXT = 12
        const val E_BUSINESS = 13
        const val E_BUSINESS_MULTI = 14
        const val E_BUSINESS_COUPONS = 15
        const val HYPER_TEXT = 16
        const val VOUCHER = 17
        const val POST = 18
        const val APP_DOWNLOAD = 19
        const val SPECIAL_RED = 20
    }

    /**
     * This is true only for the thirteen codes that aim() has a branch for. For example, type 2 is
     * not supported.
     */
    val isSupport: Boolean
        get() = type in arrayOf(SINGLE_IMG, MULTI_IMG, RED_PACKAGE, NOTIFY, LONG_TEXT, E_BUSINESS, E_BUSINESS_MULTI, E_BUSINESS_COUPONS, HYPER_TEXT, VOUCHER, POST, APP_DOWNLOAD, SPECIAL_RED)

}
