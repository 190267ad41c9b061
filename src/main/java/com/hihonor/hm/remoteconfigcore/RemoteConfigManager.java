/*
 * Fetches remote configuration over HTTP and mirrors it into a local `ConfigStore`, from which the
 * getters read directly. An instance is made by `Factory` with the environment type current at
 * creation, and it loads hosts, path and `aaid` from preferences once in its constructor.
 * `fetchConfig` builds a JSON body from locale, OS, app version, optional config version and
 * custom attributes. It signs the request in headers with the same timestamp and posts it
 * asynchronously. The response callback then either replaces the cache and calls the success
 * listener, reports cached data for status 100429, or routes the error to the failure listener.
 * Listeners, version and custom attributes are set through setters, which can be chained where
 * they return `this`, before fetching.
 */
package com.hihonor.hm.remoteconfigcore;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.hihonor.hm.remoteconfigcore.db.ConfigItem;
import com.hihonor.hm.remoteconfigcore.db.ConfigStore;
import com.hihonor.hm.remoteconfigcore.gson.ConfigResponseBodyAdapter;
import com.hihonor.hm.remoteconfigcore.gson.FailureInfoAdapter;
import com.hihonor.hm.remoteconfigcore.net.ConfigResponseBody;
import com.hihonor.hm.remoteconfigcore.net.FailureInfo;
import com.hihonor.hm.remoteconfigcore.util.IntPrefs;
import com.hihonor.hm.remoteconfigcore.util.SignatureUtils;
import com.hihonor.hm.remoteconfigcore.util.StringPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServiceRespMapper;
import unnamed.ResponseCallback;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import unnamed.UpdateCallbacks;
import unnamed.GsonConfigBuilder;
import okhttp3.MediaType;

public class RemoteConfigManager {
    private static volatile RemoteConfigManager instance;
    private final Application application;
    private final String appId;
    private final String packageName;
    private final String signatureSecret;
    private final String versionName;
    private final EnvType envType;
    private final ConfigStore configStore;

    /**
     * Country, language and OS string are captured once per instance, so a later locale change is
     * not reflected in requests.
     */
    private final String country = Locale.getDefault().getCountry();
    private final String language = Locale.getDefault().getLanguage();
    private final String osVersion = "Android" + Build.VERSION.RELEASE;

    // host & url
    private String dr1Host;

    private String dr2Host;

    private String dr3Host;

    private String dr4Host;

    private String uatHost;

    private String path;

    /**
     * Each element is a map with "key" and "value" entries. A copy-on-write list is used because
     * `addCustomAttribute` removes entries while iterating it, which this list's snapshot
     * iterators tolerate without a `ConcurrentModificationException`.
     */
    private final List<Map<String, String>> customAttributes = new CopyOnWriteArrayList<>();

    private String aaid;

    private SuccessListener successListener;
    private FailureListener failureListener;

    /**
     * A value of 0 or less means unset, and `buildRequestBody` then omits the "version" field.
     */
    private int version = 0;

    private int getCacheVersion() {
        // This returns -1 when no version has ever been cached, and that value is what a 100429
        // response reports in that case.
        return IntPrefs.get(application, "cacheVersion", -1);
    }

    private void setCacheVersion(int cacheVersion) {
        IntPrefs.put(application, "cacheVersion", cacheVersion);
    }

    private void logError(String log) {
        Log.e("RemoteConfigManager", log);
    }

    private void logDebug(String log) {
        // debug output is disabled
    }

    /**
     * Settings are read only here, at construction, so changes to these preferences reach only
     * instances created afterwards.
     */
    private void loadSettings() {
        uatHost = StringPrefs.get(application, "uat_host");
        dr1Host = StringPrefs.get(application, "dr1_host");
        dr2Host = StringPrefs.get(application, "dr2_host");
        dr3Host = StringPrefs.get(application, "dr3_host");
        dr4Host = StringPrefs.get(application, "dr4_host");
        path = StringPrefs.get(application, "path");
        aaid = IntPrefs.get(application, "aaid", SignatureUtils.getAaid());
    }

    private RemoteConfigManager(Application application, String appId, String versionName, String signatureSecret, String packageName, EnvType envType) {
        this.application = application;
        this.packageName = packageName;
        this.appId = appId;
        this.signatureSecret = signatureSecret;
        this.versionName = versionName;
        this.envType = envType;
        configStore = new ConfigStore(application, appId);
        loadSettings();
    }

    private Headers buildHeaders(String body, String timestamp) {
        Headers.Builder headers = new Headers.Builder();
        headers.add("appId", appId);
        // The signature covers the path, an empty string, the exact body text, `appId`, the secret
        // and the timestamp. The body and timestamp passed in must therefore be the ones actually
        // sent.
        headers.add("signature", SignatureUtils.buildSignature(path, "", body, appId, signatureSecret, timestamp));
        headers.add("timestamp", timestamp);
        headers.add("packageName", packageName);
        headers.add("sdkName", "remote-config-sdk");
        headers.add("sdkVersion", String.valueOf(100000000000L));
        headers.add("sdkPlatform", "Android");
        headers.add("sdkPlatformVersion", String.valueOf(Build.VERSION.SDK_INT));
        headers.add("Content-Type", "application/json");
        return headers.build();
    }

    /**
     * When a `JSONException` occurs it is logged, and whatever fields were already added are still
     * returned as the body. For example, `addCustomAttribute("tier","gold")` yields
     * `"customAttributes":[{"key":"tier","value":"gold"}]`.
     */
    private String buildRequestBody(String timestamp) {
        JSONObject requestBodyJson = new JSONObject();
        try {
            requestBodyJson.put("aaid", aaid);
            requestBodyJson.put("osVersion", osVersion);
            requestBodyJson.put("country", country);
            requestBodyJson.put("language", language);
            requestBodyJson.put("versionName", versionName);
            // set version while version is greater than 0
            if (version > 0) {
                requestBodyJson.put("version", version);
            }

            JSONArray customAttrList = new JSONArray();
            for (Map<String, String> customAttr : customAttributes) {
                JSONObject item = new JSONObject();
                for (Map.Entry<String, String> entry : customAttr.entrySet()) {
                    item.put(entry.getKey(), entry.getValue());
                }
                customAttrList.put(item);
            }
            requestBodyJson.put("customAttributes", customAttrList);
            requestBodyJson.put("dateTime", timestamp);
        } catch (JSONException e) {
            logError(UpdateCallbacks.appendJsonMessage(e, new StringBuilder("getRequestBody: ")));
        }
        return requestBodyJson.toString();
    }

    /**
     * The host is concatenated directly with `path`, with no separator added. `DR1`, `DEFAULT` and
     * any other value all resolve to the DR1 host.
     */
    private String getRequestUrl() {
        String url;
        switch (envType) {
            case UAT:
                url = uatHost + path;
                break;
            case DR1:
            case DEFAULT:
                url = dr1Host + path;
                break;
            case DR2:
                url = dr2Host + path;
                break;
            case DR3:
                url = dr3Host + path;
                break;
            case DR4:
                url = dr4Host + path;
                break;
            default:
                url = dr1Host + path;
                break;
        }
        return url;
    }

    public interface SuccessListener {
        void onSuccess(List<ConfigItem> configItems, int version);
    }

    public interface FailureListener {
        void onFailure(FailureInfo failureInfo);
    }

    /**
     * This method can return a config value by key.
     *
     * @param configKey the config key.
     * @return null if nothing found.
     */
    public String getConfigValue(String configKey) {
        // The lookup is by primary key, and null is returned when no row has that key.
        ConfigItem config = configStore.getByKey(configKey);
        if (config != null) {
            return config.getValue();
        }
        return null;
    }

    public void setSuccessListener(SuccessListener successListener) {
        this.successListener = successListener;
    }

    public void setFailureListener(FailureListener failureListener) {
        this.failureListener = failureListener;
    }

    public void fetchConfig() {
        // One timestamp feeds the body's "dateTime", the signature and the "timestamp" header, so
        // all three agree.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String body = buildRequestBody(timestamp);
        Headers headers = buildHeaders(body, timestamp);
        RequestBody requestBody = RequestBody.create(body, MediaType.Companion.parse("application/json; charset=utf-8"));
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.headers(headers);
        requestBuilder.url(getRequestUrl());
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();
        logDebug("RemoteConfig Request: " + "Header: " + headers + ", Body: " + body);
        // A new client is made for each call. `enqueue` returns immediately, and both listeners
        // run later on the HTTP client's worker thread, not on the caller's thread.
        new OkHttpClient().newCall(request).enqueue(new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors carry -1 for both the HTTP code and the service code, with the
                // exception attached.
                FailureInfo failureInfo = new FailureInfo(-1, -1, "IO Exception, see Exception for details", e);
                if (failureListener != null) {
                    failureListener.onFailure(failureInfo);
                } else {
                    logError("No available onFailureListener");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This marks when the response arrived, and it is persisted only on the success
                // paths below.
                String requestTimeStamp = Long.toString(System.currentTimeMillis());

                int statusCode = response.code();
                String responseHeaders = response.headers().toString();
                ResponseBody responseBodySource = response.body();
                String responseBody;
                if (responseBodySource != null) {
                    responseBody = responseBodySource.string();
                } else {
                    // A missing body is treated as an empty JSON object rather than null.
                    responseBody = "{}";
                }

                List<ConfigItem> configItems = new ArrayList<>();
                int remoteVersion = -1;
                // stays true when the success listener must not be notified
                boolean skipSuccess = true;
                // The HTTP status picks the branch. Only 200 with service status 0 and 100429 go
                // on to the success listener.
                switch (statusCode) {
                    case 200:
                        GsonConfigBuilder gsonBuilder = new GsonConfigBuilder();
                        gsonBuilder.registerTypeAdapter(ConfigResponseBody.class, new ConfigResponseBodyAdapter());
                        ConfigResponseBody configResponseBody = gsonBuilder.build()
                                .fromJson(responseBody, ConfigResponseBody.class);
                        // Service status 0 means success. The cache is cleared before inserting,
                        // so keys missing from the response disappear locally, and the cached
                        // version is updated to match.
                        if (configResponseBody.getStatusCode() == 0) {
                            configItems = configResponseBody.getConfigItems();
                            // the remote version is passed on to onSuccess
                            remoteVersion = configResponseBody.getConfigVersion();
                            configStore.clear();
                            configStore.insertAll(configItems);
                            setCacheVersion(configResponseBody.getConfigVersion());
                            skipSuccess = false;
                        } else {
                            if (failureListener != null) {
                                FailureInfo failureInfo = new FailureInfo(statusCode, configResponseBody.getStatusCode(), configResponseBody.getStatusMessage(), null);
                                failureListener.onFailure(failureInfo);
                            } else {
                                logError("No available onFailureListener");
                            }
                        }
                        break;
                    case 401:
                        GsonConfigBuilder failureGsonBuilder = new GsonConfigBuilder();
                        failureGsonBuilder.registerTypeAdapter(FailureInfo.class, new FailureInfoAdapter());
                        // A 401 body is parsed as the failure payload, and its HTTP code is
                        // overwritten with the real status.
                        FailureInfo failureInfo = failureGsonBuilder.build()
                                .fromJson(responseBody, FailureInfo.class);
                        failureInfo.setHttpCode(response.code());
                        if (failureListener != null) {
                            failureListener.onFailure(failureInfo);
                        } else {
                            logError("No available onFailureListener");
                            skipSuccess = true;
                        }
                        break;
                    case 100429:
                        // 100429 reports the cached items and cached version as a success, without
                        // touching the cache or sending new data.
                        configItems = configStore.getAll();
                        // the cached items are reported together with the cached version
                        remoteVersion = getCacheVersion();
                        skipSuccess = false;
                        break;
                    default:
                        if (failureListener != null) {
                            // For any other status, the status is used as both codes and the raw
                            // body text becomes the message.
                            FailureInfo failureInfo2 = new FailureInfo(statusCode, statusCode, responseBody, null);
                            failureListener.onFailure(failureInfo2);
                        } else {
                            logError("No available onFailureListener");
                        }
                        break;
                }
                // The body was already read into a string, so closing here releases the connection
                // without losing data.
                response.close();

                if (skipSuccess) {
                    return;
                }

                logDebug("RemoteConfig Response: " + "Header: " + responseHeaders + " Body: " + responseBody);
                // The last-request time is stored only when a success is about to be reported.
                IntPrefs.put(application, "last-request-timestamp", requestTimeStamp);
                if (successListener != null) {
                    successListener.onSuccess(configItems, remoteVersion);
                } else {
                    logError("No available OnSuccessListener");
                }
            }
        });
    }

    /**
     * The version is sent on the next `fetchConfig`. The method returns `this` so setup calls can
     * be chained.
     */
    public RemoteConfigManager setVersion(int version) {
        this.version = version;
        return this;
    }

    /**
     * This method adds a custom attribute.
     * If you add a custom attribute with the same key twice, the latest value you add will override the other.
     *
     * @param key   The key of custom attribute
     * @param value The value of custom attribute
     * @return RemoteConfigManager
     */
    public RemoteConfigManager addCustomAttribute(String key, String value) {
        try {
            Map<String, String> customAttr = null;
            // This finds the first entry whose "key" equals `key`. A null `key` throws here, and
            // the exception is caught and logged below.
            for (Map<String, String> tempMap : customAttributes) {
                if (key.equals(tempMap.get("key"))) {
                    customAttr = tempMap;
                    break;
                }
            }
            // An existing key gets its value updated, every entry with that key is removed, and
            // the updated map is appended. For example, with [a, b], adding a again gives [b, a],
            // so at most one entry per key remains.
            if (customAttr != null) {
                customAttr.put("value", value);
                for (Map<String, String> tempMap : customAttributes) {
                    if (key.equals(tempMap.get("key"))) {
                        customAttributes.remove(tempMap);
                    }
                }
                customAttributes.add(customAttr);
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("key", key);
                map.put("value", value);
                customAttributes.add(map);
            }
        } catch (Exception e) {
            logError(ServiceRespMapper.appendErrorMessage(e, new StringBuilder("Error addCustomAttribute ")));
        }
        return this;
    }

    /**
     * This method can return all config items in the database.
     *
     * @return ConfigItem List
     */
    public List<ConfigItem> getAllConfigItems() {
        List<ConfigItem> allItems = configStore.getAll();
        // When the store holds no rows, an immutable empty list is returned in place of the
        // store's own list.
        if (allItems.isEmpty()) {
            return Collections.emptyList();
        }
        return allItems;
    }

    /**
     * This method can return all config items which match the same group name in the database.
     *
     * @param groupName The group name (specify by user).
     * @return An empty list if no match.
     */
    public List<ConfigItem> getConfigItemsByGroup(String groupName) {
        // This behaves like `getAllConfigItems`, filtered by `groupName`. A group with no rows
        // yields an immutable empty list.
        List<ConfigItem> items = configStore.getAllByGroupName(groupName);
        if (items.isEmpty()) {
            return Collections.emptyList();
        }
        return items;
    }

    public static class Factory {
        /**
         * This default is shared by all later `create` calls. Because each instance keeps its own
         * final `envType`, `setEnvType` must run before `create` to take effect.
         */
        static EnvType defaultEnvType = EnvType.DEFAULT;

        /**
         * Every call builds a new manager, so separate instances share nothing but the underlying
         * preferences and database.
         */
        public static RemoteConfigManager create(Application application, String appId, String versionName, String signatureSecret, String packageName) {
            return new RemoteConfigManager(application, appId, versionName, signatureSecret, packageName, defaultEnvType);
        }

        public static void setEnvType(EnvType envType) {
            defaultEnvType = envType;
        }
    }
}
