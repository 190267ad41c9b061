/*
 * Collects device attributes and sends them as one analytics event. The constructor reuses the
 * analytics holder shared under RemoteConfig in SharedRegistry, or creates one with the current
 * collect URL. It then starts an IO coroutine that resolves TRACKHOST and points every registered
 * analytics instance at it. The host comes from RemoteConfigStore, or from GrsApi when nothing is
 * cached. setFetchErrorMessage adds to attributes, and reportAttributes sends all of them as
 * strings, doing nothing while no analytics instance exists.
 */
package unnamed

import android.content.Context
import android.os.Build
import com.hihonor.framework.network.grs.GrsApi
import com.hihonor.framework.network.grs.GrsApp
import com.hihonor.framework.network.grs.GrsBaseInfo
import com.hihonor.hianalytics.process.HiAnalyticsConfig
import com.hihonor.hianalytics.process.HiAnalyticsInstance
import com.hihonor.hianalytics.process.HiAnalyticsManager
import com.hihonor.intelligentmessage.R
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoteConfigTracker(
    context: Context,
    serviceId: String?
) {
    /**
     * Namespace built from the prefix and serviceId. It is used to cache the resolved TRACKHOST
     * per service in RemoteConfigStore.
     */
    val configTag: String? = ServiceRespMapper.concatPair("remote_config_", serviceId)
    val tracker: AnalyticsHolder
    /**
     * A ConcurrentHashMap rejects null keys and values, so every value stored here must be
     * non-null.
     */
    @JvmField
    val attributes = ConcurrentHashMap<String, Any>()
    /**
     * Overwrites any earlier message, so only the latest error is reported.
     */
    fun setFetchErrorMessage(errorMessage: String) {
        attributes["fetch_config_error_message"] = errorMessage
    }

    /**
     * Each value is converted with toString into an insertion-ordered map and sent as one event of
     * type 0. The attributes are kept afterwards, so a later call sends them again.
     */
    fun reportAttributes() {
        val instance: HiAnalyticsInstance? = tracker.analytics
        if (instance != null) {
            val attributeMap = LinkedHashMap<String, String>()
            for ((key, value) in attributes) {
                attributeMap[key] = value.toString()
            }
            instance.onEvent(0, "885605010001", attributeMap)
        }
    }

    init {
        val entries = SharedRegistry.entries
        var holder: AnalyticsHolder? = null
        // Reuses the holder registered under RemoteConfig, so all trackers share one analytics
        // instance. A stored null is treated like a missing entry.
        if (entries.containsKey("RemoteConfig")) {
            holder = entries["RemoteConfig"] as AnalyticsHolder?
        }
        if (holder == null) {
            // The string resource seeds currentKey only when nothing has set it yet. After the
            // background lookup runs, later trackers start from the resolved URL.
            if (SharedRegistry.currentKey == null) {
                SharedRegistry.currentKey = context.getString(R.string.collect_url)
            }
            val collectURL: String? = SharedRegistry.currentKey
            val newTracker = AnalyticsHolder()
            // An instance the analytics SDK already holds for this tag is reused before a new one
            // is built with the collect URL.
            newTracker.analytics = HiAnalyticsManager.getInstanceByTag("RemoteConfig")
            if (newTracker.analytics == null) {
                val config: HiAnalyticsConfig? =
                    HiAnalyticsConfig.Builder().setCollectURL(collectURL).build()
                val instance: HiAnalyticsInstance? =
                    HiAnalyticsInstance.Builder(context).setOperConf(config).create("RemoteConfig")
                newTracker.analytics = instance
                instance?.setAppid("your_app_id")
            }
            entries.put(
                "RemoteConfig",
                newTracker
            )
            holder = newTracker
        }
        tracker = holder
        // Runs on the IO dispatcher because the lookup below is synchronous. It runs alongside the
        // rest of the constructor, so reportAttributes can send before the refresh is done.
        CoroutineScope(
            Dispatchers.IO
        ).launch {
            // A cached TRACKHOST skips the lookup. On a miss, GrsApi is initialised with the issue
            // country and queried synchronously, and the answer is cached under configTag.
            var collectURL2: String? = RemoteConfigStore.get(context, configTag, "TRACKHOST")
            if (collectURL2 == null) {
                val baseInfo = GrsBaseInfo(context)
                baseInfo.setSerCountry(GrsApp.getInstance().getIssueCountryCode(context))
                GrsApi.grsSdkInit(context, baseInfo)
                collectURL2 = GrsApi.synGetGrsUrl(
                    "com.hihonor.hm.remoteConfig",
                    "TRACKHOST"
                )
                RemoteConfigStore.put(
                    context, configTag, "TRACKHOST", collectURL2
                )
            }
            SharedRegistry.currentKey = collectURL2
            // point every registered analytics instance at the resolved collect URL
            for (analyticsHolder in SharedRegistry.entries.values as Collection<AnalyticsHolder>) {
                val config: HiAnalyticsConfig? =
                    HiAnalyticsConfig.Builder().setCollectURL(collectURL2).build()
                analyticsHolder.analytics?.refresh(0, config)
            }
        }
        // Each system property read is given a default as its second argument. Only the OS-version
        // key uses the fixed default unknown.
        attributes["model"] = SystemPropertyReader.getSystemProperty("ro.product.model", Build.MODEL)
        attributes["magic_os_version"] =
            SystemPropertyReader.getSystemProperty("ro.build.version.magic", "unknown")
        attributes["android_version"] =
            SystemPropertyReader.getSystemProperty("ro.build.version.release", Build.VERSION.RELEASE)
        attributes["remote_config_sdk_version"] = "1.4.4-250418-163643"
    }
}
