/*
 * Keeps tagged text records in the ted_record table through Room, each record holding a tag, a
 * data string and a timestamp. The constructor prepares an insertion adapter plus reusable delete
 * and timestamp-update statements. Writes bind their arguments and run in their own transaction.
 * Reads map cursor rows back into TedRecord through its three-argument constructor. Lookups find
 * an exact tag or use LIKE patterns that treat the given text as an infix, prefix or suffix of the
 * tag, and every method first asserts that no suspending transaction is active.
 */
package com.calrorix.sms.db;

import android.database.Cursor;

import com.calrorix.sms.model.TedRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TedRecordDao_Impl implements TedRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TedRecord> __insertionAdapterOfTedRecord;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTimestamp;

  public TedRecordDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTedRecord = new EntityInsertionAdapter<TedRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with a unique key of an existing row replace that
        // row instead of failing the insert.
        return "INSERT OR REPLACE INTO `ted_record` (`tag`,`data`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final TedRecord entity) {
        // Bind positions 1 to 3 follow the column list above: tag, then data, then timestamp. Null
        // strings are bound as SQL NULL.
        if (entity.getTag() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTag());
        }
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getData());
        }
        statement.bindLong(3, entity.getTimestamp());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ted_record WHERE tag =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The timestamp is placeholder 1 and the tag is placeholder 2, which is the order
        // updateTimestamp binds them in.
        final String _query = "UPDATE ted_record SET timestamp = ? WHERE tag =?";
        return _query;
      }
    };
  }

  // No type converters are needed because every column is a String or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final String tag) {
    this.__db.assertNotSuspendingTransaction();
    // The shared statement is borrowed from this DAO's cache and returned in the outer finally,
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null tag gives the comparison tag = NULL, which is never true, so delete(null) removes no
    // rows. The same holds for updateTimestamp with a null tag.
    if (tag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tag);
    }
    try {
      // The change is committed only if setTransactionSuccessful is reached. If the statement
      // throws, endTransaction rolls the change back.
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
  public void insert(final TedRecord tedRecord) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The adapter fills the statement through bind above. The surrounding transaction commits
      // the row.
      this.__insertionAdapterOfTedRecord.insert(tedRecord);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public TedRecord query(final String tag) {
    final String _sql = "SELECT * FROM ted_record WHERE tag =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTag = CursorUtil.getColumnIndex(_cursor, "tag");
      final int _cursorIndexOfData = CursorUtil.getColumnIndex(_cursor, "data");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "timestamp");
      final TedRecord _result;
      // Only the first matching row is mapped. When nothing matches, the method returns null
      // instead of throwing, so callers must check for null.
      if (_cursor.moveToFirst()) {
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result = new TedRecord(_tmpTag,_tmpData,_tmpTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object is released whether or not mapping succeeds.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TedRecord> queryLikeInfixTag(final String tag) {
    // The bound text is wrapped in % wildcards, so the tag "ab" gives the pattern %ab%, which
    // matches "ab", "xab" and "abx". The text is not escaped, so a % or _ inside it also acts as a
    // wildcard. SQLite's LIKE ignores ASCII case by default.
    final String _sql = "SELECT * FROM ted_record WHERE tag LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null tag the concatenation yields NULL, and LIKE NULL is never true, so the result is
    // an empty list.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTag = CursorUtil.getColumnIndex(_cursor, "tag");
      final int _cursorIndexOfData = CursorUtil.getColumnIndex(_cursor, "data");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "timestamp");
      // Unlike query, this returns every match, and it returns an empty list rather than null when
      // nothing matches.
      final List<TedRecord> _result = new ArrayList<TedRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TedRecord _item;
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new TedRecord(_tmpTag,_tmpData,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TedRecord> queryLikePrefixTag(final String tag) {
    // Only a trailing wildcard is appended, so the tag "ab" becomes ab%, which matches "ab" and
    // "abc" but not "cab". The unescaped-wildcard and null rules of queryLikeInfixTag apply here
    // too.
    final String _sql = "SELECT * FROM ted_record WHERE tag LIKE ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTag = CursorUtil.getColumnIndex(_cursor, "tag");
      final int _cursorIndexOfData = CursorUtil.getColumnIndex(_cursor, "data");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "timestamp");
      final List<TedRecord> _result = new ArrayList<TedRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TedRecord _item;
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new TedRecord(_tmpTag,_tmpData,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TedRecord> queryLikeSuffixTag(final String tag) {
    // Only a leading wildcard is prepended, so the tag "ab" becomes %ab, which matches "ab" and
    // "cab" but not "abc". The same unescaped-wildcard and null rules apply.
    final String _sql = "SELECT * FROM ted_record WHERE tag LIKE '%' || ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTag = CursorUtil.getColumnIndex(_cursor, "tag");
      final int _cursorIndexOfData = CursorUtil.getColumnIndex(_cursor, "data");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "timestamp");
      final List<TedRecord> _result = new ArrayList<TedRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TedRecord _item;
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new TedRecord(_tmpTag,_tmpData,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateTimestamp(final String tag, final long timestamp) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateTimestamp.acquire();
    int _argIndex = 1;
    // The timestamp goes to position 1 and the tag to position 2, matching the SET ... WHERE order
    // of the prepared SQL.
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    if (tag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tag);
    }
    try {
      // The update runs in its own transaction. If no row has the tag, nothing changes and no
      // error is raised.
      this.__db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.__db.setTransactionSuccessful();
      } finally {
        this.__db.endTransaction();
      }
    } finally {
      // The statement is returned to the cache even when the update throws, so later calls can
      // reuse it.
      this.__preparedStmtOfUpdateTimestamp.release(_stmt);
    }
  }
}
