/*
 * Declares storage for remote-config ConfigItem lists: bulk insert, read all, and clear.
 */
package unnamed

import com.hihonor.hm.remoteconfig.entity.ConfigItem

interface ConfigStore {
    fun insertAll(list: List<ConfigItem>)
    fun getAll(): ArrayList<ConfigItem>
    fun clear()
}
