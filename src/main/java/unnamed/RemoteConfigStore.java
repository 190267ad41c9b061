package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Small values the remote-config tracker caches per config tag (the resolved track host), in the
 * SharedPreferences file named by that tag.
 */
public final class RemoteConfigStore {

    private RemoteConfigStore() {
    }

    /** The stored value, or null when the tag or key is empty or nothing is stored. */
    public static String get(Context context, String configTag, String key) {
        if (context == null || TextUtils.isEmpty(configTag) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            return context.getSharedPreferences(configTag, Context.MODE_PRIVATE).getString(key, null);
        } catch (Throwable t) {
            Logger2.tag("RemoteConfigStore").warn("get " + key + " error:" + t);
            return null;
        }
    }

    /** A null value removes the key. */
    public static void put(Context context, String configTag, String key, String value) {
        if (context == null || TextUtils.isEmpty(configTag) || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(configTag, Context.MODE_PRIVATE).edit();
            if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, value);
            }
            editor.apply();
        } catch (Throwable t) {
            Logger2.tag("RemoteConfigStore").warn("put " + key + " error:" + t);
        }
    }
}
