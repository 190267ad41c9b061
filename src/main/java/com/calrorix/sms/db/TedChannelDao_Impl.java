/*
 * Stores channel records in the ted_channel table, matched by their number column, and reads them
 * back as TedChannel objects. Writes go through an INSERT OR REPLACE adapter, a full-row UPDATE
 * adapter keyed on number, and a reusable statement that changes only flag, each inside its own
 * transaction on the shared RoomDatabase. The three reads fetch one channel by number, all
 * channels for a list of numbers, or a page by limit and offset. Each read binds its arguments
 * into a pooled query, finds columns by name, and builds every TedChannel through its
 * fifteen-argument constructor. The getters, the constructor order and the column lists in the SQL
 * strings must stay aligned, or values land in the wrong fields.
 */
package com.calrorix.sms.db;

import android.database.Cursor;

import com.calrorix.sms.model.TedChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TedChannelDao_Impl implements TedChannelDao {
  /**
   * The single database that every statement, transaction and query in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every insert; it supplies the SQL once and binds one channel per call.
   */
  private final EntityInsertionAdapter<TedChannel> __insertionAdapterOfTedChannel;

  /**
   * Used here only for updates, through handle, which binds one entity and runs the UPDATE.
   */
  private final EntityDeletionOrUpdateAdapter<TedChannel> __updateAdapterOfTedChannel;

  /**
   * Shared statement for changing flag alone. Each acquire is paired with a release in a finally
   * block so the compiled statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFlag;

  public TedChannelDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTedChannel = new EntityInsertionAdapter<TedChannel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when a new row clashes on a unique key, the old row is dropped and
        // this one is written in its place. Unlike an id of 0 elsewhere, every value, including
        // the id column, is bound exactly as the getters return it.
        return "INSERT OR REPLACE INTO `ted_channel` (`number`,`name`,`logo`,`id`,`expires`,`vip`,`vip_page`,`bg_url`,`flag`,`timestamp`,`bitmap`,`logo_path`,`isBlock`,`serviceDesc`,`telecomNum`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final TedChannel entity) {
        if (entity.getNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getNumber());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getLogo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLogo());
        }
        // The id column is filled from getShopId. The read methods likewise put the id column into
        // the shop id constructor argument, so the two names must stay paired.
        if (entity.getShopId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getShopId());
        }
        statement.bindLong(5, entity.getExpires());
        statement.bindLong(6, entity.getVip());
        if (entity.getVipPage() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getVipPage());
        }
        if (entity.getBgUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBgUrl());
        }
        statement.bindLong(9, entity.getFlag());
        statement.bindLong(10, entity.getTimestamp());
        statement.bindLong(11, entity.getBitmap());
        if (entity.getLogoPath() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getLogoPath());
        }
        // The boolean is stored as 1 for true and 0 for false. The reads treat any nonzero value
        // as true.
        final int _tmp = entity.isBlock() ? 1 : 0;
        statement.bindLong(13, _tmp);
        if (entity.getServiceDesc() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getServiceDesc());
        }
        if (entity.getTelecomNum() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTelecomNum());
        }
      }
    };
    this.__updateAdapterOfTedChannel = new EntityDeletionOrUpdateAdapter<TedChannel>(__db) {
      @Override
      public String createQuery() {
        // The row is found by number, and number is also set from the same getter, so this update
        // can rewrite every other column but cannot change a channel's number. For example, an
        // entity with number "A" overwrites the row whose number is "A"; if no such row exists,
        // nothing changes. OR ABORT makes a constraint clash fail this statement with an error.
        return "UPDATE OR ABORT `ted_channel` SET `number` = ?,`name` = ?,`logo` = ?,`id` = ?,`expires` = ?,`vip` = ?,`vip_page` = ?,`bg_url` = ?,`flag` = ?,`timestamp` = ?,`bitmap` = ?,`logo_path` = ?,`isBlock` = ?,`serviceDesc` = ?,`telecomNum` = ? WHERE `number` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final TedChannel entity) {
        if (entity.getNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getNumber());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getLogo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLogo());
        }
        if (entity.getShopId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getShopId());
        }
        statement.bindLong(5, entity.getExpires());
        statement.bindLong(6, entity.getVip());
        if (entity.getVipPage() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getVipPage());
        }
        if (entity.getBgUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBgUrl());
        }
        statement.bindLong(9, entity.getFlag());
        statement.bindLong(10, entity.getTimestamp());
        statement.bindLong(11, entity.getBitmap());
        if (entity.getLogoPath() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getLogoPath());
        }
        final int _tmp = entity.isBlock() ? 1 : 0;
        statement.bindLong(13, _tmp);
        if (entity.getServiceDesc() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getServiceDesc());
        }
        if (entity.getTelecomNum() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getTelecomNum());
        }
        // The sixteenth placeholder is the WHERE key, bound from getNumber again after the fifteen
        // SET values. A null number binds NULL, and number = NULL matches no row, so nothing is
        // updated.
        if (entity.getNumber() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getNumber());
        }
      }
    };
    this.__preparedStmtOfUpdateFlag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ted_channel SET flag =? WHERE number =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TedChannel channel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTedChannel.insert(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TedChannel number) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows changed, but that count is not passed back, so update returns
      // the same way whether or not a row matched.
      __updateAdapterOfTedChannel.handle(number);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFlag(final String number, final int flag) {
    __db.assertNotSuspendingTransaction();
    // The arguments are bound before the transaction opens. The outer finally releases the
    // statement even when execute throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFlag.acquire();
    int _argIndex = 1;
    // Bound in SQL placeholder order, which puts flag first and number second, the reverse of the
    // parameter order.
    _stmt.bindLong(_argIndex, flag);
    _argIndex = 2;
    // A null number binds NULL, which matches no row, so the flag stays unchanged everywhere.
    if (number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, number);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.execute();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateFlag.release(_stmt);
    }
  }

  @Override
  public TedChannel query(final String number) {
    final String _sql = "SELECT * FROM ted_channel WHERE number =?";
    // Takes a pooled query object sized for one argument; the finally block releases it after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null number binds NULL, which matches no row, so the method returns null.
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    __db.assertNotSuspendingTransaction();
    // Passing false and null means the cursor is not copied and the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * leaves the column order unstated, so each position is looked up by name.
      // getColumnIndexOrThrow throws if a column is missing.
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "expires");
      final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
      final int _cursorIndexOfVipPage = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_page");
      final int _cursorIndexOfBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_url");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfBitmap = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmap");
      final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_path");
      final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlock");
      final int _cursorIndexOfServiceDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDesc");
      final int _cursorIndexOfTelecomNum = CursorUtil.getColumnIndexOrThrow(_cursor, "telecomNum");
      final TedChannel _result;
      // Only the first row is turned into a channel; any further rows with the same number are
      // ignored. If no row matches, the method returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final long _tmpExpires;
        _tmpExpires = _cursor.getLong(_cursorIndexOfExpires);
        final int _tmpVip;
        _tmpVip = _cursor.getInt(_cursorIndexOfVip);
        final String _tmpVipPage;
        if (_cursor.isNull(_cursorIndexOfVipPage)) {
          _tmpVipPage = null;
        } else {
          _tmpVipPage = _cursor.getString(_cursorIndexOfVipPage);
        }
        final String _tmpBgUrl;
        if (_cursor.isNull(_cursorIndexOfBgUrl)) {
          _tmpBgUrl = null;
        } else {
          _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
        }
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpBitmap;
        _tmpBitmap = _cursor.getLong(_cursorIndexOfBitmap);
        final String _tmpLogoPath;
        if (_cursor.isNull(_cursorIndexOfLogoPath)) {
          _tmpLogoPath = null;
        } else {
          _tmpLogoPath = _cursor.getString(_cursorIndexOfLogoPath);
        }
        final boolean _tmpIsBlock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBlock);
        // Any nonzero stored value becomes true, mirroring the 1/0 encoding used when writing.
        _tmpIsBlock = _tmp != 0;
        final String _tmpServiceDesc;
        if (_cursor.isNull(_cursorIndexOfServiceDesc)) {
          _tmpServiceDesc = null;
        } else {
          _tmpServiceDesc = _cursor.getString(_cursorIndexOfServiceDesc);
        }
        final String _tmpTelecomNum;
        if (_cursor.isNull(_cursorIndexOfTelecomNum)) {
          _tmpTelecomNum = null;
        } else {
          _tmpTelecomNum = _cursor.getString(_cursorIndexOfTelecomNum);
        }
        // The arguments follow the constructor's parameter order, which differs from the order the
        // columns were looked up. Swapping two arguments of the same type would compile and
        // silently mix fields.
        _result = new TedChannel(_tmpNumber,_tmpName,_tmpLogo,_tmpShopId,_tmpExpires,_tmpVip,_tmpVipPage,_tmpBgUrl,_tmpFlag,_tmpTimestamp,_tmpBitmap,_tmpLogoPath,_tmpIsBlock,_tmpServiceDesc,_tmpTelecomNum);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TedChannel> queryList(final List<String> numberList) {
    // The SQL text depends on how many numbers are passed, so it is assembled per call rather than
    // kept as a constant.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ted_channel WHERE number IN (");
    final int _inputSize = numberList.size();
    // Writes one comma-separated ? per element, so three numbers give "IN (?,?,?)". The same size
    // is passed to acquire so the query expects exactly that many bindings.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Each element binds to its own placeholder in list order. A null element binds NULL and
    // matches nothing. A repeated number still returns its row only once, because IN only tests
    // membership.
    for (String _item : numberList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "expires");
      final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
      final int _cursorIndexOfVipPage = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_page");
      final int _cursorIndexOfBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_url");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfBitmap = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmap");
      final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_path");
      final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlock");
      final int _cursorIndexOfServiceDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDesc");
      final int _cursorIndexOfTelecomNum = CursorUtil.getColumnIndexOrThrow(_cursor, "telecomNum");
      // getCount presizes the list. The query has no ORDER BY, so results need not follow the
      // order of numberList, and numbers with no row are simply absent.
      final List<TedChannel> _result = new ArrayList<TedChannel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TedChannel _item_1;
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final long _tmpExpires;
        _tmpExpires = _cursor.getLong(_cursorIndexOfExpires);
        final int _tmpVip;
        _tmpVip = _cursor.getInt(_cursorIndexOfVip);
        final String _tmpVipPage;
        if (_cursor.isNull(_cursorIndexOfVipPage)) {
          _tmpVipPage = null;
        } else {
          _tmpVipPage = _cursor.getString(_cursorIndexOfVipPage);
        }
        final String _tmpBgUrl;
        if (_cursor.isNull(_cursorIndexOfBgUrl)) {
          _tmpBgUrl = null;
        } else {
          _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
        }
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpBitmap;
        _tmpBitmap = _cursor.getLong(_cursorIndexOfBitmap);
        final String _tmpLogoPath;
        if (_cursor.isNull(_cursorIndexOfLogoPath)) {
          _tmpLogoPath = null;
        } else {
          _tmpLogoPath = _cursor.getString(_cursorIndexOfLogoPath);
        }
        final boolean _tmpIsBlock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBlock);
        _tmpIsBlock = _tmp != 0;
        final String _tmpServiceDesc;
        if (_cursor.isNull(_cursorIndexOfServiceDesc)) {
          _tmpServiceDesc = null;
        } else {
          _tmpServiceDesc = _cursor.getString(_cursorIndexOfServiceDesc);
        }
        final String _tmpTelecomNum;
        if (_cursor.isNull(_cursorIndexOfTelecomNum)) {
          _tmpTelecomNum = null;
        } else {
          _tmpTelecomNum = _cursor.getString(_cursorIndexOfTelecomNum);
        }
        _item_1 = new TedChannel(_tmpNumber,_tmpName,_tmpLogo,_tmpShopId,_tmpExpires,_tmpVip,_tmpVipPage,_tmpBgUrl,_tmpFlag,_tmpTimestamp,_tmpBitmap,_tmpLogoPath,_tmpIsBlock,_tmpServiceDesc,_tmpTelecomNum);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TedChannel> queryLimitList(final int offset, final int limit) {
    // The query has no ORDER BY, so which rows fall into a page is left to SQLite and is not
    // guaranteed to stay stable between calls.
    final String _sql = "SELECT * FROM ted_channel LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // LIMIT is bound first and OFFSET second, the reverse of the parameter order. For example,
    // offset 20 with limit 10 skips 20 rows and returns up to the next 10.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "expires");
      final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
      final int _cursorIndexOfVipPage = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_page");
      final int _cursorIndexOfBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_url");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfBitmap = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmap");
      final int _cursorIndexOfLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_path");
      final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlock");
      final int _cursorIndexOfServiceDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDesc");
      final int _cursorIndexOfTelecomNum = CursorUtil.getColumnIndexOrThrow(_cursor, "telecomNum");
      // A page past the last row yields an empty list, never null.
      final List<TedChannel> _result = new ArrayList<TedChannel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TedChannel _item;
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        final long _tmpExpires;
        _tmpExpires = _cursor.getLong(_cursorIndexOfExpires);
        final int _tmpVip;
        _tmpVip = _cursor.getInt(_cursorIndexOfVip);
        final String _tmpVipPage;
        if (_cursor.isNull(_cursorIndexOfVipPage)) {
          _tmpVipPage = null;
        } else {
          _tmpVipPage = _cursor.getString(_cursorIndexOfVipPage);
        }
        final String _tmpBgUrl;
        if (_cursor.isNull(_cursorIndexOfBgUrl)) {
          _tmpBgUrl = null;
        } else {
          _tmpBgUrl = _cursor.getString(_cursorIndexOfBgUrl);
        }
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpBitmap;
        _tmpBitmap = _cursor.getLong(_cursorIndexOfBitmap);
        final String _tmpLogoPath;
        if (_cursor.isNull(_cursorIndexOfLogoPath)) {
          _tmpLogoPath = null;
        } else {
          _tmpLogoPath = _cursor.getString(_cursorIndexOfLogoPath);
        }
        final boolean _tmpIsBlock;
        final int _tmp;
        // Any nonzero stored value becomes true, mirroring the 1/0 encoding used when writing.
        _tmp = _cursor.getInt(_cursorIndexOfIsBlock);
        _tmpIsBlock = _tmp != 0;
        final String _tmpServiceDesc;
        if (_cursor.isNull(_cursorIndexOfServiceDesc)) {
          _tmpServiceDesc = null;
        } else {
          _tmpServiceDesc = _cursor.getString(_cursorIndexOfServiceDesc);
        }
        final String _tmpTelecomNum;
        if (_cursor.isNull(_cursorIndexOfTelecomNum)) {
          _tmpTelecomNum = null;
        } else {
          _tmpTelecomNum = _cursor.getString(_cursorIndexOfTelecomNum);
        }
        _item = new TedChannel(_tmpNumber,_tmpName,_tmpLogo,_tmpShopId,_tmpExpires,_tmpVip,_tmpVipPage,_tmpBgUrl,_tmpFlag,_tmpTimestamp,_tmpBitmap,_tmpLogoPath,_tmpIsBlock,_tmpServiceDesc,_tmpTelecomNum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this DAO needs no type converters; the boolean isBlock is converted inline
   * instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
