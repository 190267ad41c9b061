/*
 * Handles string actions sent by the host linker. The map-returning call shows a personalise
 * dialog for "personalise" unless a click guard flags a fast repeat. The callback variant passes
 * the callback to a stop dialog for "onLinkerSwitchClick". Any throwable is caught and logged or
 * reported rather than thrown.
 */
package com.calrorix.sms.plugin;

import android.text.TextUtils;

import com.hihonor.linker.entry.api.ILinkerProcessor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.ClickGuard;
import unnamed.Logger2;
import unnamed.SmartMessageDialogs;
import unnamed.StringUtils2;

/**
 * This class is {@link ILinkerProcessor} Implementation class
 */
public class TedLinkerProcessor implements ILinkerProcessor {
    private static final String TAG = "TedLinkerProcessor";

    @Override
    public Map<Object, Object> call(String action, Map<Object, Object> params) {
        try {
            // A null or empty action dispatches nothing and returns an empty map.
            if (TextUtils.isEmpty(action)) {
                return Collections.emptyMap();
            }

            if (action.equals("personalise")) {
                // The guard key "show_personalise_dialog" throttles repeated taps, and a throttled
                // tap only writes a debug log.
                if (ClickGuard.isFastClick("show_personalise_dialog")) {
                    Logger2.withTag(TAG).debug("show personalise dialog is fast click");

                } else {
                    ((SmartMessageDialogs.DialogHelper) null).showPersonaliseDialog();
                }
            }

            // Every path returns an empty map, so callers get no data from this method.
            return Collections.emptyMap();
        } catch (Throwable e) {
            StringUtils2.logThrowable("TedLinkerProcessor.call", e, false);
            return Collections.emptyMap();
        }
    }

    @Override
    public void call(String action, Map<Object, Object> params, LinkerCallback callback) {
        try {
            // For an empty action the callback still fires with an empty map. For any action other
            // than "onLinkerSwitchClick" this method never invokes the callback itself.
            if (TextUtils.isEmpty(action)) {
                callback.callBack(new HashMap<>(1));
                return;
            }

            if (action.equals("onLinkerSwitchClick")) {
                ((SmartMessageDialogs.DialogHelper) null).showStopDialog(callback);
            }

        } catch (Throwable e) {
            StringUtils2.reportThrowable("TedLinkerProcessor.call", e);
        }
    }
}
