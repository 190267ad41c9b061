package com.calrorix.sms.db;

import android.database.Cursor;

import com.calrorix.sms.links.LinkSpec;
import com.calrorix.sms.model.AimTpl;
import com.calrorix.sms.model.TedCard;
import com.calrorix.sms.model.TedMessage;

import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Data access for ted_message. The card, links, action and aim template are kept as JSON in ext1,
 * ext2, ext3 and ext4 through Converters. Every write runs in its own transaction and rolls back
 * when the statement throws.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TedMessageDao_Impl implements TedMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TedMessage> __insertionAdapterOfTedMessage;

  private final EntityDeletionOrUpdateAdapter<TedMessage> __updateAdapterOfTedMessage;

  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfUpdateAction;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAim;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAim_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLinks;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCode;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCard;

  private final SharedSQLiteStatement __preparedStmtOfClearBody;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMsgById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMsgByThreadId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMsgByNumber;

  public TedMessageDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The id carries no AUTOINCREMENT, so the message's own id is written. OR ABORT makes a
    // second insert of an id already stored fail instead of replacing the row.
    this.__insertionAdapterOfTedMessage = new EntityInsertionAdapter<TedMessage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `ted_message` (`id`,`number`,`type`,`date`,`service`,`sub_id`,`body`,`flag`,`mode`,`ext1`,`ext2`,`ext3`,`ext4`,`code`,`msg_type`,`service_id`,`orgMsgId`,`to`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TedMessage entity) {
        bindMessage(statement, entity);
      }
    };
    // Every column is rewritten; the row is found by its id, bound last at position 19.
    this.__updateAdapterOfTedMessage = new EntityDeletionOrUpdateAdapter<TedMessage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ted_message` SET `id` = ?,`number` = ?,`type` = ?,`date` = ?,`service` = ?,`sub_id` = ?,`body` = ?,`flag` = ?,`mode` = ?,`ext1` = ?,`ext2` = ?,`ext3` = ?,`ext4` = ?,`code` = ?,`msg_type` = ?,`service_id` = ?,`orgMsgId` = ?,`to` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TedMessage entity) {
        bindMessage(statement, entity);
        statement.bindLong(19, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateAction = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE ted_message SET ext3 = ?, flag = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateAim = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE ted_message SET ext4 = ?, flag = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateAim_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE ted_message SET ext4 = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateLinks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE ted_message SET ext2 = ?, flag = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE ted_message SET code = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateCard = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE ted_message SET ext1 = ?, flag = ? WHERE id = ?";
      }
    };
    // Only the text goes; the parsed card, links and flags stay for the message list.
    this.__preparedStmtOfClearBody = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE ted_message SET body = NULL";
      }
    };
    this.__preparedStmtOfDeleteMsgById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ted_message WHERE id = ?";
      }
    };
    // The thread id is the high 32 bits of the message id; the caller passes it shifted there.
    this.__preparedStmtOfDeleteMsgByThreadId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ted_message WHERE (id >> 32) << 32 = ?";
      }
    };
    this.__preparedStmtOfDeleteMsgByNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ted_message WHERE number = ?";
      }
    };
  }

  /**
   * Binds positions 1 to 18 in the column order of the insert.
   */
  private void bindMessage(final SupportSQLiteStatement statement, final TedMessage entity) {
    statement.bindLong(1, entity.getId());
    bindText(statement, 2, entity.getNumber());
    statement.bindLong(3, entity.getType());
    statement.bindLong(4, entity.getDate());
    bindText(statement, 5, entity.getService());
    statement.bindLong(6, entity.getSubId());
    bindText(statement, 7, entity.getBody());
    statement.bindLong(8, entity.getFlag());
    statement.bindLong(9, entity.getMode());
    bindText(statement, 10, __converters.cardToJson(entity.getCard()));
    bindText(statement, 11, __converters.linkSpecToJson(entity.getLinks()));
    bindText(statement, 12, entity.getAction());
    bindText(statement, 13, __converters.aimFormToJson(entity.getAimTpl()));
    bindText(statement, 14, entity.getCode());
    statement.bindLong(15, entity.getMsgType());
    bindText(statement, 16, entity.getServiceId());
    bindText(statement, 17, entity.getOrgMsgId());
    bindText(statement, 18, entity.getTo());
  }

  private static void bindText(final SupportSQLiteProgram program, final int index,
      final String value) {
    if (value == null) {
      program.bindNull(index);
    } else {
      program.bindString(index, value);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final TedMessage sms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTedMessage.insertAndReturnId(sms);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TedMessage sms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTedMessage.handle(sms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs a shared statement that is already bound, in its own transaction, and hands it back.
   * Returns the number of rows changed.
   */
  private int executeShared(final SharedSQLiteStatement shared, final SupportSQLiteStatement _stmt) {
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      shared.release(_stmt);
    }
  }

  @Override
  public void updateAction(final long id, final String warnLevel, final int flag) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAction.acquire();
    bindText(_stmt, 1, warnLevel);
    _stmt.bindLong(2, flag);
    _stmt.bindLong(3, id);
    executeShared(__preparedStmtOfUpdateAction, _stmt);
  }

  @Override
  public void updateAim(final long id, final AimTpl aim, final int flag) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAim.acquire();
    bindText(_stmt, 1, __converters.aimFormToJson(aim));
    _stmt.bindLong(2, flag);
    _stmt.bindLong(3, id);
    executeShared(__preparedStmtOfUpdateAim, _stmt);
  }

  @Override
  public void updateAim(final long id, final AimTpl aim) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAim_1.acquire();
    bindText(_stmt, 1, __converters.aimFormToJson(aim));
    _stmt.bindLong(2, id);
    executeShared(__preparedStmtOfUpdateAim_1, _stmt);
  }

  @Override
  public void updateLinks(final long id, final List<? extends LinkSpec> links, final int flag) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLinks.acquire();
    bindText(_stmt, 1, __converters.linkSpecToJson(links));
    _stmt.bindLong(2, flag);
    _stmt.bindLong(3, id);
    executeShared(__preparedStmtOfUpdateLinks, _stmt);
  }

  @Override
  public void updateCode(final long id, final String code) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCode.acquire();
    // code is a NOT NULL column, so a null code is stored as an empty one.
    bindText(_stmt, 1, code == null ? "" : code);
    _stmt.bindLong(2, id);
    executeShared(__preparedStmtOfUpdateCode, _stmt);
  }

  @Override
  public void updateCard(final long id, final TedCard card, final int flag) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCard.acquire();
    bindText(_stmt, 1, __converters.cardToJson(card));
    _stmt.bindLong(2, flag);
    _stmt.bindLong(3, id);
    executeShared(__preparedStmtOfUpdateCard, _stmt);
  }

  @Override
  public void clearBody() {
    __db.assertNotSuspendingTransaction();
    executeShared(__preparedStmtOfClearBody, __preparedStmtOfClearBody.acquire());
  }

  @Override
  public int deleteMsgById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMsgById.acquire();
    _stmt.bindLong(1, id);
    return executeShared(__preparedStmtOfDeleteMsgById, _stmt);
  }

  @Override
  public int deleteMsgByThreadId(final long threadId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMsgByThreadId.acquire();
    _stmt.bindLong(1, threadId);
    return executeShared(__preparedStmtOfDeleteMsgByThreadId, _stmt);
  }

  @Override
  public void deleteMsgByNumber(final String number) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMsgByNumber.acquire();
    bindText(_stmt, 1, number);
    executeShared(__preparedStmtOfDeleteMsgByNumber, _stmt);
  }

  /**
   * The cursor is handed to the caller, who closes it; the query is not released here.
   */
  @Override
  public Cursor queryCursorByNumberSuffix(final String suffix) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ted_message WHERE number LIKE '%' || ? ORDER BY date", 1);
    bindText(_statement, 1, suffix);
    return __db.query(_statement);
  }

  @Override
  public Cursor queryCursorByNumber(final String number) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ted_message WHERE number = ? ORDER BY date", 1);
    bindText(_statement, 1, number);
    return __db.query(_statement);
  }

  @Override
  public TedMessage query(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ted_message WHERE id = ?", 1);
    _statement.bindLong(1, id);
    return queryOne(_statement);
  }

  @Override
  public TedMessage queryIpMsgByOrigMsgId(final String origMsgId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ted_message WHERE orgMsgId = ? LIMIT 1", 1);
    bindText(_statement, 1, origMsgId);
    return queryOne(_statement);
  }

  /**
   * Reads the first row of the query, or null when there is none, then closes the cursor and
   * releases the query.
   */
  private TedMessage queryOne(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfCard = CursorUtil.getColumnIndexOrThrow(_cursor, "ext1");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "ext2");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "ext3");
      final int _cursorIndexOfAimTpl = CursorUtil.getColumnIndexOrThrow(_cursor, "ext4");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_type");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
      final int _cursorIndexOfOrgMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgMsgId");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final TedCard _tmpCard = __converters.jsonToCard(readText(_cursor, _cursorIndexOfCard));
      final List<LinkSpec> _tmpLinks = __converters.jsonToLinkSpec(readText(_cursor, _cursorIndexOfLinks));
      final AimTpl _tmpAimTpl = __converters.jsonToAimForm(readText(_cursor, _cursorIndexOfAimTpl));
      return new TedMessage(_cursor.getLong(_cursorIndexOfId), readText(_cursor, _cursorIndexOfNumber),
          _cursor.getInt(_cursorIndexOfType), _cursor.getLong(_cursorIndexOfDate),
          readText(_cursor, _cursorIndexOfService), _cursor.getInt(_cursorIndexOfSubId),
          readText(_cursor, _cursorIndexOfBody), _cursor.getInt(_cursorIndexOfFlag),
          _cursor.getInt(_cursorIndexOfMode), _tmpCard, _tmpLinks,
          readText(_cursor, _cursorIndexOfAction), _tmpAimTpl, _cursor.getString(_cursorIndexOfCode),
          _cursor.getInt(_cursorIndexOfMsgType), _cursor.getString(_cursorIndexOfServiceId),
          _cursor.getString(_cursorIndexOfOrgMsgId), _cursor.getString(_cursorIndexOfTo));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static String readText(final Cursor cursor, final int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }
}
