/*
 * Turns a JSON action description into a system action, mostly by building an Intent and starting
 * an activity from the given context. The string field "action" picks the branch: SMS, phone call,
 * URL, calendar event, app or deeplink with a fallback, email, map, clipboard copy, quick-reply
 * dialog, quick-app link, exposure report or mini-program launch. Most branches log and return
 * rather than throw when input is missing or no activity answers. Only the URL branch reads
 * "k_msg_type", and only the exposure branch reads sceneType.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.utils.ResUtils

import org.json.JSONObject
import unnamed.ToastState.ToastHelper

object ActionHandler {
    /**
     * Each case reads its own JSON fields with optString, so a missing field arrives as an empty
     * string rather than null. An unmatched action code only logs an error.
     */
    @JvmStatic
    @SuppressLint("ShowToast")
    fun handleAction(context: Context, json: JSONObject, sceneType: Int) {
        val msgType = json.optInt("k_msg_type", 1)
        val action = json.optString("action")
        when (action) {
            "2" -> {
                val number = json.optString("number")
                val sms = json.optString("message")
                // An empty number or message logs a warning and returns without starting any
                // activity.
                if (TextUtils.isEmpty(number)) {
                    Logger2.tag("BubbleUtils").warn("sendSms() : number is empty. ")
                    return
                }
                if (TextUtils.isEmpty(sms)) {
                    Logger2.tag("BubbleUtils").warn("sendSms() : sms is empty. ")
                    return
                }
                val number2 = number.trim()
                val sms2 = sms.trim()
                val smsIntent = Intent(Intent.ACTION_SENDTO)
                // The intent is pinned to one fixed messaging package, so it will not resolve if
                // that package is absent, and the catch below logs it.
                AppInstallChecker.setTargetPackage(smsIntent, "com.hihonor.mms")
                smsIntent.data = Uri.parse("smsto:$number2")
                smsIntent.putExtra("sms_body", sms2)
                smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Only ActivityNotFoundException is caught here, so any other failure from
                // startActivity reaches the caller.
                try {
                    context.startActivity(smsIntent)
                } catch (e: ActivityNotFoundException) {
                    Logger2.tag("BubbleUtils").error("no activity ")
                }
            }

            "8" -> {
                val number =  json.optString("number")
                BubbleUtils.callPhone(context, number)
            }

            "3" -> {
                // msgType defaults to 1 when "k_msg_type" is absent and is passed through to
                // buildUrl.
                val url = ItemActions.buildUrl(json, "url", msgType)
                BubbleUtils.openUrl2(context, url)
            }

            "7" -> {
                val startTimeStr = json.optString("startTime")
                val endTimeStr = json.optString("endTime")
                val sms_body = json.optString("sms_body")
                val location = json.optString("address")
                val reminder = ""
                var title = json.optString("title")
                val calendarUriString =
                    if (TextUtils.isEmpty(reminder)) "content://com.android.calendar/events" else ""
                try {
                    var startTime = DateParser.parse(startTimeStr)
                    var endTime = DateParser.parse(endTimeStr)
                    // A non-positive parsed start time shows a toast and inserts nothing. A
                    // negative end time is treated as absent and filled in below.
                    if (startTime <= 0) {
                        Toast.makeText(context, "提醒时间无效", Toast.LENGTH_SHORT).show()
                        return
                    }
                    var allDayEvent = false
                    if (endTime < 0) {
                        // With no end time, a start whose remainder within a UTC day is exactly 16
                        // hours becomes an all-day event that ends at its start. For example,
                        // startTime 57,600,000 ms leaves 57,600,000, which is 16 hours. Any other
                        // start gets a two-hour end, so 60,000,000 becomes 67,200,000.
                        if (startTime % DateUtils.DAY_IN_MILLIS == 16 * DateUtils.HOUR_IN_MILLIS) {
                            endTime = startTime
                            allDayEvent = true
                        } else {
                            // 默认持续2小时
                            endTime = startTime + 2 * DateUtils.HOUR_IN_MILLIS
                        }
                    }
                    val calendarUri = Uri.parse(calendarUriString)// 构建日历事件所在的URI
                    if (TextUtils.isEmpty(title)) {
                        title = "提醒"
                    }

                    // 构建添加事件的Intent对象
                    val intent = if (BubbleUtils.isPackageInstalled(context, "com.hihonor.calendar")) {
                            // When the fixed calendar package is installed, the intent is an
                            // ACTION_INSERT on the events URI pinned to that package. Otherwise it
                            // is an unpinned ACTION_EDIT with the event item MIME type, so any
                            // handler can answer.
                            Intent(Intent.ACTION_INSERT).setData(calendarUri)
                                .also { AppInstallChecker.setTargetPackage(it, "com.hihonor.calendar") }
                                .also {
                                    Logger2.tag("BubbleUtils").info("Installed calendar.")
                                }
                        } else {
                            Intent(Intent.ACTION_EDIT).setType("vnd.android.cursor.item/event")
                        }
                    // The reminder minutes go in as the string "60", not an int, next to HAS_ALARM
                    // set to 1.
                    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)        // 设置事件的开始时间
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)      // 设置事件的结束时间
                        .putExtra(CalendarContract.Events.TITLE, title)           // 设置事件的标题
                        .putExtra(CalendarContract.Events.DESCRIPTION, sms_body)// 设置事件的内容
                        .putExtra(CalendarContract.Events.HAS_ALARM, 1)// 设置事件是否有提醒
                        .putExtra(CalendarContract.Reminders.MINUTES, "60")                        // 设置提醒的时间
                        .putExtra(CalendarContract.Events.ALL_DAY, allDayEvent) // 设置事件是否是全天事件
                        .putExtra("eventLocation", location)     // 设置事件的地点
                    intent
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The inner catch handles no matching activity. The outer catch handles parse
                    // errors and anything else thrown while building the intent.
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Logger2.tag("BubbleUtils").error("no activity ")
                    }
                } catch (e: Exception) {
                    Logger2.logError("remindEvent error : ", e, Logger2.tag("BubbleUtils"))
                }
            }

            "6" -> {
                val packageName = json.optString("packageName")
                val deeplink = json.optString("deeplink")
                val html_link = json.optString("html_link")
                BubbleUtils.openWithFallback(context, packageName, deeplink, html_link,null)
            }

            "9" -> {
                val email = json.optString("email")
                val subject = json.optString("subject")
                val content = json.optString("content")
                try {
                    val address = email.trim()
                    val mailIntent = Intent(Intent.ACTION_SENDTO)
                    mailIntent.data = Uri.parse("mailto:$address")
                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
                    mailIntent.putExtra(Intent.EXTRA_TEXT, content)
                    // The target mail package is the first fixed package if installed, else a
                    // second fixed one. That second one is set without an install check, so
                    // startActivity can fail and is then logged below.
                    if (BubbleUtils.isPackageInstalled(context, "com.hihonor.email")) {
                        AppInstallChecker.setTargetPackage(mailIntent, "com.hihonor.email")
                    } else {
                        AppInstallChecker.setTargetPackage(mailIntent, "com.huawei.email")
                    }
                    // Assigning flags replaces any flags set earlier on this intent.
                    mailIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    context.startActivity(mailIntent)
                } catch (e: Exception) {
                    Logger2.logError("sendEmail  error:", e, Logger2.tag("BubbleUtils"))
                }
            }

            "10" -> {
                val address = json.optString("address")
                // An empty address skips the app intents entirely and goes straight to the web
                // fallback below.
                if (TextUtils.isEmpty(address)) {
                    Logger2.tag("BubbleUtils").info("openMap() address is empty.")
                } else {
                    val address2 = address.trim()
                    try {
                        val mapIntent = Intent()
                        mapIntent.action = Intent.ACTION_VIEW
                        mapIntent.addCategory(Intent.CATEGORY_DEFAULT)
                        // Coordinates are fixed at 0,0, and the trimmed address is appended as the
                        // query without URL encoding.
                        mapIntent.data = Uri.parse("geo:" + 0 + "," + 0 + "?q=" + address2)
                        mapIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                (Intent.FLAG_ACTIVITY_CLEAR_TOP) or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                        // The first installed map app of two fixed packages wins, and a successful
                        // start returns. The web fallback runs only when the address is empty,
                        // neither app is installed, or the launch throws.
                        if (BubbleUtils.isPackageInstalled(context, "com.autonavi.minimap")) {
                            AppInstallChecker.setTargetPackage(mapIntent, "com.autonavi.minimap")
                            context.startActivity(mapIntent)
                            return
                        } else if (BubbleUtils.isPackageInstalled(context, "com.baidu.BaiduMap")) {
                            AppInstallChecker.setTargetPackage(mapIntent, "com.baidu.BaiduMap")
                            context.startActivity(mapIntent)
                            return
                        }
                    } catch (e: Exception) {
                        Logger2.logError("openMap  error:", e, Logger2.tag("BubbleUtils"))
                    }
                }
                try {
                    val mapUrl = json.optString("html_link")
                    if (mapUrl.isNotEmpty()) {
                        // html_link is a format pattern and receives the untrimmed address. For
                        // example, the pattern "q=%s" with address "Main St" gives "q=Main St". A
                        // pattern whose placeholders do not match throws, and the catch logs it.
                        val url = String.format(
                            mapUrl,
                            json.optString("address")
                        )
                        BubbleUtils.openUrl2(context, url)
                    }
                } catch (e: Exception) {
                    Logger2.logError("open mapUrl error:", e, Logger2.tag("TedDoAction"))
                }
            }

            "16" -> {
                // The success toast is shown before the code is copied.
                ToastHelper.showToastById(context, R.string.action_jump_clipboard_successfully)
                val code = json.optString("code")
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(null, code))
            }

            "19" -> {
                val item = json.optJSONObject("item")
                val sms_number = json.optString("sms_number")
                // No dialog appears unless ThemeHelper.current() returns an activity and "item" is
                // a JSON object; otherwise the branch does nothing.
                ThemeHelper.current()?.let { activity ->
                    item?.let {
                        val uiContext: Context = AppContextHolder.appContext()
                        val builder = AlertDialog.Builder(activity)
                        // The layout is inflated with the application context, while the dialog
                        // builder uses the activity.
                        val dialogView = LayoutInflater.from(uiContext)
                            .inflate(R.layout.layout_dialog_quick_reply, null)
                        // The non-null assertions throw if the inflated layout lacks these ids.
                        val editPhone = dialogView.findViewById<EditText>(R.id.edit_phone)!!
                        val editCode = dialogView.findViewById<EditText>(R.id.edit_code)!!
                        val tvSendTo = dialogView.findViewById<TextView>(R.id.tv_send_to)
                        val tvContent = dialogView.findViewById<TextView>(R.id.tv_content)
                        ResUtils.setTextColor(activity, editPhone, 0x98, R.color.text_black)
                        ResUtils.setTextColor(activity, editCode, 0x98, R.color.text_black)
                        ResUtils.setTextColor(activity, tvSendTo, 0x98, R.color.text_black)
                        ResUtils.setTextColor(activity, tvContent, 0x98, R.color.text_black)
                        val phone = item.optString("number")
                        // An empty number inside item falls back to the top-level "sms_number".
                        if (phone == "") {
                            editPhone.setText(sms_number)
                        } else {
                            editPhone.setText(phone)
                        }
                        editCode.setText(item.optString("message"))
                        builder.setTitle(
                            item.optString("description"))
                        builder.setView(dialogView)
                        // The send listener receives both edit fields and the activity, so it can
                        // see the user's edits.
                        builder.setPositiveButton(
                                uiContext.resources.getString(R.string.quick_reply_btn_send),
                                QuickReplyClickListener(editPhone, editCode, activity)
                            )
                        builder.setNeutralButton(
                                uiContext.resources.getString(R.string.quick_reply_btn_cancel),
                                DismissListener(0)
                            )
                        val dialog = builder.create()
                        // Besides the neutral button, touching outside the dialog also dismisses
                        // it.
                        dialog.setCanceledOnTouchOutside(true)
                        dialog.show()
                    }
                }
            }

            "28" -> {
                val url = json.optString("url")
                Logger2.tag("TedDoAction").debug("Next quick app url : $url")
                // The third argument is passed as an empty string.
                BubbleUtils.openDeeplink(context, url, "")
            }

            "29" -> {
                // sceneType is mapped to a report scene: 3 becomes 2, 4 becomes 3, and any other
                // value becomes 1.
                val scene = when (sceneType) {
                    3 -> 2
                    4 -> 3
                    else -> 1
                }
                // cpdPage defaults to "01" when the field is absent.
                ExposureReporter.report(scene,
                    json.optString("packageName"), json.optString("cpdPage", "01"),
                    json.optString("expConfCode"))
            }

            "30" -> {
                val programId = json.optString("url")
                val path = json.optString("deeplink")
                Logger2.tag("TedDoAction").debug("WX programId:$programId, path:$path")
                // The "url" field carries the program id and "deeplink" carries the path inside
                // it.
                WeChatMiniProgramLauncher.launch(context, programId,
                    path)
            }

            "31" -> {
                val url = json.optString("url")
                Logger2.tag("TedDoAction").debug("Alipay mini program scheme:$url")
                // The URL is handed over unchanged as a scheme to open.
                StringUtils2.openScheme(context, url)
            }

            else -> Logger2.tag("TedDoAction").error("Not support action type:$action")
        }
    }
}
