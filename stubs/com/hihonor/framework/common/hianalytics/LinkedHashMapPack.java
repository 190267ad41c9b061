// Stand-in for the phone maker's network framework common library (not published on any registry).
package com.hihonor.framework.common.hianalytics;

import java.util.LinkedHashMap;

/**
 * Collects report fields as strings, in the order they are put. A null value is left out.
 */
public class LinkedHashMapPack {
    private final LinkedHashMap<String, String> map = new LinkedHashMap<>();

    public LinkedHashMapPack put(String key, String value) {
        if (key != null && value != null) {
            map.put(key, value);
        }
        return this;
    }

    public LinkedHashMapPack put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public LinkedHashMapPack put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public LinkedHashMap<String, String> getAll() {
        return map;
    }
}
