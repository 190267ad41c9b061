// Stand-in for a helper of the phone maker's remote-config core SDK (not published on any registry).
package com.hihonor.hm.remoteconfigcore.util;

import android.content.Context;

/**
 * The SDK's stored host settings (see IntPrefs); null when none is stored.
 */
public final class StringPrefs {
    private StringPrefs() {
    }

    public static String get(Context context, String key) {
        return IntPrefs.prefs(context).getString(key, null);
    }
}
