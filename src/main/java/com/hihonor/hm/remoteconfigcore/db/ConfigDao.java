/*
 * Declares the operations on stored remote config items: single and bulk writes, deletion,
 * clearing, and lookups by key or by group.
 */
package com.hihonor.hm.remoteconfigcore.db;

import java.util.List;

public interface ConfigDao {
    void clear();

    void delete(ConfigItem configItem);

    List<ConfigItem> getAll();

    List<ConfigItem> getAllByGroupName(String str);

    ConfigItem getByKey(String str);

    void insert(ConfigItem configItem);

    void insertAll(List<ConfigItem> list);
}
