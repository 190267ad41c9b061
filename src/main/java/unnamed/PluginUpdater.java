package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.calrorix.network.ServiceResp;
import com.calrorix.sdk.update.UpdateManager;
import com.calrorix.sms.db.TedRecordDao;
import com.calrorix.sms.model.TedRecord;
import com.hihonor.linker.entry.api.stub.ISdkDoAction;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Asks the update service (UpdateManager.updateClient, R.string.sms_res_update_host) whether a
 * newer plug-in than this one exists; run when smart SMS is switched on (ScheduledTask 3). The
 * plug-in cannot replace itself: a newer version is kept in TedRecord "TedPlugin" and handed to
 * the host, which loads plug-ins, as event EVENT_NEW_PLUGIN. At most one check a day, and none
 * while updates are off (device not ready, or overseas).
 */
public final class PluginUpdater {
    public static final int EVENT_NEW_PLUGIN = 10005;
    public static final long CHECK_INTERVAL = TimeUnit.DAYS.toMillis(1);
    private static final String TAG = "TedPluginUpdater";
    private static final String RECORD_TAG = "TedPlugin";
    private static final String KEY_CHECK_TIME = "pref_key_plugin_check_time";
    private static final int VERSION_CODE = 9053305;
    private static final String PACKAGE_NAME = "com.hihonor.intelligentmessage";

    private PluginUpdater() {
    }

    public static void checkNewPlugin() {
        Context context = TedSdkLauncher.SdkRuntime.appContext;
        if (context == null || !DeviceSetup.isReady(context)) {
            Logger2.tag(TAG).info("Check plugin skipped, smart sms not ready.");
            return;
        }
        if (UpdaterLog.isOverseas()) {
            Logger2.tag(TAG).info("Check plugin skipped, currently overseas.");
            return;
        }
        long elapsed = System.currentTimeMillis() - SmartSmsPrefs.getLong2(KEY_CHECK_TIME);
        if (elapsed >= 0 && elapsed < CHECK_INTERVAL) {
            Logger2.tag(TAG).info("Check plugin skipped, last check " + Logger2.formatDuration(elapsed) + " ago.");
            return;
        }
        RecordKeyBuilder service = UpdateManager.updateClient;
        if (service == null) {
            Logger2.tag(TAG).warn("Check plugin skipped, update service not initialized.");
            return;
        }
        try {
            JSONObject request = new JSONObject();
            request.put("header", RequestHeader.build());
            JSONObject data = new JSONObject();
            data.put("packageName", PACKAGE_NAME);
            data.put("versionCode", VERSION_CODE);
            data.put("fileTypeVersion", "1002");
            request.put("data", data);
            ServiceResp<JsonElement> resp = service.client.checkPlugin(request.toString())
                    .timeout(30L, TimeUnit.SECONDS).blockingGet();
            SmartSmsPrefs.putValue(System.currentTimeMillis(), KEY_CHECK_TIME);
            if (resp == null || !resp.isSuccess()) {
                Logger2.tag(TAG).warn("Check plugin failed, code:" + (resp == null ? "null" : resp.getCode()));
                return;
            }
            onAnswer(resp.getData());
        } catch (Throwable t) {
            Logger2.logThrowable("Check plugin error:", t, Logger2.tag(TAG));
        }
    }

    /** A missing, null or not newer answer means this plug-in is the latest. */
    private static void onAnswer(JsonElement answer) {
        if (answer == null || !answer.isJsonObject()) {
            Logger2.tag(TAG).info("No new plugin.");
            return;
        }
        JsonObject info = answer.getAsJsonObject();
        long versionCode = info.has("versionCode") ? info.get("versionCode").getAsLong() : 0L;
        String url = info.has("url") ? info.get("url").getAsString() : null;
        if (versionCode <= VERSION_CODE || TextUtils.isEmpty(url)) {
            Logger2.tag(TAG).info("No new plugin, latest version:" + versionCode);
            return;
        }
        Logger2.tag(TAG).info("New plugin version:" + versionCode);
        TedRecordDao dao = UpdateManager.recordDao;
        if (dao != null) {
            dao.insert(new TedRecord(RECORD_TAG, info.toString(), System.currentTimeMillis()));
        }
        ISdkDoAction action = SdkActionUtil.getSdkAction();
        if (action == null) {
            Logger2.tag(TAG).info("sdkAction is null, new plugin kept for the host.");
            return;
        }
        HashMap<String, Object> event = new HashMap<>();
        event.put("packageName", PACKAGE_NAME);
        event.put("versionCode", versionCode);
        event.put("url", url);
        event.put("sha256", info.has("sha256") ? info.get("sha256").getAsString() : "");
        event.put("size", info.has("size") ? info.get("size").getAsLong() : 0L);
        action.onEventCallback(EVENT_NEW_PLUGIN, event);
    }
}
