package unnamed;

import com.google.gson.JsonElement;
import com.calrorix.network.ServiceResp;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The resource-update service (R.string.sms_res_update_host) and the record keys of the
 * downloaded update items. An item's progress is kept in TedRecord under buildKey(its file path);
 * records that older versions kept under the file path itself contain a '.', and
 * UpdateManager.initResources moves each of them once to build(old tag).
 */
public final class RecordKeyBuilder {
    private static final String KEY_PREFIX = "TedRes_";

    public final UpdateApi client;

    public RecordKeyBuilder(String host) {
        this.client = RetrofitFactory.newRetrofit(HttpClientFactory.buildClient(), host).create(UpdateApi.class);
    }

    /**
     * Requests of the update service; the body is the {header, data} JSON text, the
     * answer a ServiceResp whose data is the service's JSON (null when there is nothing new).
     */
    public interface UpdateApi {
        /** Resource update check, POSTed to the service URL itself. */
        @POST(".")
        Single<ServiceResp<JsonElement>> requestUpdate(@Body String body);

        /** New plug-in check (PluginUpdater). */
        @POST("plugin")
        Single<ServiceResp<JsonElement>> checkPlugin(@Body String body);
    }

    /** The record key of an update item: the prefix and the SHA-256 hex of its file path. */
    public static String buildKey(String filePath) {
        return KEY_PREFIX + StringUtils2.hash(filePath == null ? "" : filePath);
    }

    /** The current key for a record stored under an old key (the item's file path). */
    public static String build(String oldKey) {
        return buildKey(oldKey);
    }
}
