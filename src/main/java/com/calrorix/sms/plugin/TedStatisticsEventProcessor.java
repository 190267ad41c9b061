/*
 * Routes named statistics events from the linker entry interface to the Analytics helper. Four
 * static tables, filled once in the static initializer, map event names to numeric event ID
 * strings. onEvent tests the name against two page-show names and then against the tables in a
 * fixed order, and the first match picks which Analytics call receives the ID and the bundle as
 * converted by Analytics.toParams. Any Throwable raised along the way is caught and logged, so
 * onEvent does not throw from that work.
 */
package com.calrorix.sms.plugin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.linker.entry.api.IStatisticsEventProcessor;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.Logger2;
import unnamed.ScenePageTracker;
import unnamed.ServiceRespMapper;
import unnamed.SmartSmsPrefs;
import unnamed.StringUtils2;

public class TedStatisticsEventProcessor implements IStatisticsEventProcessor {
    private static final String TAG = "TedStatisticsEventProcessor";

    // ---- TED业务事件标识 start ----
    private static final String SM_IP_MSG_DELETE = "sm_ip_msg_delete";

    /**
     * Names in this group are the keys of sceneMap, and the caller passes them verbatim as
     * eventName.
     */
    private static final String SM_PLUGIN_LOAD_SUCCESS = "sm_plugin_load_success";

    private static final String SM_PLUGIN_LOAD_FAILED = "sm_plugin_load_failed";

    private static final String SM_PUSH_TOKEN_REGISTER_SUCCESS = "sm_push_token_register_success";

    private static final String SM_PUSH_TOKEN_REGISTER_FAILED = "sm_push_token_register_failed";

    private static final String SCENE_COMPOSE_MSG_LOGO_CLICK = "scene_compose_msg_logo_click";

    private static final String SCENE_COMPOSE_MSG_MORE_CLICK = "scene_compose_msg_more_click";

    private static final String SM_CONVERSATION_LIST_SERVICE_NUM_DELETE = "sm_conversation_list_service_num_delete";
    // ---- TED业务事件标识 end ----

    // ---- 广告拦截引擎统计埋点 ----
    private static final String AD_INTERCEPT_ENGINE_RESULT = "ad_intercept_engine_result";

    /**
     * These names are keys of sceneMaintenanceMap or sceneMaintenanceAiopsMap, and that choice
     * decides which Analytics call reports them.
     */
    private static final String AD_INTERCEPT_ENGINE = "ad_intercept_engine";

    private static final String PLUGIN_AD_INTERCEPT_ENGINE = "plugin_ad_intercept_engine";

    /**
     * Lookup tables from event name to event ID. The table that holds a name chooses the reporting
     * call in onEvent, and a name found in no table is dropped.
     */
    private static final Map<String, String> sceneMap = new HashMap<>();
    private static final Map<String, String> sceneMaintenanceMap = new HashMap<>();
    private static final Map<String, String> sceneMaintenanceAiopsMap = new HashMap<>();
    private static final Map<String, String> sceneOperationMap = new HashMap<>();

    static {
        // Each ID is stored as a string and passed to Analytics unchanged. A new event needs both
        // its name constant and an entry in exactly one table, because onEvent stops at the first
        // table that contains the name.
        sceneMap.put(SM_IP_MSG_DELETE, "884901010017");
        sceneMap.put(SM_PLUGIN_LOAD_SUCCESS, "884901010010");
        sceneMap.put(SM_PLUGIN_LOAD_FAILED, "884901010011");
        sceneMap.put(SM_PUSH_TOKEN_REGISTER_SUCCESS, "884901010012");
        sceneMap.put(SM_PUSH_TOKEN_REGISTER_FAILED, "884901010013");
        sceneMap.put(SCENE_COMPOSE_MSG_LOGO_CLICK, "884901010024");
        sceneMap.put(SCENE_COMPOSE_MSG_MORE_CLICK, "884901010025");
        sceneMap.put(SM_CONVERSATION_LIST_SERVICE_NUM_DELETE, "884901010015");

        sceneMaintenanceMap.put(PLUGIN_AD_INTERCEPT_ENGINE, "884903020003");
        sceneMaintenanceMap.put(AD_INTERCEPT_ENGINE_RESULT, "884903020002");

        sceneMaintenanceAiopsMap.put(AD_INTERCEPT_ENGINE, "884903020004");

    }

    private void logBundle(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Logger2.get(TAG).debug(ServiceRespMapper.newBuilderWith3("logBundle ", key, ":").append(bundle.get(key)).toString());
        }
    }

    @Override
    public void onEvent(String eventName, View view, Bundle bundle) {
        try {
            // A null name is ignored rather than thrown on, because equals is called on eventName
            // below.
            if (eventName != null) {
                // The two page-show names are tested before any table, so they only trigger
                // ScenePageTracker.trackPageShow and their bundle is never reported.
                if (eventName.equals("scene_notification_page_show")
                        || eventName.equals("scene_conversation_page_show")) {
                    ScenePageTracker.trackPageShow();
                } else if (sceneMap.containsKey(eventName)) {
                    String eventId = sceneMap.get(eventName);
                    String appid = Analytics.curAppId;
                    // The event is reported only when the mapped ID is non-empty and
                    // SmartSmsPrefs.isIpMsgSupported() is true. For example, sm_plugin_load_failed
                    // maps to 884901010011 and is sent through Analytics.onEvent, or is skipped
                    // without a log when that check is false.
                    if (!TextUtils.isEmpty(eventId) && SmartSmsPrefs.isIpMsgSupported()) {
                        Analytics.onEvent(eventId, Analytics.toParams(bundle));
                    }
                } else if (sceneMaintenanceMap.containsKey(eventName)) {
                    String eventId = sceneMaintenanceMap.get(eventName);
                    // Maintenance events have no support check: ad_intercept_engine_result reaches
                    // Analytics.onMaintenance with ID 884903020002 whenever it is received.
                    Analytics.onMaintenance(eventId, Analytics.toParams(bundle));
                } else if (sceneOperationMap.containsKey(eventName)) {
                    String eventId = sceneOperationMap.get(eventName);
                    Analytics.onOperation(eventId, Analytics.toParams(bundle));
                } else if (sceneMaintenanceAiopsMap.containsKey(eventName)) {
                    String eventId = sceneMaintenanceAiopsMap.get(eventName);
                    // The AIOps path is the last one tried, and it passes a fixed extra argument
                    // along with the ID and the parameters.
                    Analytics.onAiops(eventId, Analytics.toParams(bundle), "900001141");
                }

            }
        } catch (Throwable ex) {
            // 不影响主体逻辑
            StringUtils2.logError("TedStatisticsEventProcessor.onEvent", ex, false);
        }
    }

    @Override
    public void onExposure(String eventName, IStatisticsEventProcessor.EventType eventType, View view, Bundle bundle) {
    }
}
