// Stand-in for a helper of the phone maker's remote-config core SDK (not published on any registry).
package com.hihonor.hm.remoteconfigcore.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings, in the app's shared preferences file "remote_config_core".
 */
public final class IntPrefs {
    static final String FILE = "remote_config_core";

    private IntPrefs() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int get(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
