// Stand-in for the phone maker's network framework common library (not published on any registry).
package com.hihonor.framework.common;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    private IoUtils() {
    }

    /**
     * Closes quietly: null is skipped and a failure to close is only logged.
     */
    public static void closeSecure(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.w("IoUtils", "closeSecure: " + e.getClass().getSimpleName());
        }
    }
}
