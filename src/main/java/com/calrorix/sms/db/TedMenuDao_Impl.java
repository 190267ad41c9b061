/*
 * Stores and reads TedMenu rows in the ted_menu table through a RoomDatabase. The constructor
 * builds two reusable statements: an insert-or-replace adapter and a delete keyed by number. The
 * insert and delete methods each run one of these inside its own transaction. The query method
 * binds its two filters to a pooled query, maps at most the first matching row into a TedMenu and
 * returns null when nothing matches. Each statement or cursor it obtains is handed back in a
 * finally block, so an error part way through does not leave it held.
 */
package com.calrorix.sms.db;

import android.database.Cursor;

import com.calrorix.sms.model.TedMenu;

import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TedMenuDao_Impl implements TedMenuDao {
  private final RoomDatabase database;

  /**
   * Binds a TedMenu's fields to the five insert placeholders in column order: number, shop_id,
   * value, timestamp, msg_type.
   */
  private final EntityInsertionAdapter<TedMenu> insertionAdapterOfTedMenu;

  /**
   * A single delete statement shared across calls, so each use must acquire it and release it
   * afterwards.
   */
  private final SharedSQLiteStatement preparedStmtOfDelete;

  public TedMenuDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapterOfTedMenu = new EntityInsertionAdapter<TedMenu>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides with an existing key replaces that row instead of
        // making the insert fail.
        return "INSERT OR REPLACE INTO `ted_menu` (`number`,`shop_id`,`value`,`timestamp`,`msg_type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TedMenu entity) {
        // Null string fields are bound as SQL NULL rather than passed to bindString.
        if (entity.getNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getNumber());
        }
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getId());
        }
        if (entity.getValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getValue());
        }
        statement.bindLong(4, entity.getTimestamp());
        statement.bindLong(5, entity.getMsgType());
      }
    };
    this.preparedStmtOfDelete = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ted_menu WHERE number = ?";
        return _query;
      }
    };
  }

  /**
   * An empty list means this entity needs no type converters for its columns.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final TedMenu tedMenu) {
    // The single insert runs in a transaction, and endTransaction in finally rolls it back if
    // setTransactionSuccessful was never reached.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapterOfTedMenu.insert(tedMenu);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final String number) {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it
    // goes back to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDelete.acquire();
    // A null number binds NULL, and because "number = NULL" is never true in SQL, such a call
    // deletes no rows.
    if (number == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, number);
    }
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public TedMenu query(final String number, final String shopId) {
    final String _sql = "SELECT * FROM ted_menu WHERE number =? AND shop_id=?";
    // The 2 is the number of placeholders, and the pooled query is released in the finally block
    // at the end.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, number);
    }
    _argIndex = 2;
    if (shopId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shopId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndex(_cursor, "number");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "shop_id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndex(_cursor, "value");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "timestamp");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndex(_cursor, "msg_type");
      final TedMenu _result;
      // Only the first row is read; when none match, for example when either argument is null, the
      // method returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final int _tmpTimestamp;
        _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        // The arguments follow the table's column order, with shop_id supplying the entity's id.
        _result = new TedMenu(_tmpNumber,_tmpId,_tmpValue,_tmpTimestamp,_tmpMsgType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even if mapping the row
      // throws.
      _cursor.close();
      _stmt.release();
    }
  }
}
