/*
 * Holds one SMS with its parsed card, links, action and template, plus a bit set of flags marking
 * which of these are present. The id packs a thread id in its upper 32 bits and the message id in
 * its lower 32. Flag queries read SmartSmsPrefs on each call, so whether a message counts as
 * complete or missing something depends on the current smart SMS setting.
 */
package com.calrorix.sms.model

import com.calrorix.sms.links.LinkSpec
import unnamed.SmartSmsPrefs

/**
 * 短信实体类
 */
data class TedMessage(
    var id: Long = 0L,//短信的 id, 高32位为 thread id, 低32位为短信的 id
    var number: String? = null,//发信人
    val type: Int = 0,//短信的种类
    var date: Long = System.currentTimeMillis(),//发送日期
    var service: String? = null,//服务提供商
    var subId: Int = 0, //卡的信息
    var body: String? = null,//短信内容
    var flag: Int = F_NONE, //短信属性标签
    var mode: Int = 0,//短信类型
    var card: TedCard? = null,//短信中的卡片信息
    var links: List<LinkSpec>? = null,//短信中的超链信息
    var action: String? = null,//短信中的行为信息
    var aimTpl: AimTpl? = null,//智推的模版数据
    var code: String = "",
    var msgType: Int = 1,
    var serviceId: String = "",
    var orgMsgId: String = "",
    var to: String = "") {

    // 短信的背景图片地址
    @Transient
    var bgUrl: String? = null
    // 短信的内在id
    @Transient
    var msgId: String? = null

    companion object {
        /**
         * Flags combine with or; bit 1 is unassigned, so F_CARD is 4 and F_CODE is 64.
         */
        const val F_NONE = 0x00000000
        const val F_PRIVATE = 1 shl 0
        const val F_CARD = 1 shl 2
        const val F_LINK = 1 shl 3
        const val F_ACTION = 1 shl 4
        const val F_AIM = 1 shl 5
        const val F_CODE = 1 shl 6
        // 增强模式全都有才算全都有
        private const val F_ENHANCE_ALL = F_CARD or F_LINK or F_ACTION or F_AIM
        /**
         * Bits required when smart SMS is off: link plus code, 72 in total.
         */
        private const val F_ENHANCE_OFF = F_LINK or F_CODE
        // 当前支持的全部flag
        const val F_ALL = F_ENHANCE_ALL or F_CODE
        // 收件箱
        const val TYPE_INBOX = 1
        // 发件箱
        const val TYPE_OUTBOX = 2
    }

    // 获取当前短信的id, 高32位为thread id,
    // 低32位为短信的id
    fun threadId(): Int {
        // Shifts the upper half down, e.g. id (5 shl 32) or 7 gives thread 5.
        return (id shr 32).toInt()
    }

    fun smsId(): Long {
        // toInt keeps the low 32 bits and sign-extends, so 7 stays 7 but a low half of 0xFFFFFFFF
        // becomes -1.
        return id.toInt().toLong()
    }

    fun isAllFlag() : Boolean{

        // With flag 72, this is true only while smart SMS is off.
        return if (SmartSmsPrefs.isSmartSmsEnabled()) {
            flag and F_ENHANCE_ALL == F_ENHANCE_ALL
        }else {
            flag and F_ENHANCE_OFF == F_ENHANCE_OFF
        }
    }

    fun isPrivate() : Boolean {
        return (flag and F_PRIVATE) == F_PRIVATE
    }

    fun isMissCardFlag() : Boolean{
        // When smart SMS is off, a missing card is judged by the code bit instead.
        return if (SmartSmsPrefs.isSmartSmsEnabled()) flag and F_CARD != F_CARD else isMissVerifyCodeFlag()
    }

    fun isMissLinkFlag() : Boolean{
        return flag and F_LINK != F_LINK
    }

    fun isMissAdBtnFlag() : Boolean{
        return SmartSmsPrefs.isSmartSmsEnabled()
                && flag and F_ACTION != F_ACTION
    }

    fun isMissAimFlag() : Boolean{
        return SmartSmsPrefs.isSmartSmsEnabled()
                && flag and F_AIM != F_AIM
    }

    fun isMissVerifyCodeFlag() : Boolean{
        return flag and F_CODE != F_CODE
    }

    fun bindKey() : String {
        // Joins the truncated id and date as text, e.g. 7 and 123 give "7123".
        return "" + id.toInt() + date
    }

    /**
     * 是否有相同的属性
     */
    fun isEqualFlag(message: TedMessage?): Boolean {
        message ?: return false
        return flag == message.flag
    }

    /**
     * 当前短信的属性信息用二进制表示是什么样子
     */
    fun binaryFlag(): String {
        return "0B" + Integer.toBinaryString(flag)
    }
}
