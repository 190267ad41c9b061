// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.api;

import java.util.Map;

/**
 * Named actions the host asks of the plug-in, with or without an answer sent back later.
 */
public interface ILinkerProcessor {
    Map<Object, Object> call(String action, Map<Object, Object> params);

    void call(String action, Map<Object, Object> params, LinkerCallback callback);

    /**
     * Receives the later answer of an action.
     */
    interface LinkerCallback {
        void callBack(Map<Object, Object> result);
    }
}
