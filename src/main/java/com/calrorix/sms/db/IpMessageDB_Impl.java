/*
 * Builds the SQLite layer behind IpMessageDB at schema version 2, with the tables t_ip_msg and
 * t_ip_host. An open-helper delegate creates both tables and an identity row when the file is
 * created, and compares an existing file against the expected column layout. On each open it
 * stores the database and prepares invalidation tracking before registered callbacks run. The
 * helper itself comes from the factory in the DatabaseConfiguration. The invalidation tracker
 * watches both tables, clearAllTables empties them, and ipMsgDao lazily builds one IpMsgDao_Impl
 * bound to this database.
 */
package com.calrorix.sms.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.DBUtil;
import unnamed.IpMsgDao;
import unnamed.IpMsgDao_Impl;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.util.TableInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IpMessageDB_Impl extends IpMessageDB {
  // volatile so that a DAO published by one thread under the lock is seen fully built by threads
  // reading it without the lock.
  private volatile IpMsgDao _ipMsgDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 2 is the schema version that the SQLite open helper compares with the file's stored version
    // to decide between creating, upgrading or simply opening.
    final RoomOpenHelper _roomOpenHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // These definitions must stay in step with onValidateSchema, since any difference in type,
        // nullability or primary key fails validation; to and from are quoted because both are SQL
        // keywords.
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_ip_msg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgType` INTEGER NOT NULL, `orgMsgId` TEXT, `toType` INTEGER NOT NULL, `to` TEXT, `traceInfo` TEXT, `from` TEXT, `msgId` TEXT, `pushMsgId` TEXT, `sendTime` INTEGER NOT NULL, `receiveTime` INTEGER NOT NULL, `originBody` TEXT, `template` TEXT, `hostBody` TEXT, `hash` TEXT, `cHash` TEXT, `ext3` TEXT, `ext4` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `t_ip_host` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serviceId` TEXT, `name` TEXT, `number` TEXT, `logo` TEXT, `expires` INTEGER NOT NULL, `shopId` TEXT, `vipPage` TEXT, `vip` INTEGER NOT NULL, `bg_url` TEXT, `flag` TEXT, `timestamp` INTEGER NOT NULL, `bitmap` INTEGER NOT NULL, `logoPath` TEXT, `block` INTEGER NOT NULL, `support_reply` INTEGER NOT NULL, `serviceDesc` TEXT)");
        // The row with id 42 stores the identity hash, which must match one of the hashes passed
        // to RoomOpenHelper below for the identity check on opening an existing file to pass.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '11d5a137af6f37e5ef2ecf6b7aee8cce')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the two data tables, and room_master_table stays in place.
        db.execSQL("DROP TABLE IF EXISTS `t_ip_msg`");
        db.execSQL("DROP TABLE IF EXISTS `t_ip_host`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Runs after createAllTables, so each registered callback can rely on both tables
            // existing.
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set and the invalidation tracker prepared on it before user onOpen
        // callbacks, so those callbacks can already work through the database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Expected layout of t_ip_msg: each Column gives name, SQL type, whether it is NOT NULL,
        // primary-key position (1 for id, 0 elsewhere), default value and a creation-source flag.
        final HashMap<String, TableInfo.Column> _columnsTIpMsg = new HashMap<String, TableInfo.Column>(18);
        _columnsTIpMsg.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTIpMsg.put("msgType", new TableInfo.Column("msgType", "INTEGER", true, 0, null, 1));
        _columnsTIpMsg.put("orgMsgId", new TableInfo.Column("orgMsgId", "TEXT", false, 0, null, 1));
        _columnsTIpMsg.put("toType", new TableInfo.Column("toType", "INTEGER", true, 0, null, 1));
        _columnsTIpMsg.put("to", new TableInfo.Column("to", "TEXT", false, 0, null, 1));
        _columnsTIpMsg.put("traceInfo", new TableInfo.Column("traceInfo", "TEXT", false, 0, null, 1));
        _columnsTIpMsg.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, 1));
        _columnsTIpMsg.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0, null, 1));
        _columnsTIpMsg.put("pushMsgId", new TableInfo.Column("pushMsgId", "TEXT", false, 0, null, 1));
        _columnsTIpMsg.put("sendTime", new TableInfo.Column("sendTime", "INTEGER", true, 0, null, 1));
        _columnsTIpMsg.put("receiveTime", new TableInfo.Column("receiveTime", "INTEGER", true, 0, null, 1));
        _columnsTIpMsg.put("originBody", new TableInfo.Column("originBody", "TEXT", false, 0, null, 1));
        _columnsTIpMsg.put("template", new TableInfo.Column("template", "TEXT", false, 0, null, 1));
        _columnsTIpMsg.put("hostBody", new TableInfo.Column("hostBody", "TEXT", false, 0, null, 1));
        _columnsTIpMsg.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, 1));
        _columnsTIpMsg.put("cHash", new TableInfo.Column("cHash", "TEXT", false, 0, null, 1));
        _columnsTIpMsg.put("ext3", new TableInfo.Column("ext3", "TEXT", false, 0, null, 1));
        _columnsTIpMsg.put("ext4", new TableInfo.Column("ext4", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTIpMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTIpMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTIpMsg = new TableInfo("t_ip_msg", _columnsTIpMsg, _foreignKeysTIpMsg, _indicesTIpMsg);
        // Reads the real layout from the file and compares name, columns, foreign keys and
        // indices; on a mismatch the result carries both layouts in its message, and t_ip_host is
        // not checked.
        final TableInfo _existingTIpMsg = TableInfo.read(db, "t_ip_msg");
        if (!_infoTIpMsg.equals(_existingTIpMsg)) {
          return new RoomOpenHelper.ValidationResult(false, "t_ip_msg(com.calrorix.sms.model.IpMsgEntity).\n"
                  + " Expected:\n" + _infoTIpMsg + "\n"
                  + " Found:\n" + _existingTIpMsg);
        }
        // Same check for t_ip_host, reached only when t_ip_msg matched; its 17 entries must stay
        // aligned with that table's CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTIpHost = new HashMap<String, TableInfo.Column>(17);
        _columnsTIpHost.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTIpHost.put("serviceId", new TableInfo.Column("serviceId", "TEXT", false, 0, null, 1));
        _columnsTIpHost.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTIpHost.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, 1));
        _columnsTIpHost.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
        _columnsTIpHost.put("expires", new TableInfo.Column("expires", "INTEGER", true, 0, null, 1));
        _columnsTIpHost.put("shopId", new TableInfo.Column("shopId", "TEXT", false, 0, null, 1));
        _columnsTIpHost.put("vipPage", new TableInfo.Column("vipPage", "TEXT", false, 0, null, 1));
        _columnsTIpHost.put("vip", new TableInfo.Column("vip", "INTEGER", true, 0, null, 1));
        _columnsTIpHost.put("bg_url", new TableInfo.Column("bg_url", "TEXT", false, 0, null, 1));
        _columnsTIpHost.put("flag", new TableInfo.Column("flag", "TEXT", false, 0, null, 1));
        _columnsTIpHost.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsTIpHost.put("bitmap", new TableInfo.Column("bitmap", "INTEGER", true, 0, null, 1));
        _columnsTIpHost.put("logoPath", new TableInfo.Column("logoPath", "TEXT", false, 0, null, 1));
        _columnsTIpHost.put("block", new TableInfo.Column("block", "INTEGER", true, 0, null, 1));
        _columnsTIpHost.put("support_reply", new TableInfo.Column("support_reply", "INTEGER", true, 0, null, 1));
        _columnsTIpHost.put("serviceDesc", new TableInfo.Column("serviceDesc", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTIpHost = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTIpHost = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTIpHost = new TableInfo("t_ip_host", _columnsTIpHost, _foreignKeysTIpHost, _indicesTIpHost);
        final TableInfo _existingTIpHost = TableInfo.read(db, "t_ip_host");
        if (!_infoTIpHost.equals(_existingTIpHost)) {
          return new RoomOpenHelper.ValidationResult(false, "t_ip_host(com.calrorix.sms.model.IpHostEntity).\n"
                  + " Expected:\n" + _infoTIpHost + "\n"
                  + " Found:\n" + _existingTIpHost);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "11d5a137af6f37e5ef2ecf6b7aee8cce", "85c4821258958e22daf32edd2b8a3151");
    // The helper takes its file name from config.name and uses the RoomOpenHelper as its callback,
    // so the create, open and validation steps above run inside the factory's helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_roomOpenHelper).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are declared, so the tracker watches just these two tables and
    // notifies observers when either changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_ip_msg","t_ip_host");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the deletes, checkpoint and VACUUM below all do disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_ip_msg`");
      _db.execSQL("DELETE FROM `t_ip_host`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even if a delete threw; the full checkpoint moves logged WAL changes into
      // the main file before VACUUM rebuilds it to reclaim space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside an open transaction, so it is skipped while an outer transaction
      // is still active on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(IpMsgDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public IpMsgDao ipMsgDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check
    // inside the lock stops two threads from each creating an IpMsgDao_Impl.
    if (_ipMsgDao != null) {
      return _ipMsgDao;
    } else {
      synchronized(this) {
        if(_ipMsgDao == null) {
          _ipMsgDao = new IpMsgDao_Impl(this);
        }
        return _ipMsgDao;
      }
    }
  }
}
