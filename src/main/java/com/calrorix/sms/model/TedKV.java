/*
 * Holds one string key with its string value as final fields, built only through create.
 */
package com.calrorix.sms.model;

public final class TedKV {
    public final String key;

    public final String value;

    public static TedKV create(String key, String value) {
        return new TedKV(key, value);
    }

    private TedKV(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
