// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry;

import android.content.Context;

/**
 * The host application's context as the linker knows it. Linker.attach sets it when the host
 * loads its plug-ins; before that it is null.
 */
public final class ContextUtils {
    private static volatile Context hostContext;

    private ContextUtils() {
    }

    public static Context getHostContext() {
        return hostContext;
    }

    static void setHostContext(Context context) {
        hostContext = context == null ? null : context.getApplicationContext();
    }
}
