// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.api.stub;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * Actions the plug-in asks of the host: extended actions by name (mark a message read, show link
 * spans), the host's theme, and event notices.
 */
public interface ISdkDoAction {
    void doExAction(Context context, String action, JSONObject data, Map<String, Object> extras);

    /**
     * 1 when the host shows its dark theme.
     */
    int getThemeStyle();

    void onEventCallback(int event, Map<String, Object> data);
}
