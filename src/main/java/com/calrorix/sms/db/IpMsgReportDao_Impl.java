/*
 * Keeps report records in the ip_callback_fail_data table of a Room database and reads them back
 * as IpMsgReportEntity objects. Inserts go through an INSERT OR REPLACE adapter. Deletes use one
 * of three reusable statements (by id, by age, or everything), or a statement built per call for a
 * list of ids. Each write runs in its own transaction on the shared RoomDatabase, after asserting
 * it is not inside a suspending transaction. The two reads copy cursor rows into entities field by
 * field: getAll uses fixed column positions, while query looks positions up by name.
 */
package com.calrorix.sms.db;

import android.database.Cursor;

import com.calrorix.sms.model.IpMsgReportEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class IpMsgReportDao_Impl implements IpMsgReportDao {
  /**
   * The single database that every statement, transaction and query in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every insert; it supplies the SQL once and binds one entity per call.
   */
  private final EntityInsertionAdapter<IpMsgReportEntity> __insertionAdapterOfIpMsgReportEntity;

  /**
   * Shared statements compile once and are handed out by acquire and taken back by release, so
   * every acquire below is paired with a release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public IpMsgReportDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIpMsgReportEntity = new EntityInsertionAdapter<IpMsgReportEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of 0 for the id column, so an entity whose id is still 0
        // does not write a literal 0 key. OR REPLACE means a row that clashes on a unique key is
        // replaced rather than rejected.
        return "INSERT OR REPLACE INTO `ip_callback_fail_data` (`id`,`msgId`,`deviceId`,`event`,`eventResult`,`eventTime`,`errorCode`,`ruleId`,`tplId`,`openType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final IpMsgReportEntity entity) {
        // Placeholder indices are 1-based and follow the column list in createQuery, so reordering
        // either side would put values in the wrong columns.
        statement.bindLong(1, entity.id);
        // Nullable string fields bind an explicit NULL, while the primitive fields below cannot be
        // null and are bound directly.
        if (entity.msgId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.msgId);
        }
        if (entity.deviceId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.deviceId);
        }
        statement.bindLong(4, entity.event);
        statement.bindLong(5, entity.eventResult);
        statement.bindLong(6, entity.eventTime);
        statement.bindLong(7, entity.errorCode);
        if (entity.ruleId == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.ruleId);
        }
        if (entity.tplId == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.tplId);
        }
        if (entity.openType == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.openType);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ip_callback_fail_data WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ip_callback_fail_data WHERE eventTime <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ip_callback_fail_data";
        return _query;
      }
    };
  }

  @Override
  public void insert(final IpMsgReportEntity ipMsgReportInfo) {
    // Refuses to run this blocking write from inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful marks the write for commit before endTransaction. If insert throws,
    // that mark is skipped and endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIpMsgReportEntity.insert(ipMsgReportInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long id) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction opens. The outer finally returns the statement
    // even when execute throws, so a failed delete does not keep it checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.execute();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteExpired(final long expiredTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
    int _argIndex = 1;
    // Removes rows whose eventTime is at or below the cutoff. For example, a cutoff of 1000
    // removes rows at 999 and 1000 but keeps 1001. The cutoff is compared in the same units
    // callers stored in eventTime.
    _stmt.bindLong(_argIndex, expiredTime);
    try {
      __db.beginTransaction();
      try {
        _stmt.execute();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteExpired.release(_stmt);
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The statement has no placeholders, so nothing is bound before it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.execute();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void batchDelete(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM ip_callback_fail_data WHERE id IN (");
    // Writes one comma-separated ? per list element, so three ids give "IN (?,?,?)". Because the
    // SQL text depends on the list size, the statement is compiled fresh on each call instead of
    // being shared.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds NULL, and id = NULL is never true in SQL, so that element deletes
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<IpMsgReportEntity> getAll() {
    final String _sql = "SELECT `ip_callback_fail_data`.`id` AS `id`, `ip_callback_fail_data`.`msgId` AS `msgId`, `ip_callback_fail_data`.`deviceId` AS `deviceId`, `ip_callback_fail_data`.`event` AS `event`, `ip_callback_fail_data`.`eventResult` AS `eventResult`, `ip_callback_fail_data`.`eventTime` AS `eventTime`, `ip_callback_fail_data`.`errorCode` AS `errorCode`, `ip_callback_fail_data`.`ruleId` AS `ruleId`, `ip_callback_fail_data`.`tplId` AS `tplId`, `ip_callback_fail_data`.`openType` AS `openType` FROM ip_callback_fail_data";
    // Takes a pooled query object sized for zero arguments; the finally block releases it back to
    // the pool after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false and null means the cursor is not copied and the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are selected explicitly, so their positions are fixed
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfMsgId = 1;
      final int _cursorIndexOfDeviceId = 2;
      final int _cursorIndexOfEvent = 3;
      final int _cursorIndexOfEventResult = 4;
      final int _cursorIndexOfEventTime = 5;
      final int _cursorIndexOfErrorCode = 6;
      final int _cursorIndexOfRuleId = 7;
      final int _cursorIndexOfTplId = 8;
      final int _cursorIndexOfOpenType = 9;
      // getCount presizes the list. An empty table yields an empty list, never null.
      final List<IpMsgReportEntity> _result = new ArrayList<IpMsgReportEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IpMsgReportEntity _item;
        _item = new IpMsgReportEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _item.msgId = null;
        } else {
          _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item.deviceId = null;
        } else {
          _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.event = _cursor.getInt(_cursorIndexOfEvent);
        _item.eventResult = _cursor.getInt(_cursorIndexOfEventResult);
        _item.eventTime = _cursor.getLong(_cursorIndexOfEventTime);
        _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        if (_cursor.isNull(_cursorIndexOfRuleId)) {
          _item.ruleId = null;
        } else {
          _item.ruleId = _cursor.getString(_cursorIndexOfRuleId);
        }
        if (_cursor.isNull(_cursorIndexOfTplId)) {
          _item.tplId = null;
        } else {
          _item.tplId = _cursor.getString(_cursorIndexOfTplId);
        }
        if (_cursor.isNull(_cursorIndexOfOpenType)) {
          _item.openType = null;
        } else {
          _item.openType = _cursor.getString(_cursorIndexOfOpenType);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IpMsgReportEntity> query(final int limit) {
    // Returns at most limit rows, highest id first. For example, with ids 1 to 5 and a limit of 2,
    // it returns 5 then 4. In SQLite a negative limit removes the cap.
    final String _sql = "SELECT * FROM ip_callback_fail_data order by id desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // With SELECT * the column order is not written in the query, so each position is looked up
      // by name. getColumnIndexOrThrow throws if a column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfEventResult = CursorUtil.getColumnIndexOrThrow(_cursor, "eventResult");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
      final int _cursorIndexOfTplId = CursorUtil.getColumnIndexOrThrow(_cursor, "tplId");
      final int _cursorIndexOfOpenType = CursorUtil.getColumnIndexOrThrow(_cursor, "openType");
      final List<IpMsgReportEntity> _result = new ArrayList<IpMsgReportEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IpMsgReportEntity _item;
        _item = new IpMsgReportEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _item.msgId = null;
        } else {
          _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _item.deviceId = null;
        } else {
          _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.event = _cursor.getInt(_cursorIndexOfEvent);
        _item.eventResult = _cursor.getInt(_cursorIndexOfEventResult);
        _item.eventTime = _cursor.getLong(_cursorIndexOfEventTime);
        _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        if (_cursor.isNull(_cursorIndexOfRuleId)) {
          _item.ruleId = null;
        } else {
          _item.ruleId = _cursor.getString(_cursorIndexOfRuleId);
        }
        if (_cursor.isNull(_cursorIndexOfTplId)) {
          _item.tplId = null;
        } else {
          _item.tplId = _cursor.getString(_cursorIndexOfTplId);
        }
        if (_cursor.isNull(_cursorIndexOfOpenType)) {
          _item.openType = null;
        } else {
          _item.openType = _cursor.getString(_cursorIndexOfOpenType);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
