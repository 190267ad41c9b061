package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calrorix.sms.model.IpHostEntity;
import com.calrorix.sms.model.IpMsgEntity;

/**
 * Room DAO of IpMessageDB. The id columns are AUTOINCREMENT, so an id of 0 is bound as NULL and
 * the table picks the next one.
 */
public final class IpMsgDao_Impl implements IpMsgDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<IpMsgEntity> __insertionAdapterOfIpMsgEntity;

    private final EntityInsertionAdapter<IpHostEntity> __insertionAdapterOfIpHostEntity;

    public IpMsgDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfIpMsgEntity = new EntityInsertionAdapter<IpMsgEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `t_ip_msg` (`id`,`msgType`,`orgMsgId`,`toType`,`to`,`traceInfo`,`from`,`msgId`,`pushMsgId`,`sendTime`,`receiveTime`,`originBody`,`template`,`hostBody`,`hash`,`cHash`,`ext3`,`ext4`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, IpMsgEntity entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.msgType);
                bindText(statement, 3, entity.orgMsgId);
                statement.bindLong(4, entity.toType);
                // The receiver is stored in the `to` column.
                bindText(statement, 5, entity.receiver);
                bindText(statement, 6, entity.traceInfo);
                bindText(statement, 7, entity.from);
                bindText(statement, 8, entity.msgId);
                bindText(statement, 9, entity.pushMsgId);
                statement.bindLong(10, entity.sendTime);
                statement.bindLong(11, entity.receiveTime);
                bindText(statement, 12, entity.originBody);
                bindText(statement, 13, entity.template);
                bindText(statement, 14, entity.hostBody);
                bindText(statement, 15, entity.hash);
                bindText(statement, 16, entity.cHash);
                bindText(statement, 17, entity.ext3);
                bindText(statement, 18, entity.ext4);
            }
        };
        this.__insertionAdapterOfIpHostEntity = new EntityInsertionAdapter<IpHostEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `t_ip_host` (`id`,`serviceId`,`name`,`number`,`logo`,`expires`,`shopId`,`vipPage`,`vip`,`bg_url`,`flag`,`timestamp`,`bitmap`,`logoPath`,`block`,`support_reply`,`serviceDesc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, IpHostEntity entity) {
                statement.bindLong(1, entity.id);
                bindText(statement, 2, entity.serviceId);
                bindText(statement, 3, entity.name);
                bindText(statement, 4, entity.number);
                bindText(statement, 5, entity.logo);
                statement.bindLong(6, entity.expires);
                bindText(statement, 7, entity.shopId);
                bindText(statement, 8, entity.vipPage);
                // Booleans are stored as 1 for true and 0 for false.
                statement.bindLong(9, entity.vip ? 1 : 0);
                bindText(statement, 10, entity.bg_url);
                bindText(statement, 11, entity.flag);
                statement.bindLong(12, entity.timestamp);
                statement.bindLong(13, entity.bitmap);
                bindText(statement, 14, entity.logoPath);
                statement.bindLong(15, entity.block ? 1 : 0);
                statement.bindLong(16, entity.support_reply ? 1 : 0);
                bindText(statement, 17, entity.serviceDesc);
            }
        };
    }

    static void bindText(SupportSQLiteProgram statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    static String readText(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public long insertMsg(final IpMsgEntity msg) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfIpMsgEntity.insertAndReturnId(msg);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertHost(final IpHostEntity host) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfIpHostEntity.insertAndReturnId(host);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public IpMsgEntity queryMsg(final String msgId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_ip_msg WHERE msgId = ? ORDER BY id DESC LIMIT 1", 1);
        bindText(_statement, 1, msgId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            if (!_cursor.moveToFirst()) {
                return null;
            }
            final IpMsgEntity _result = new IpMsgEntity();
            _result.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
            _result.msgType = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "msgType"));
            _result.orgMsgId = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "orgMsgId"));
            _result.toType = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "toType"));
            _result.receiver = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "to"));
            _result.traceInfo = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "traceInfo"));
            _result.from = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "from"));
            _result.msgId = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "msgId"));
            _result.pushMsgId = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "pushMsgId"));
            _result.sendTime = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime"));
            _result.receiveTime = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "receiveTime"));
            _result.originBody = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "originBody"));
            _result.template = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "template"));
            _result.hostBody = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "hostBody"));
            _result.hash = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "hash"));
            _result.cHash = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "cHash"));
            _result.ext3 = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "ext3"));
            _result.ext4 = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "ext4"));
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public IpHostEntity queryHost(final String serviceId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_ip_host WHERE serviceId = ? ORDER BY timestamp DESC, id DESC LIMIT 1", 1);
        bindText(_statement, 1, serviceId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            if (!_cursor.moveToFirst()) {
                return null;
            }
            final IpHostEntity _result = new IpHostEntity();
            _result.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
            _result.serviceId = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId"));
            _result.name = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "name"));
            _result.number = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "number"));
            _result.logo = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "logo"));
            _result.expires = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "expires"));
            _result.shopId = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "shopId"));
            _result.vipPage = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "vipPage"));
            _result.vip = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "vip")) != 0;
            _result.bg_url = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "bg_url"));
            _result.flag = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "flag"));
            _result.timestamp = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp"));
            _result.bitmap = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "bitmap"));
            _result.logoPath = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "logoPath"));
            _result.block = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "block")) != 0;
            _result.support_reply = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "support_reply")) != 0;
            _result.serviceDesc = readText(_cursor, CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDesc"));
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
