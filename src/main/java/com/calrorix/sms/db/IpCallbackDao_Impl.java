/*
 * Stores and reads rows of the ip_callback table for the IpCallbackDao interface. Each row holds
 * an id, an eventTime and a callbackInfo object that Converters turns into JSON text and back. The
 * constructor builds one insertion adapter and three delete statements, and these are reused
 * across calls. batchDelete compiles its own statement because its placeholder count depends on
 * the list. Every write runs in its own transaction, and both reads map cursor rows into new
 * IpCallbackEntity objects, decoding the JSON column as they go.
 */
package com.calrorix.sms.db;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.calrorix.sms.model.IpCallbackEntity;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class IpCallbackDao_Impl implements IpCallbackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IpCallbackEntity> __insertionAdapterOfIpCallbackEntity;

  // Used to encode callbackInfo when inserting, and to decode it in both query and getAll.
  private final Converters __converters = new Converters();

  // Shared statements are compiled once, handed out by acquire and returned by release, so each
  // delete method reuses the same compiled SQL.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public IpCallbackDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIpCallbackEntity = new EntityInsertionAdapter<IpCallbackEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif binds NULL in place of an id of 0, so the database chooses the key, while a
        // non-zero id is written as given and OR REPLACE overwrites a conflicting row instead of
        // failing.
        return "INSERT OR REPLACE INTO `ip_callback` (`id`,`eventTime`,`callbackInfo`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final IpCallbackEntity entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.eventTime);
        // When toJson returns null, the column is bound as SQL NULL rather than as text.
        final String _tmp = __converters.toJson(entity.callbackInfo);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ip_callback WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ip_callback WHERE eventTime <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ip_callback";
        return _query;
      }
    };
  }

  @Override
  public void insert(final IpCallbackEntity ipCallbackEntity) {
    // Fails fast when called inside a suspending transaction, since this blocking method opens its
    // own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIpCallbackEntity.insert(ipCallbackEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction starts; the outer finally returns the statement to
    // the pool even if execution throws, so a later delete can reuse it.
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
  public void batchDelete(@NonNull final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL text is built per call, so ids [3, 7] give DELETE FROM ip_callback WHERE id IN (?,?)
    // with 3 bound at index 1 and 7 at index 2.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM ip_callback WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh rather than shared because its text changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as SQL NULL, and since id = NULL is never true it removes nothing.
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
  public void deleteExpired(final long expiredTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
    int _argIndex = 1;
    // The comparison is inclusive: with expiredTime 1000, rows at eventTime 999 and 1000 are
    // removed and a row at 1001 stays.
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
  @NonNull
  public List<IpCallbackEntity> query(final int limit) {
    // Rows come back newest id first, so a limit of 5 over ids 1 to 9 returns 9, 8, 7, 6, 5; a
    // limit of 0 gives an empty list, and SQLite treats a negative limit as no upper bound.
    final String _sql = "SELECT * FROM ip_callback order by id desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name because SELECT * leaves their positions to the table definition.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndex(_cursor, "eventTime");
      final int _cursorIndexOfCallbackInfo = CursorUtil.getColumnIndex(_cursor, "callbackInfo");
      final List<IpCallbackEntity> _result = new ArrayList<IpCallbackEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IpCallbackEntity _item;
        _item = new IpCallbackEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.eventTime = _cursor.getLong(_cursorIndexOfEventTime);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCallbackInfo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCallbackInfo);
        }
        // A NULL column reaches the converter as null, and its result is stored on the entity
        // unchanged.
        _item.callbackInfo = __converters.toIpCallbackInfo(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query object is released only after the cursor is closed, whether or not
      // mapping threw.
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<IpCallbackEntity> getAll() {
    // There is no ORDER BY, so row order is whatever SQLite yields; the columns are listed
    // explicitly so the reads below can use fixed positions.
    final String _sql = "SELECT `ip_callback`.`id` AS `id`, `ip_callback`.`eventTime` AS `eventTime`, `ip_callback`.`callbackInfo` AS `callbackInfo` FROM ip_callback";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<IpCallbackEntity> _result = new ArrayList<IpCallbackEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IpCallbackEntity _item;
        _item = new IpCallbackEntity();
        // Positions 0, 1 and 2 follow id, eventTime and callbackInfo in the SELECT list, so
        // reordering that list means changing these indexes.
        _item.id = _cursor.getLong(0);
        _item.eventTime = _cursor.getLong(1);
        final String _tmp;
        if (_cursor.isNull(2)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(2);
        }
        _item.callbackInfo = __converters.toIpCallbackInfo(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
