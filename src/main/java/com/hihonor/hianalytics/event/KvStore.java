/*
 * Defines typed key lookups for subclasses to implement, and a flag telling whether the MMKV
 * library could be loaded. Each public getter forwards its key and fallback to the matching
 * abstract method and adds the instance's defaultValue flag as the final argument. The flag is
 * detected once, in the static initializer, when the class is first initialized.
 */
package com.hihonor.hianalytics.event;

import java.util.HashMap;

import unnamed.Logger2;

public abstract class KvStore {
    /**
     * Becomes true only when the MMKV class loads during static initialization, and stays false
     * otherwise.
     */
    public static boolean mmkvAvailable = false;
    /**
     * Never reassigned in this class, so every forwarding getter passes true.
     */
    private boolean defaultValue = true;

    /**
     * Despite its name, this passes the flag to setDefaultValue and returns whatever that method
     * reports.
     */
    public boolean getDefault() {
        return this.setDefaultValue(defaultValue);
    }

    public boolean getBoolean(String key) {
        return this.readBoolean(key, defaultValue);
    }

    public boolean getInt(String key, int defaultInt) {
        return this.getIntOrDefault(key, defaultInt, defaultValue);
    }

    public boolean getLong(String key, long defaultLong) {
        return this.getLongOrDefault(key, defaultLong, defaultValue);
    }

    public boolean getString(String key, String defaultV) {
        return this.getStringOrDefault(key, defaultV, defaultValue);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultBoolean) {
        return this.getBooleanOrDefault(key, defaultBoolean, defaultValue);
    }

    public abstract boolean readBoolean(String key, boolean defaultBoolean);

    public abstract boolean setDefaultValue(boolean value);

    public abstract boolean getIntOrDefault(String key, int defInt, boolean isSharedScope);

    public abstract boolean getLongOrDefault(String key, long defLong, boolean isSharedScope);

    public abstract boolean getStringOrDefault(String key, String defV, boolean isSharedScope);

    public abstract boolean getBooleanOrDefault(String key, boolean defBool, boolean isSharedScope);

    static {
        // MMKV is optional; detect whether it is on the classpath.
        try {
            // Catching Throwable covers both a missing class and linkage errors, so a failed
            // lookup is only logged and never stops KvStore from initializing.
            Class.forName("com.tencent.mmkv.MMKV");
            mmkvAvailable = true;
        } catch (Throwable throwable) {
            Logger2.logFailure(throwable, new StringBuilder("static init failE="), "BaseKVStore");
        }
        new HashMap<>();
    }
}
