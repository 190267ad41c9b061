// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry;

import android.content.Context;
import android.util.Log;

/**
 * The host's linker: the part of the host that loads plug-ins. The host calls attach once it has
 * loaded them and detach when it unloads them; the plug-in asks isAttached before it takes IP
 * messages.
 */
public final class Linker {
    private static final String TAG = "Linker";
    private static final Linker INSTANCE = new Linker();

    private volatile boolean attached;

    private Linker() {
    }

    public static Linker getInstance() {
        return INSTANCE;
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * Marks the linker attached to the host and publishes the host's context through ContextUtils.
     */
    public void attach(Context hostContext) {
        ContextUtils.setHostContext(hostContext);
        attached = hostContext != null;
        Log.i(TAG, "attach: " + attached);
    }

    public void detach() {
        attached = false;
        ContextUtils.setHostContext(null);
        Log.i(TAG, "detach");
    }
}
