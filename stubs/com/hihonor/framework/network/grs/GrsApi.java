// Stand-in for the phone maker's global route service (GRS) client (not published on any registry).
package com.hihonor.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up the URL of a service by name and key. There is no route server here: the answer comes
 * from the app's own host settings, the string resources that already hold each URL. ROUTES names
 * the resource for each (service, key); a route it does not know answers null.
 */
public final class GrsApi {
    private static final String TAG = "GrsApi";

    /**
     * "service/key" to the app's string resource holding the URL ("package:string/name"). The
     * remote-config tracking host is where the app's analytics reports are collected.
     */
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        ROUTES.put("com.hihonor.hm.remoteConfig/TRACKHOST", "com.hihonor.intelligentmessage:string/collect_url");
    }

    private static volatile Context appContext;
    private static volatile GrsBaseInfo baseInfo;

    private GrsApi() {
    }

    public static void grsSdkInit(Context context, GrsBaseInfo info) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        baseInfo = info;
    }

    public static String synGetGrsUrl(String serviceName, String key) {
        Context context = appContext;
        String resourceName = ROUTES.get(serviceName + "/" + key);
        if (context == null || resourceName == null) {
            Log.w(TAG, "no route for " + serviceName + "/" + key);
            return null;
        }
        int id = context.getResources().getIdentifier(resourceName, null, null);
        String url = id == 0 ? null : context.getString(id);
        GrsBaseInfo info = baseInfo;
        Log.i(TAG, "route " + serviceName + "/" + key + " (" + (info == null ? "-" : info.getSerCountry()) + ") -> "
                + url);
        return TextUtils.isEmpty(url) ? null : url;
    }
}
