/*
 * Stores and reads TedMsgReportEntity rows in the ted_callback_fail_data table through Room. The
 * constructor prepares one insertion adapter and two reusable delete statements on the shared
 * RoomDatabase. Each write binds its arguments and runs in its own transaction, and the query maps
 * cursor rows back into entities. Every method first asserts that no suspending transaction is
 * active. Rows can be removed by id, by a list of ids or by an eventTime cutoff, and are read back
 * newest first.
 */
package com.calrorix.sms.db;

import android.database.Cursor;

import com.calrorix.sms.model.TedMsgReportEntity;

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
public final class TedMsgReportDao_Impl implements TedMsgReportDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TedMsgReportEntity> __insertionAdapterOfTedMsgReportEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  public TedMsgReportDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTedMsgReportEntity = new EntityInsertionAdapter<TedMsgReportEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a new row that collides with a unique key of an existing row replace
        // that row instead of failing. nullif(?, 0) turns an id of 0 into NULL, so an entity whose
        // id is still 0 is inserted without an explicit id, while any other id is written as
        // given.
        return "INSERT OR REPLACE INTO `ted_callback_fail_data` (`id`,`msgId`,`ruleId`,`tplId`,`event`,`result`,`status`,`simId`,`plmn`,`shortUrl`,`smsTime`,`tplTime`,`eventTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final TedMsgReportEntity entity) {
        // Placeholder positions 1 to 13 follow the column list above in order. Adding or moving a
        // column means renumbering every bind here and the matching reads in query.
        statement.bindLong(1, entity.id);
        // String fields may be null and are then bound as SQL NULL. The int and long fields are
        // always bound as numbers.
        if (entity.msgId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.msgId);
        }
        if (entity.ruleId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.ruleId);
        }
        if (entity.tplId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.tplId);
        }
        statement.bindLong(5, entity.event);
        statement.bindLong(6, entity.result);
        statement.bindLong(7, entity.status);
        if (entity.simId == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.simId);
        }
        if (entity.plmn == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.plmn);
        }
        if (entity.shortUrl == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.shortUrl);
        }
        statement.bindLong(11, entity.smsTime);
        statement.bindLong(12, entity.tplTime);
        statement.bindLong(13, entity.eventTime);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ted_callback_fail_data WHERE id = ?";
        return _query;
      }
    };
    // The cutoff is inclusive. With an argument of 1000, rows whose eventTime is 999 or 1000 are
    // removed and a row at 1001 stays.
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ted_callback_fail_data WHERE eventTime <= ?";
        return _query;
      }
    };
  }

  // No type converters are needed because every column maps to a String, int or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void batchDelete(final List<Long> ids) {
    // The IN list needs one placeholder per id, so the SQL is built and compiled on each call
    // instead of being kept as a shared statement. For ids [3, 7] the SQL becomes DELETE ... WHERE
    // id IN (?,?), with 3 bound at position 1 and 7 at position 2.
    this.__db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM ted_callback_fail_data WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null entry binds NULL, which no id compares equal to, so that entry removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The change is committed only if setTransactionSuccessful is reached. If executeUpdateDelete
    // throws, endTransaction rolls the change back.
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete(final long id) {
    this.__db.assertNotSuspendingTransaction();
    // The shared statement is borrowed from this DAO's cache. It must be returned in the outer
    // finally, even when the delete throws, so that later calls can reuse it.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      this.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.__db.setTransactionSuccessful();
      } finally {
        this.__db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteExpired(final long expiredTime) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteExpired.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, expiredTime);
    try {
      this.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.__db.setTransactionSuccessful();
      } finally {
        this.__db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteExpired.release(_stmt);
    }
  }

  @Override
  public void insert(final TedMsgReportEntity tedMsgReportInfo) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The adapter fills the statement through bind above and executes it. The surrounding
      // transaction then commits the row.
      this.__insertionAdapterOfTedMsgReportEntity.insert(tedMsgReportInfo);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<TedMsgReportEntity> query(final int limit) {
    // Rows come back with the highest id first, and no more than limit of them. In SQLite a
    // negative limit means no limit.
    final String _sql = "SELECT * FROM ted_callback_fail_data order by id desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, instead of once per row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndex(_cursor, "msgId");
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndex(_cursor, "ruleId");
      final int _cursorIndexOfTplId = CursorUtil.getColumnIndex(_cursor, "tplId");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndex(_cursor, "event");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndex(_cursor, "result");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfSimId = CursorUtil.getColumnIndex(_cursor, "simId");
      final int _cursorIndexOfPlmn = CursorUtil.getColumnIndex(_cursor, "plmn");
      final int _cursorIndexOfShortUrl = CursorUtil.getColumnIndex(_cursor, "shortUrl");
      final int _cursorIndexOfSmsTime = CursorUtil.getColumnIndex(_cursor, "smsTime");
      final int _cursorIndexOfTplTime = CursorUtil.getColumnIndex(_cursor, "tplTime");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndex(_cursor, "eventTime");
      final List<TedMsgReportEntity> _result = new ArrayList<TedMsgReportEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TedMsgReportEntity _item;
        _item = new TedMsgReportEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // Nullable text columns are checked with isNull so that a SQL NULL stays null in the
        // entity.
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _item.msgId = null;
        } else {
          _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
        }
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
        _item.event = _cursor.getInt(_cursorIndexOfEvent);
        _item.result = _cursor.getInt(_cursorIndexOfResult);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfSimId)) {
          _item.simId = null;
        } else {
          _item.simId = _cursor.getString(_cursorIndexOfSimId);
        }
        if (_cursor.isNull(_cursorIndexOfPlmn)) {
          _item.plmn = null;
        } else {
          _item.plmn = _cursor.getString(_cursorIndexOfPlmn);
        }
        if (_cursor.isNull(_cursorIndexOfShortUrl)) {
          _item.shortUrl = null;
        } else {
          _item.shortUrl = _cursor.getString(_cursorIndexOfShortUrl);
        }
        _item.smsTime = _cursor.getLong(_cursorIndexOfSmsTime);
        _item.tplTime = _cursor.getLong(_cursorIndexOfTplTime);
        _item.eventTime = _cursor.getLong(_cursorIndexOfEventTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the RoomSQLiteQuery is released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
