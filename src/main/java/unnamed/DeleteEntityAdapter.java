/*
 * Room statement adapter that deletes a single row, with the table chosen by kind: 0 targets
 * RemoteConfigs by configKey, and any other kind targets stat_info by id. createQuery supplies SQL
 * with a single placeholder, and bind fills that placeholder from the entity object.
 */
package unnamed;

import com.hihonor.hm.common.report.db.entity.StatInfo;
import com.hihonor.hm.remoteconfig.entity.ConfigItem;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteEntityAdapter extends EntityInsertionAdapter {
    public final int kind;

    public DeleteEntityAdapter(RoomDatabase databaseHandle, int kind) {
        super(databaseHandle);
        this.kind = kind;
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object entity) {
        // Both branches fill placeholder 1, the only one in each query. A null key or id is bound
        // as SQL NULL, and `= NULL` never matches in SQL, so no row is deleted.
        switch (this.kind) {
            case 0: {
                ConfigItem configItem = (ConfigItem) entity;
                String key = configItem.getKey();
                if (key == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, key);
                }
                return;
            }
            default: {
                // With any kind other than 0 the entity must be a StatInfo, or the cast throws
                // ClassCastException.
                Long id = ((StatInfo) entity).id;
                if (id == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindLong(1, id);
                }
                return;
            }
        }
    }

    @Override
    public final String createQuery() {
        // Must stay paired with the branch in bind, because the type of the bound value follows
        // the table chosen here.
        switch (this.kind) {
            case 0:
                return "DELETE FROM `RemoteConfigs` WHERE `configKey` = ?";
            default:
                return "DELETE FROM `stat_info` WHERE `id` = ?";
        }
    }
}
