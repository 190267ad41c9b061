/*
 * Gives the rest of the program a failure-tolerant facade over ConfigDao. Each call goes to the
 * DAO of a database opened in the constructor, and any exception is logged and swallowed. A failed
 * write simply does nothing, list reads return an empty list, and getByKey returns null, so to
 * callers a failure looks the same as missing data.
 */
package com.hihonor.hm.remoteconfigcore.db;

import android.content.Context;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class ConfigStore {
    private final String TAG = "RemoteConfigCoreDbH";
    private RemoteConfigCoreDatabase db;

    /**
     * str becomes the suffix of the database file name, so stores built with different strings
     * keep separate tables.
     */
    public ConfigStore(Context context, String str) {
        this.db = RemoteConfigCoreDatabase.getInstance(context, str);
    }

    public void insertAll(List<ConfigItem> list) {
        try {
            this.db.configDao().insertAll(list);
        } catch (Exception e) {
            Log.e(this.TAG, "insertAll: Failed: " + e.getMessage());
        }
    }

    public void insert(ConfigItem configItem) {
        try {
            this.db.configDao().insert(configItem);
        } catch (Exception e) {
            Log.e(this.TAG, "insert: Failed: " + e.getMessage());
        }
    }

    public void delete(ConfigItem configItem) {
        try {
            this.db.configDao().delete(configItem);
        } catch (Exception e) {
            Log.e(this.TAG, "delete: Failed: " + e.getMessage());
        }
    }

    public List<ConfigItem> getAll() {
        // Copying into a new list means a failed query still returns an empty list, never null.
        LinkedList linkedList = new LinkedList();
        try {
            linkedList.addAll(this.db.configDao().getAll());
        } catch (Exception e) {
            Log.e(this.TAG, "getAll: Failed: " + e.getMessage());
        }
        return linkedList;
    }

    public void clear() {
        try {
            this.db.configDao().clear();
        } catch (Exception e) {
            Log.e(this.TAG, "clear: Failed: " + e.getMessage());
        }
    }

    public ConfigItem getByKey(String str) {
        try {
            return this.db.configDao().getByKey(str);
        } catch (Exception e) {
            Log.e(this.TAG, "getByKey: Failed: " + e.getMessage());
            return null;
        }
    }

    public List<ConfigItem> getAllByGroupName(String str) {
        LinkedList linkedList = new LinkedList();
        try {
            linkedList.addAll(this.db.configDao().getAllByGroupName(str));
        } catch (Exception e) {
            Log.e(this.TAG, "getAllByGroupName: Failed: " + e.getMessage());
        }
        return linkedList;
    }
}
