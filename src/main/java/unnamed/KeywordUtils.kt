/*
 * Holds fixed Chinese keyword lists for classifying text by time, validity, location, route,
 * contact, link and verification labels, plus small view and date helpers. Only the contact list
 * has a matcher here, a plain substring test; the other lists are exposed as top-level values.
 * JvmName makes Java callers see all of these as static members of KeywordUtils.
 */
@file:JvmName("KeywordUtils")

package unnamed

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.text.Regex

/**
 * Style 0 is Typeface.NORMAL; created once and shared by every applyMediumTypeface call.
 */
val mediumTypeface: Typeface = Typeface.create("sans-serif-medium", 0)

val timeKeywords: List<String> = listOf(
    "缴费截止日", "缴纳截止日", "到期还款日", "起飞日期", "起飞时间", "登机时间", "值机时间",
    "免费存放时间", "最晚取件时间", "观影时间", "入住时间", "最晚保留时间", "还款日",
    "发车日期", "发车时间", "出发时间", "到达时间", "取车时间", "应缴日", "候诊时间",
    "就诊时间", "挂号时间", "就诊日期", "体检时间", "入场时间", "演出时间", "预定日期",
    "上课时间", "缴费时间", "面试时间", "应缴日期", "入园时间", "游玩日期", "会议时间",
    "会议日期", "取件时间", "扣费日期", "扣款日期", "预计到账时间", "失效时间", "生效时间",
    "到期时间", "缴费日期", "自动还款时间"
)

val validityKeywords: List<String> = listOf(
    "有效期", "预约时间", "考试时间", "来访日期", "来访时间", "支付时限", "预定时间", "预订时间"
)

val locationKeywords: List<String> = listOf("地点", "地址", "自提点")

val routeKeywords: List<String> = listOf("出发地", "到达地")

/**
 * Matches runs of ASCII digits and hyphens, so "400-123" matches as one run.
 */
val digitsPattern: Regex = Regex("[0-9\\-]+")

val contactKeywords: List<String> = listOf("电话", "手机号", "来电号码", "司机号码")

fun containsContactKeyword(s: String): Boolean {
    for (keyword in contactKeywords) {
        // Substring test, so "手机号码" matches via "手机号"; the first hit returns true, and an empty
        // string returns false.
        if (s.contains(keyword)) {
            return true
        }
    }
    return false
}

val linkKeywords: List<String> = listOf("链接", "链接👉", "出行必读", "行程动态")

val verificationKeywords: List<String> = listOf("提示", "验证方式", "取票二维码")

fun View.disableLongClick() {
    // Returning true consumes the long press, so no default long-click handling follows.
    setOnLongClickListener { true }
}

/**
 * Splits the timestamp into year, month, day, hour, minute and second strings.
 */
fun formatTimestampParts(timestamp: Long): Array<String?> {
    val result = arrayOfNulls<String>(6)
    // Formats in the default time zone; fixed offsets cut year, month, day, hour, minute and
    // second, and the trailing milliseconds are dropped.
    val formatted = SimpleDateFormat("yyyyMMddHHmmssSSS").format(Date(timestamp))
    result[0] = formatted.substring(0, 4)
    result[1] = formatted.substring(4, 6)
    result[2] = formatted.substring(6, 8)
    result[3] = formatted.substring(8, 10)
    result[4] = formatted.substring(10, 12)
    result[5] = formatted.substring(12, 14)
    return result
}

fun TextView.applyMediumTypeface() {
    typeface = mediumTypeface
}

fun ImageView.setPictureDescription() {
    contentDescription = "图片"
}
