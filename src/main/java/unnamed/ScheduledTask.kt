/*
 * Runs one action chosen by taskId, covering update scheduling and teardown, a plugin check,
 * reconciling smart-message settings with stored values, releasing interception, clearing a
 * provider and refreshing cached entries. Update state is shared through UpdateManager fields: id
 * 2 sets simCardListener and id 0 clears it. Each instance performs only its one action per run.
 * Several ids call other SDK methods directly.
 */
package unnamed

import android.provider.Settings
import com.calrorix.sdk.SimCardUtil
import com.calrorix.sdk.sms.listener.TedSmsInterception
import com.calrorix.sdk.update.UpdateManager
import java.util.HashMap

class ScheduledTask(@JvmField val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            // Full teardown: stops the timer and any running check, drops the network and
            // overseas listeners and the pending update, so a later id 2 registers afresh.
            0 -> {
                UpdateManager.stopUpdate()
                UpdateManager.checkRunning.set(0)
                UpdateLogger.unregisterCallback(UpdateManager.networkCallback)
                UpdateManager.simCardListener = null
                UpdateManager.pendingUpdate = null
            }
            // Schedules the next check for the network type of this moment.
            1 -> SmartSmsStateTask(UpdateLogger.getNetworkType(), 0).run()
            // Registers only when no listener is set, so running id 2 repeatedly never registers a
            // second listener. A change of the overseas state re-evaluates the schedule.
            2 -> if (UpdateManager.simCardListener == null) {
                UpdateLogger.registerCallback(UpdateManager.networkCallback, "TedUpdater")
                val listener = UpdaterLog.OverseasListener {
                    // The listener reschedules using the stored netCapability under updateLock,
                    // whereas id 1 reads the current network type without the lock.
                    AppUtils2.runWithLock(UpdateManager.updateLock, SmartSmsStateTask(UpdateManager.netCapability, 0))
                }
                UpdateManager.simCardListener = listener
                UpdaterLog.register("TedUpdater", listener)
            }
            3 -> PluginUpdater.checkNewPlugin()
            4 -> {
                val smartSmsEnabled = SmartSmsPrefs.isSmartSmsEnabled()
                val sharedPreferencesHelper = SmartSmsPrefs.helper
                // A missing key counts as "false". A present key that reads back null throws
                // NullPointerException.
                val enhanceValue = if (SmartSmsPrefs.PrefsStore.getPrefs().contains("linker_smart_message_enhance")) {
                    SmartSmsPrefs.PrefsStore.getPrefs().getString("linker_smart_message_enhance", "false")
                        ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                } else {
                    "false"
                }
                val contentResolver = SmartSmsPrefs.context.contentResolver
                // Reads -1 when the global setting is absent.
                val intelligentEnabled = Settings.Global.getInt(contentResolver, "intelligent_message_enabled", -1)
                var mergeState = -1
                // Only two transitions change anything. Stored "false" with the setting at 1
                // stores "true" and gives mergeState 1. Stored "true" with the setting at 0 stores
                // "false" and gives mergeState 0. Every other pair leaves mergeState at -1. For
                // example, stored "false" with a setting of -1 changes nothing.
                if (enhanceValue != "false" || intelligentEnabled != 1) {
                    if (enhanceValue == "true" && intelligentEnabled == 0) {
                        sharedPreferencesHelper.putValue("false", "linker_smart_message_enhance")
                        mergeState = intelligentEnabled
                    }
                } else {
                    sharedPreferencesHelper.putValue("true", "linker_smart_message_enhance")
                    mergeState = intelligentEnabled
                }
                Logger2.withTag("TedSdk").log("Try event report, smart sms enabled:" + smartSmsEnabled + ", merge state:" + mergeState)
                // mergeState 1 reports the switch as on. mergeState 0 acts only when smart SMS is
                // also disabled, in which case it stops SimCardUtil listening and triggers update
                // 102.
                if (mergeState == 1) {
                    Analytics.reportSmartSmsSwitch(true)
                } else if (mergeState == 0 && !smartSmsEnabled) {
                    SimCardUtil.listening = false
                    SimCardUtil.triggerAimUpdate(102)
                }
                // A missing key reads as false, so a first run with recommendation enabled reports
                // a change.
                val storedPersonalise = if (SmartSmsPrefs.PrefsStore.getPrefs().contains("personalise")) {
                    SmartSmsPrefs.PrefsStore.getPrefs().getBoolean("personalise", false)
                } else {
                    false
                }
                val isPersonalityRecommendEnabled = sharedPreferencesHelper.isPersonalityRecommendEnabled()
                var personaliseChange = -1
                // The stored value is updated before reporting, so the next run sees no change.
                // personaliseChange is 1 for off-to-on, 0 for on-to-off, and -1 when the values
                // are equal.
                if (storedPersonalise != isPersonalityRecommendEnabled) {
                    sharedPreferencesHelper.putValue(isPersonalityRecommendEnabled, "personalise")
                    personaliseChange = if (storedPersonalise) 0 else 1
                }
                if (personaliseChange >= 0) {
                    EventBus.post(ReportEvent2.SmsReport("01", personaliseChange == 1))
                }
                // Reads the style while holding the lock on the SmartSmsPrefs class object.
                val bubbleStyle = synchronized(SmartSmsPrefs::class.java) { sharedPreferencesHelper.getBubbleStyle() }
                val reportedStyle = SmartSmsPrefs.getInt2("smartsms_bubble", -1)
                // -1 means no style has been reported yet. The event is sent on the first run or
                // on any change, then stored so it is not repeated. For example, stored 1 and
                // current 2 sends Status "01" and stores 2.
                if (reportedStyle == -1 || bubbleStyle != reportedStyle) {
                    Logger2.withTag("TedSdk").log("Report msg style : $bubbleStyle")
                    SmartSmsPrefs.putValue(bubbleStyle, "smartsms_bubble")
                    val event = HashMap<String, String>()
                    event["Business"] = "84"
                    event["Status"] = if (bubbleStyle == 2) "01" else "02"
                    Analytics.reportEvent(event)
                }
            }
            5 -> TedSmsInterception.releaseInterception()
            6 -> TimesHelper.timesProvider = null
            7 -> {
                val lock = TopNumberCache.registry
                // When the lock is not obtained, nothing is refreshed. Release happens in finally
                // only after a successful acquire.
                if (lock.acquireWithTimeout(0L)) {
                    try {
                        for (entry in TopNumberCache.entries.entries) {
                            // Interruption stops the loop between entries, leaving the rest
                            // unrefreshed. isInterrupted does not clear the flag.
                            if (Thread.currentThread().isInterrupted) {
                                break
                            }
                            // Null entry values are skipped.
                            val value = entry.value as TopNumberCache.CacheEntry?
                            if (value != null) {
                                TopNumberCache.CacheEntry.refresh(value)
                            }
                        }
                    } finally {
                        lock.release()
                    }
                }
            }
            8 -> com.hihonor.adsdk.common.c.b.d()
            9 -> com.hihonor.adsdk.common.c.b.b()
            10 -> com.hihonor.adsdk.common.e.d0.a()
            else -> com.hihonor.adsdk.base.init.h.a()
        }
    }
}
