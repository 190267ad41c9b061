package unnamed;

import android.os.Bundle;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.util.HiAnalyticTools;

import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK's HiAnalytics reports. SmartSmsApp sets it up behind initGate (instance, the common
 * parameters) and reportEnabled follows DeviceSetup.isReady; until both hold, every report is
 * dropped. Operation events are type 0, maintenance events type 1 (HiAnalyticsInstance types).
 */
public final class Analytics {
    public static final String TAG = "HaReportHelper";
    /** The app id the instance is created with; aiops and other channels pass their own. */
    public static final String curAppId = "com.hihonor.intelligentmessage";
    public static final ExpiringLock initGate = new ExpiringLock(TAG, false);
    public static final AtomicBoolean reportEnabled = new AtomicBoolean(false);
    public static final DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Sent with every operation and maintenance report (versions, ROM, model, UDID, pid). */
    public static final HashMap<String, String> baseParams = new HashMap<>();
    /** Device fields (udid, oaid, device type and name, versions, pid) of the dotting reports. */
    public static final HashMap<String, String> extraParams = new HashMap<>();
    public static volatile HiAnalyticsInstance instance;
    public static volatile long appVersionCode;
    public static volatile int sdkVersion;
    public static volatile String deviceName;
    public static volatile String numberList;
    public static volatile String imsi;

    private Analytics() {
    }

    public static void setEnabled(boolean enabled) {
        reportEnabled.set(enabled);
        DottingManager.enabled.set(enabled);
        HiAnalyticTools.enableReport(enabled);
    }

    public static LinkedHashMap<String, String> toParams(Bundle bundle) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                map.put(key, value == null ? "" : String.valueOf(value));
            }
        }
        return map;
    }

    public static LinkedHashMap<String, String> toParams(Map<String, String> params) {
        return copyParams(params);
    }

    public static LinkedHashMap<String, String> toEventParams(Map<String, String> params) {
        return copyParams(params);
    }

    public static LinkedHashMap<String, String> copyParams(Map<String, String> params) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }

    /** Sends one event when reporting is on and the gate is open; the common fields are added. */
    private static void send(int type, String eventId, Map<String, String> params, String appId) {
        if (!reportEnabled.get()) {
            Logger2.tag(TAG).debug("report disabled, drop " + eventId);
            return;
        }
        if (!initGate.acquireWithTimeout(0L)) {
            return;
        }
        try {
            HiAnalyticsInstance hi = instance;
            if (hi == null) {
                Logger2.tag(TAG).warn("analytics instance is null, drop " + eventId);
                return;
            }
            LinkedHashMap<String, String> data = copyParams(params);
            synchronized (baseParams) {
                for (Map.Entry<String, String> e : baseParams.entrySet()) {
                    if (!data.containsKey(e.getKey())) {
                        data.put(e.getKey(), e.getValue());
                    }
                }
            }
            if (appId == null) {
                hi.onEvent(type, eventId, data);
            } else {
                synchronized (Analytics.class) {
                    String previous = hi.getAppId();
                    hi.setAppid(appId);
                    try {
                        hi.onEvent(type, eventId, data);
                    } finally {
                        hi.setAppid(previous);
                    }
                }
            }
            Logger2.tag(TAG).debug("report " + eventId + " type:" + type);
        } catch (Throwable t) {
            Logger2.tag(TAG).error("report " + eventId + " error:" + t);
        } finally {
            initGate.release();
        }
    }

    public static void onEvent(String eventId, Map<String, String> params) {
        send(HiAnalyticsInstance.TYPE_OPERATION, eventId, params, null);
    }

    public static void onOperation(String eventId, Map<String, String> params) {
        send(HiAnalyticsInstance.TYPE_OPERATION, eventId, params, null);
    }

    public static void onMaintenance(String eventId, Map<String, String> params) {
        send(HiAnalyticsInstance.TYPE_MAINTENANCE, eventId, params, null);
    }

    /** A maintenance event under another app id (the aiops channel). */
    public static void onAiops(String eventId, Map<String, String> params, String appId) {
        send(HiAnalyticsInstance.TYPE_MAINTENANCE, eventId, params, appId);
    }

    /** A monitor report (plug-in load, init, release, restore, download monitors). */
    public static void report(String eventId, Map<String, String> params) {
        send(HiAnalyticsInstance.TYPE_MAINTENANCE, eventId, params, null);
    }

    public static void reportEvent(String eventId, Map<String, String> params) {
        send(HiAnalyticsInstance.TYPE_OPERATION, eventId, params, null);
    }

    public static void reportEventTo(String eventId, Map<String, String> params, String appId) {
        send(HiAnalyticsInstance.TYPE_MAINTENANCE, eventId, params, appId);
    }

    /** A business event (Business/Status fields): sent at once as the stream event 884901010005. */
    public static void reportEvent(HashMap<String, String> event) {
        if (!reportEnabled.get() || instance == null) {
            return;
        }
        DottingManager.Pool.executor.submit(new StatsReportTask(event, 0));
    }

    /** The smart-SMS switch: 884901010018 when on, 884901010019 when off. */
    public static void reportSmartSmsSwitch(boolean on) {
        reportEvent(on ? "884901010018" : "884901010019", new HashMap<>());
    }
}
