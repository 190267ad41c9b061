// Stand-in for the host messaging app's action bridge (the plug-in creates it by class name inside the host).
package com.smartsms.proxy.honor;

import android.content.Context;

import com.hihonor.linker.entry.api.stub.ISdkDoAction;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Keeps every action and event the plug-in hands the host, in order, so the host side can show them. */
public class HonorSmartSmsSdkDoAction implements ISdkDoAction {
    public static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<>());

    /** 1 is the dark theme; the stand-in host follows the system property "host.dark". */
    @Override
    public int getThemeStyle() {
        return Boolean.getBoolean("host.dark") ? 1 : 0;
    }

    @Override
    public void doExAction(Context context, String action, JSONObject data, Map<String, Object> extras) {
        RECEIVED.add("action " + action + " " + data);
    }

    @Override
    public void onEventCallback(int event, Map<String, Object> data) {
        RECEIVED.add("event " + event + " " + data);
    }
}
