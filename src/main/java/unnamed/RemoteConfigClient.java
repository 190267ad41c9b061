package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.hm.remoteconfig.entity.FailureInfo;
import com.hihonor.hm.remoteconfigcore.util.SignatureUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Client of the remote-config service for one app id. The service address is the prd_ip entry of
 * assets/hihonor/remoteconfig_urls.xml (plus its "path" entry, if any). A fetch POSTs the device
 * attributes as JSON, signed with the app's secret (HMAC, SignatureUtils.buildSignature over path,
 * nonce, body, app id and timestamp); the answer is stored in RemoteConfig.db_<appId> and handed
 * to the listeners by TypedCallbackHolder (type 10).
 */
public final class RemoteConfigClient {
    public static final Factory FACTORY = new Factory();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public final Context context;
    public final String appId;
    public final String versionName;
    public final String secretKey;
    public final String prefsName;
    public final Dispatcher dbManager;
    /** Custom attributes sent with every fetch, one value per key, in the order first set. */
    private final LinkedHashMap<String, String> attributes = new LinkedHashMap<>();

    private RemoteConfigClient(Context context, String appId, String versionName, String secretKey) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.versionName = versionName;
        this.secretKey = secretKey;
        this.prefsName = "RemoteConfig_" + appId;
        this.dbManager = new Dispatcher(this.context, appId);
    }

    /** One client per app id for the process. */
    public static final class Factory {
        private final Map<String, RemoteConfigClient> clients = new LinkedHashMap<>();

        public synchronized RemoteConfigClient getInstance(Context context, String appId, String versionName, String secretKey) {
            RemoteConfigClient client = clients.get(appId);
            if (client == null) {
                client = new RemoteConfigClient(context, appId, versionName, secretKey);
                clients.put(appId, client);
            }
            return client;
        }
    }

    public synchronized void setAttribute(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        attributes.put(key, value == null ? "" : value);
    }

    /**
     * Sends one fetch; the listeners are called on OkHttp's callback thread. Without a service
     * address or secret nothing is sent and failureListener hears why.
     */
    public void fetch(ReducingFunction successListener, Function1<FailureInfo, ?> failureListener) {
        RemoteConfigTracker tracker = new RemoteConfigTracker(context, appId);
        RemoteConfigFetcher fetcher = new RemoteConfigFetcher(context, prefsName, tracker.getConfigTag(), dbManager,
                successListener, failureListener);
        String baseUrl = CommonUtils.readPrdIpFromAssets(context);
        HttpUrl url = TextUtils.isEmpty(baseUrl) ? null
                : HttpUrl.parse(baseUrl + CommonUtils.readRemoteConfigValue(context, "path"));
        if (url == null || TextUtils.isEmpty(secretKey)) {
            fail(fetcher, "remote config " + (url == null ? "url" : "secret") + " is unavailable");
            return;
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = SignatureUtils.generateNonce();
        String body = buildBody(timestamp);
        String signature = SignatureUtils.buildSignature(url.encodedPath(), nonce, body, appId, secretKey, timestamp);
        Request request = new Request.Builder()
                .url(url)
                .header("appId", appId)
                .header("signature", signature)
                .header("timestamp", timestamp)
                .header("nonce", nonce)
                .header("packageName", context.getPackageName())
                .header("sdkName", "remote-config-sdk")
                .header("sdkPlatform", "Android")
                .header("sdkPlatformVersion", String.valueOf(Build.VERSION.SDK_INT))
                .post(RequestBody.create(body, JSON))
                .build();
        tracker.attributes.put("start_req_time", timestamp);
        HttpClientFactory.buildClient().newCall(request).enqueue(new TypedCallbackHolder(10, tracker, fetcher));
    }

    private static void fail(RemoteConfigFetcher fetcher, String message) {
        if (fetcher.failureListener != null) {
            fetcher.failureListener.invoke(new FailureInfo(-1, -1, message, null));
        } else {
            RemoteConfigFetcher.logError(message);
        }
    }

    private String buildBody(String timestamp) {
        JSONObject json = new JSONObject();
        try {
            SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            json.put("aaid", aaid(prefs));
            json.put("osVersion", "Android" + Build.VERSION.RELEASE);
            json.put("country", Locale.getDefault().getCountry());
            json.put("language", Locale.getDefault().getLanguage());
            json.put("versionName", versionName);
            // Only a version the service gave before is sent back, so it may answer "unchanged".
            int cacheVersion = prefs.getInt("cacheVersion", -1);
            if (cacheVersion > 0) {
                json.put("version", cacheVersion);
            }
            JSONArray customAttributes = new JSONArray();
            synchronized (this) {
                for (Map.Entry<String, String> entry : attributes.entrySet()) {
                    JSONObject item = new JSONObject();
                    item.put("key", entry.getKey());
                    item.put("value", entry.getValue());
                    customAttributes.put(item);
                }
            }
            json.put("customAttributes", customAttributes);
            json.put("dateTime", timestamp);
        } catch (JSONException e) {
            RemoteConfigFetcher.logError("build request body error " + e.getMessage());
        }
        return json.toString();
    }

    /** A random id of this app install, made on the first fetch and kept in the client's prefs. */
    private static String aaid(SharedPreferences prefs) {
        String aaid = prefs.getString("aaid", null);
        if (TextUtils.isEmpty(aaid)) {
            aaid = SignatureUtils.getAaid();
            prefs.edit().putString("aaid", aaid).apply();
        }
        return aaid;
    }
}
