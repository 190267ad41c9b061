package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.hm.remoteconfig.entity.ConfigItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the RemoteConfigs table of RemoteConfigDatabase. Each write runs in its own
 * transaction, which rolls back when the write throws.
 */
public final class ConfigDao_Impl implements ConfigStore {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ConfigItem> __insertionAdapterOfConfigItem;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public ConfigDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // OR REPLACE: an item whose configKey is stored already overwrites that row, so a list
        // with repeated keys leaves one row per key.
        this.__insertionAdapterOfConfigItem = new EntityInsertionAdapter<ConfigItem>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `RemoteConfigs` (`configKey`,`configValue`,`groupName`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ConfigItem entity) {
                statement.bindString(1, entity.getKey());
                statement.bindString(2, entity.getValue());
                if (entity.getGroupName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getGroupName());
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM RemoteConfigs";
            }
        };
    }

    @Override
    public void insertAll(List<ConfigItem> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfConfigItem.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ArrayList<ConfigItem> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM RemoteConfigs", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "configKey");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "configValue");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final ArrayList<ConfigItem> _result = new ArrayList<ConfigItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // configKey and configValue are NOT NULL columns; a NULL groupName stays null.
                final String _tmpGroupName;
                if (_cursor.isNull(_cursorIndexOfGroupName)) {
                    _tmpGroupName = null;
                } else {
                    _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                }
                final ConfigItem _item = new ConfigItem(_cursor.getString(_cursorIndexOfKey),
                        _cursor.getString(_cursorIndexOfValue), _tmpGroupName);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClear.release(_stmt);
        }
    }
}
