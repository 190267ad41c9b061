package com.hihonor.adsdk.common.safe;

import android.content.Intent;

import com.hihonor.adsdk.common.log.LogUtil;

import java.util.ArrayList;

/**
 * Stand-in for the Honor ad SDK's exception-safe intent wrapper: reading an extra that cannot be
 * unparcelled gives null instead of throwing.
 */
public class SafeIntent {
    private static final String TAG = "SafeIntent";
    private final Intent intent;

    public SafeIntent(Intent intent) {
        this.intent = intent;
    }

    public String getStringExtra(String name) {
        try {
            return intent == null ? null : intent.getStringExtra(name);
        } catch (RuntimeException e) {
            LogUtil.warn(TAG, "getStringExtra " + name + " error: " + e.getMessage());
            return null;
        }
    }

    public ArrayList<String> getStringArrayListExtra(String name) {
        try {
            return intent == null ? null : intent.getStringArrayListExtra(name);
        } catch (RuntimeException e) {
            LogUtil.warn(TAG, "getStringArrayListExtra " + name + " error: " + e.getMessage());
            return null;
        }
    }
}
