package unnamed;

import android.content.Context;
import android.util.Log;

import com.hihonor.hm.remoteconfig.entity.FailureInfo;

import kotlin.jvm.functions.Function1;

/**
 * One remote-config request as its answer handler (TypedCallbackHolder) sees it: where the
 * answer is stored (dbManager, the cacheVersion prefs prefsName, the request-time prefs
 * configTag) and who is told (successListener with the items and version, failureListener with
 * a FailureInfo).
 */
public final class RemoteConfigFetcher {
    public final Context context;
    public final String prefsName;
    public final String configTag;
    public final Dispatcher dbManager;
    public final ReducingFunction successListener;
    public final Function1<FailureInfo, ?> failureListener;

    public RemoteConfigFetcher(Context context, String prefsName, String configTag, Dispatcher dbManager,
            ReducingFunction successListener, Function1<FailureInfo, ?> failureListener) {
        this.context = context;
        this.prefsName = prefsName;
        this.configTag = configTag;
        this.dbManager = dbManager;
        this.successListener = successListener;
        this.failureListener = failureListener;
    }

    public static void logError(String message) {
        Log.e("RemoteConfigManager", message);
    }
}
