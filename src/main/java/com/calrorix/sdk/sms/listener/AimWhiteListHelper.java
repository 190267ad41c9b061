/*
 * Registers aim_white_list.dat with the model resolver and attaches an AimWhiteListObserver to it.
 * init is guarded by an ExpiringLock, so a repeated call returns early. rebuildAimDict only logs
 * and returns true.
 */
package com.calrorix.sdk.sms.listener;

import android.content.Context;

import com.calrorix.sms.model.TedModelResolver;

import unnamed.AimWhiteListObserver;
import unnamed.TedPatchManager;
import unnamed.ModelEnvironment;
import unnamed.UpdateCallbacks;
import unnamed.ExpiringLock;
import unnamed.Logger2;

public class AimWhiteListHelper {
    private static final String TAG = "TedAimWhiteList";
    private static final boolean debug = false;

    private static final ExpiringLock state = new ExpiringLock(TAG, false);

    public static boolean rebuildAimDict() {
        return logRebuildStart();
    }

    public static void init(Context context) {
        // When beginInit returns false the guard refuses a new init, so this returns without
        // touching the model environment.
        if (!state.beginInit()) {
            Logger2.of(TAG).info("AimPreprocessorHelper already init");
            return;
        }
        try {
            ModelEnvironment.init(context);
            TedModelResolver modelResolver = TedPatchManager.getModelResolver();
            modelResolver.addModelObserver(modelResolver.registerFile(TAG, "aim_white_list.dat", false),
                    new AimWhiteListObserver());
            state.markInitSuccess();
        } catch (Throwable e) {
            // Any Throwable from the steps above, ModelEnvironment.init included, is caught and
            // recorded on the guard instead of reaching the caller.
            state.markInitFailed();
            UpdateCallbacks.logThrowable("Init CardBlack list error:", e, Logger2.of(TAG));
        }
    }

    private static boolean logRebuildStart() {
        Logger2.of(TAG).info("Rebuild local aim dict...");
        // Always true; nothing is rebuilt here.
        return true;
    }

}
