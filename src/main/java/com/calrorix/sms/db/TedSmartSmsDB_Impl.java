/*
 * Provides the Room database for seven SMS-related tables and hands out one lazily built DAO per
 * table group. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and
 * validates the schema; the delegate's onOpen stores the live database and starts the invalidation
 * tracker that createInvalidationTracker builds from the same table names. The seven DAO getters
 * share this instance as their lock and each caches its object in a volatile field. clearAllTables
 * empties every table in one transaction, then checkpoints and vacuums the file.
 */
package com.calrorix.sms.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.DBUtil;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.util.TableInfo;

/**
 * Schema version 9 and the seven table names are fixed here, so any change to a table must be made
 * in createAllTables, dropAllTables, onValidateSchema, clearAllTables and the tracker list
 * together, or validation fails on open.
 */
public final class TedSmartSmsDB_Impl extends TedSmartSmsDB {
    /**
     * Each DAO field is volatile so the unlocked first read in its getter sees a fully built
     * object published by another thread inside the synchronized block.
     */
    private volatile IpCallbackDao _ipCallbackDao;
    private volatile IpMsgReportDao _ipMsgReportDao;
    private volatile TedChannelDao _tedChannelDao;
    private volatile TedMenuDao _tedMenuDao;
    private volatile TedMessageDao _tedMessageDao;
    private volatile TedMsgReportDao _tedMsgReportDao;
    private volatile TedRecordDao _tedRecordDao;

    /**
     * Builds the tracker that records writes to the listed tables so observers of those tables can
     * be told to re-query.
     */
    @Override
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema declares no FTS shadow tables and no views that
        // would need mapping onto base tables.
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // The seven names match the tables made in createAllTables; a table left out here would
        // still be written to but would never trigger change notifications.
        return new androidx.room.InvalidationTracker(this, shadowTables, viewTables, new String[]{
            "ted_message", "ted_channel", "ted_menu", "ted_record", "ip_callback_fail_data", "ip_callback", "ted_callback_fail_data"
        });
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // The delegate carries schema version 9, and the first hash passed after it is the same
        // literal written into room_master_table below, because RoomOpenHelper compares the stored
        // value against it when the database is opened.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // Every statement uses IF NOT EXISTS, so running this on a file that already holds
                // some of the tables creates only the missing ones instead of failing.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ted_message` (`id` INTEGER NOT NULL, `number` TEXT, `type` INTEGER NOT NULL, `date` INTEGER NOT NULL, `service` TEXT, `sub_id` INTEGER NOT NULL, `body` TEXT, `flag` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT, `ext4` TEXT, `code` TEXT NOT NULL, `msg_type` INTEGER NOT NULL, `service_id` TEXT NOT NULL, `orgMsgId` TEXT NOT NULL, `to` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ted_channel` (`number` TEXT NOT NULL, `name` TEXT, `logo` TEXT, `id` TEXT, `expires` INTEGER NOT NULL, `vip` INTEGER NOT NULL, `vip_page` TEXT, `bg_url` TEXT, `flag` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `bitmap` INTEGER NOT NULL, `logo_path` TEXT NOT NULL, `isBlock` INTEGER NOT NULL, `serviceDesc` TEXT NOT NULL, `telecomNum` TEXT NOT NULL, PRIMARY KEY(`number`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ted_menu` (`number` TEXT NOT NULL, `shop_id` TEXT NOT NULL, `value` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `msg_type` INTEGER NOT NULL, PRIMARY KEY(`number`))");
                // The unique index stops two ted_menu rows from sharing a shop_id even though
                // number is the primary key; onValidateSchema expects this exact index, unique and
                // ascending.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ted_menu_shop_id` ON `ted_menu` (`shop_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ted_record` (`tag` TEXT NOT NULL, `data` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`tag`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ip_callback_fail_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgId` TEXT, `deviceId` TEXT, `event` INTEGER NOT NULL, `eventResult` INTEGER NOT NULL, `eventTime` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `ruleId` TEXT, `tplId` TEXT, `openType` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ip_callback` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventTime` INTEGER NOT NULL, `callbackInfo` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ted_callback_fail_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgId` TEXT, `ruleId` TEXT, `tplId` TEXT, `event` INTEGER NOT NULL, `result` INTEGER NOT NULL, `status` INTEGER NOT NULL, `simId` TEXT, `plmn` TEXT, `shortUrl` TEXT, `smsTime` INTEGER NOT NULL, `tplTime` INTEGER NOT NULL, `eventTime` INTEGER NOT NULL)");
                // INSERT OR REPLACE keeps a single row under the fixed id, so re-running table
                // creation rewrites the stored hash rather than adding a second row.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8bfe0952cab52622c97976d49613f2c6')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // No table declares a foreign key, so the drop order does not matter; each drop
                // uses IF EXISTS so a partly created schema can still be cleared.
                db.execSQL("DROP TABLE IF EXISTS `ted_message`");
                db.execSQL("DROP TABLE IF EXISTS `ted_channel`");
                db.execSQL("DROP TABLE IF EXISTS `ted_menu`");
                db.execSQL("DROP TABLE IF EXISTS `ted_record`");
                db.execSQL("DROP TABLE IF EXISTS `ip_callback_fail_data`");
                db.execSQL("DROP TABLE IF EXISTS `ip_callback`");
                db.execSQL("DROP TABLE IF EXISTS `ted_callback_fail_data`");
                List callbacks = TedSmartSmsDB_Impl.this.mCallbacks;
                if (callbacks != null) {
                    Iterator<RoomDatabase.Callback> iterator = ((List<RoomDatabase.Callback>) callbacks).iterator();
                    while(iterator.hasNext()) {
                        iterator.next().getClass();
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                // Runs after the tables exist, letting each registered RoomDatabase.Callback seed
                // or adjust the new file; a null callback list is skipped.
                List callbacks = TedSmartSmsDB_Impl.this.mCallbacks;
                if (callbacks != null) {
                    Iterator<RoomDatabase.Callback> iterator = ((List<RoomDatabase.Callback>) callbacks).iterator();
                    while(iterator.hasNext()) {
                        iterator.next().onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // The database is stored and the invalidation tracker is set up before user
                // callbacks run, so a callback that queries or writes through this instance finds
                // both ready.
                TedSmartSmsDB_Impl.this.mDatabase = db;
                TedSmartSmsDB_Impl.this.internalInitInvalidationTracker(db);
                List callbacks = TedSmartSmsDB_Impl.this.mCallbacks;
                if (callbacks != null) {
                    Iterator<RoomDatabase.Callback> iterator = ((List<RoomDatabase.Callback>) callbacks).iterator();
                    while(iterator.hasNext()) {
                        iterator.next().onOpen(db);
                    }
                }
            }

            // Nothing to restore after a migration, since onPreMigrate removes only the FTS sync
            // triggers.
            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {}

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers before a migration changes tables, so those
                // triggers cannot fire against half-migrated tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Each table is checked in turn: an expected TableInfo is built from the declared
                // columns and compared with what TableInfo.read finds in the file, and the first
                // mismatch ends the check.
                HashMap messageColumns = new HashMap(18);
                // Arguments are column name, SQLite type, not-null flag, primary-key position and
                // default value; for example id is INTEGER, not null and key position 1, matching
                // "id INTEGER NOT NULL" with PRIMARY KEY(id), while number is nullable TEXT with
                // position 0 meaning not part of the key.
                messageColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                messageColumns.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, 1));
                messageColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                messageColumns.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                messageColumns.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, 1));
                messageColumns.put("sub_id", new TableInfo.Column("sub_id", "INTEGER", true, 0, null, 1));
                messageColumns.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
                messageColumns.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, 1));
                messageColumns.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, 1));
                messageColumns.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0, null, 1));
                messageColumns.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0, null, 1));
                messageColumns.put("ext3", new TableInfo.Column("ext3", "TEXT", false, 0, null, 1));
                messageColumns.put("ext4", new TableInfo.Column("ext4", "TEXT", false, 0, null, 1));
                messageColumns.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
                messageColumns.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0, null, 1));
                messageColumns.put("service_id", new TableInfo.Column("service_id", "TEXT", true, 0, null, 1));
                messageColumns.put("orgMsgId", new TableInfo.Column("orgMsgId", "TEXT", true, 0, null, 1));
                messageColumns.put("to", new TableInfo.Column("to", "TEXT", true, 0, null, 1));
                // The two empty sets state that ted_message has no foreign keys and no indices; an
                // index added to the file by other code would make this comparison fail.
                TableInfo messageExpected = new TableInfo("ted_message", messageColumns, new HashSet(0), new HashSet(0));
                TableInfo messageFound = TableInfo.read(db, "ted_message");
                // On mismatch the returned text names the table and entity class and prints both
                // expected and found layouts, and RoomOpenHelper fails the open with it.
                if(!messageExpected.equals(messageFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "ted_message(com.calrorix.sms.model.TedMessage).\n Expected:\n" + messageExpected + "\n Found:\n" + messageFound);
                }

                HashMap channelColumns = new HashMap(15);
                channelColumns.put("number", new TableInfo.Column("number", "TEXT", true, 1, null, 1));
                channelColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                channelColumns.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
                channelColumns.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
                channelColumns.put("expires", new TableInfo.Column("expires", "INTEGER", true, 0, null, 1));
                channelColumns.put("vip", new TableInfo.Column("vip", "INTEGER", true, 0, null, 1));
                channelColumns.put("vip_page", new TableInfo.Column("vip_page", "TEXT", false, 0, null, 1));
                channelColumns.put("bg_url", new TableInfo.Column("bg_url", "TEXT", false, 0, null, 1));
                channelColumns.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, 1));
                channelColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                channelColumns.put("bitmap", new TableInfo.Column("bitmap", "INTEGER", true, 0, null, 1));
                channelColumns.put("logo_path", new TableInfo.Column("logo_path", "TEXT", true, 0, null, 1));
                channelColumns.put("isBlock", new TableInfo.Column("isBlock", "INTEGER", true, 0, null, 1));
                channelColumns.put("serviceDesc", new TableInfo.Column("serviceDesc", "TEXT", true, 0, null, 1));
                channelColumns.put("telecomNum", new TableInfo.Column("telecomNum", "TEXT", true, 0, null, 1));
                TableInfo channelExpected = new TableInfo("ted_channel", channelColumns, new HashSet(0), new HashSet(0));
                TableInfo channelFound = TableInfo.read(db, "ted_channel");
                if(!channelExpected.equals(channelFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "ted_channel(com.calrorix.sms.model.TedChannel).\n Expected:\n" + channelExpected + "\n Found:\n" + channelFound);
                }

                HashMap menuColumns = new HashMap(5);
                menuColumns.put("number", new TableInfo.Column("number", "TEXT", true, 1, null, 1));
                menuColumns.put("shop_id", new TableInfo.Column("shop_id", "TEXT", true, 0, null, 1));
                menuColumns.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                menuColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                menuColumns.put("msg_type", new TableInfo.Column("msg_type", "INTEGER", true, 0, null, 1));
                HashSet menuForeignKeys = new HashSet(0);
                HashSet menuIndices = new HashSet(1);
                // The index entry must match the CREATE UNIQUE INDEX above in name, uniqueness,
                // column list and the ASC order, otherwise ted_menu fails validation.
                menuIndices.add(new TableInfo.Index("index_ted_menu_shop_id", true, Arrays.asList(new String[] {
                    "shop_id"
                }), Arrays.asList(new String[] {
                    "ASC"
                })));
                TableInfo menuExpected = new TableInfo("ted_menu", menuColumns, menuForeignKeys, menuIndices);
                TableInfo menuFound = TableInfo.read(db, "ted_menu");
                if(!menuExpected.equals(menuFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "ted_menu(com.calrorix.sms.model.TedMenu).\n Expected:\n" + menuExpected + "\n Found:\n" + menuFound);
                }

                HashMap recordColumns = new HashMap(3);
                recordColumns.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
                recordColumns.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                recordColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                TableInfo recordExpected = new TableInfo("ted_record", recordColumns, new HashSet(0), new HashSet(0));
                TableInfo recordFound = TableInfo.read(db, "ted_record");
                if(!recordExpected.equals(recordFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "ted_record(com.calrorix.sms.model.TedRecord).\n Expected:\n" + recordExpected + "\n Found:\n" + recordFound);
                }

                HashMap ipFailColumns = new HashMap(10);
                // AUTOINCREMENT does not appear in TableInfo, so id is checked only as a not-null
                // INTEGER at key position 1, the same as a plain integer primary key.
                ipFailColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                ipFailColumns.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0, null, 1));
                ipFailColumns.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
                ipFailColumns.put("event", new TableInfo.Column("event", "INTEGER", true, 0, null, 1));
                ipFailColumns.put("eventResult", new TableInfo.Column("eventResult", "INTEGER", true, 0, null, 1));
                ipFailColumns.put("eventTime", new TableInfo.Column("eventTime", "INTEGER", true, 0, null, 1));
                ipFailColumns.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0, null, 1));
                ipFailColumns.put("ruleId", new TableInfo.Column("ruleId", "TEXT", false, 0, null, 1));
                ipFailColumns.put("tplId", new TableInfo.Column("tplId", "TEXT", false, 0, null, 1));
                ipFailColumns.put("openType", new TableInfo.Column("openType", "TEXT", false, 0, null, 1));
                TableInfo ipFailExpected = new TableInfo("ip_callback_fail_data", ipFailColumns, new HashSet(0), new HashSet(0));
                TableInfo ipFailFound = TableInfo.read(db, "ip_callback_fail_data");
                if(!ipFailExpected.equals(ipFailFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "ip_callback_fail_data(com.calrorix.sms.model.IpMsgReportEntity).\n Expected:\n" + ipFailExpected + "\n Found:\n" + ipFailFound);
                }

                HashMap ipCallbackColumns = new HashMap(3);
                ipCallbackColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                ipCallbackColumns.put("eventTime", new TableInfo.Column("eventTime", "INTEGER", true, 0, null, 1));
                ipCallbackColumns.put("callbackInfo", new TableInfo.Column("callbackInfo", "TEXT", false, 0, null, 1));
                TableInfo ipCallbackExpected = new TableInfo("ip_callback", ipCallbackColumns, new HashSet(0), new HashSet(0));
                TableInfo ipCallbackFound = TableInfo.read(db, "ip_callback");
                if(!ipCallbackExpected.equals(ipCallbackFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "ip_callback(com.calrorix.sms.model.IpCallbackEntity).\n Expected:\n" + ipCallbackExpected + "\n Found:\n" + ipCallbackFound);
                }

                HashMap tedFailColumns = new HashMap(13);
                tedFailColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                tedFailColumns.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0, null, 1));
                tedFailColumns.put("ruleId", new TableInfo.Column("ruleId", "TEXT", false, 0, null, 1));
                tedFailColumns.put("tplId", new TableInfo.Column("tplId", "TEXT", false, 0, null, 1));
                tedFailColumns.put("event", new TableInfo.Column("event", "INTEGER", true, 0, null, 1));
                tedFailColumns.put("result", new TableInfo.Column("result", "INTEGER", true, 0, null, 1));
                tedFailColumns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                tedFailColumns.put("simId", new TableInfo.Column("simId", "TEXT", false, 0, null, 1));
                tedFailColumns.put("plmn", new TableInfo.Column("plmn", "TEXT", false, 0, null, 1));
                tedFailColumns.put("shortUrl", new TableInfo.Column("shortUrl", "TEXT", false, 0, null, 1));
                tedFailColumns.put("smsTime", new TableInfo.Column("smsTime", "INTEGER", true, 0, null, 1));
                tedFailColumns.put("tplTime", new TableInfo.Column("tplTime", "INTEGER", true, 0, null, 1));
                tedFailColumns.put("eventTime", new TableInfo.Column("eventTime", "INTEGER", true, 0, null, 1));
                TableInfo tedFailExpected = new TableInfo("ted_callback_fail_data", tedFailColumns, new HashSet(0), new HashSet(0));
                TableInfo tedFailFound = TableInfo.read(db, "ted_callback_fail_data");
                if(!tedFailExpected.equals(tedFailFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "ted_callback_fail_data(com.calrorix.sms.model.TedMsgReportEntity).\n Expected:\n" + tedFailExpected + "\n Found:\n" + tedFailFound);
                }

                // Reached only when all seven tables match, so the open goes ahead.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8bfe0952cab52622c97976d49613f2c6", "febae969a9a55a7cf691824f8f000182");
        // The context comes from the DatabaseConfiguration; the Kotlin intrinsic throws at once if
        // it is null rather than later inside the builder.
        Context context = config.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // The file name and RoomOpenHelper callback go into the helper configuration, and the
        // factory from the DatabaseConfiguration builds the actual SQLite helper, so the caller
        // chooses the helper implementation.
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(openHelper).build();
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    /**
     * No automatic migrations are declared, so moving between schema versions relies on whatever
     * Migration objects the DatabaseConfiguration holds.
     */
    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList();
    }

    /**
     * Returns an empty set because no auto-migration spec classes must be supplied.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Double-checked locking: the unlocked read serves the common case, and the second null check
     * under the lock makes sure two threads racing past the first check build only one
     * TedChannelDao_Impl.
     */
    @Override
    public TedChannelDao channelDao() {
        if(_tedChannelDao != null) {
            return _tedChannelDao;
        }

        synchronized(this) {
            if(_tedChannelDao == null) {
                _tedChannelDao = new TedChannelDao_Impl(this);
            }
            return _tedChannelDao;
        }
    }

    /**
     * Same lazy, locked creation as channelDao; every getter locks on this database object, so
     * creating one DAO briefly blocks creation of the others.
     */
    @Override
    public IpCallbackDao ipCallbackDao() {
        if(_ipCallbackDao != null) {
            return _ipCallbackDao;
        }

        synchronized(this) {
            if(_ipCallbackDao == null) {
                _ipCallbackDao = new IpCallbackDao_Impl(this);
            }
            return _ipCallbackDao;
        }
    }

    /**
     * Same lazy, locked creation; the cached IpMsgReportDao_Impl is returned on every later call.
     */
    @Override
    public IpMsgReportDao ipMsgReportDao() {
        if(_ipMsgReportDao != null) {
            return _ipMsgReportDao;
        }

        synchronized(this) {
            if(_ipMsgReportDao == null) {
                _ipMsgReportDao = new IpMsgReportDao_Impl(this);
            }
            return _ipMsgReportDao;
        }
    }

    /**
     * Same lazy, locked creation for the menu DAO.
     */
    @Override
    public TedMenuDao menuDao() {
        if(_tedMenuDao != null) {
            return _tedMenuDao;
        }

        synchronized(this) {
            if(_tedMenuDao == null) {
                _tedMenuDao = new TedMenuDao_Impl(this);
            }
            return _tedMenuDao;
        }
    }

    /**
     * Same lazy, locked creation for the message DAO.
     */
    @Override
    public TedMessageDao messageDao() {
        if(_tedMessageDao != null) {
            return _tedMessageDao;
        }

        synchronized(this) {
            if(_tedMessageDao == null) {
                _tedMessageDao = new TedMessageDao_Impl(this);
            }
            return _tedMessageDao;
        }
    }

    /**
     * Same lazy, locked creation for the record DAO.
     */
    @Override
    public TedRecordDao recordDao() {
        if(_tedRecordDao != null) {
            return _tedRecordDao;
        }

        synchronized(this) {
            if(_tedRecordDao == null) {
                _tedRecordDao = new TedRecordDao_Impl(this);
            }
            return _tedRecordDao;
        }
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because deleting every row and vacuuming can take a
        // long time.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All seven deletes run in one transaction, so a failure part way leaves every table
            // unchanged rather than partly emptied.
            super.beginTransaction();
            db.execSQL("DELETE FROM `ted_message`");
            db.execSQL("DELETE FROM `ted_channel`");
            db.execSQL("DELETE FROM `ted_menu`");
            db.execSQL("DELETE FROM `ted_record`");
            db.execSQL("DELETE FROM `ip_callback_fail_data`");
            db.execSQL("DELETE FROM `ip_callback`");
            db.execSQL("DELETE FROM `ted_callback_fail_data`");
            // Marks success only after the last delete; if any delete throws, endTransaction in
            // the finally block rolls the whole batch back.
            super.setTransactionSuccessful();
        }
        finally {
            // Transaction end, checkpoint and vacuum sit in finally so they run even when a delete
            // fails.
            super.endTransaction();
            // A FULL write-ahead-log checkpoint copies committed changes into the main file before
            // the vacuum; the query cursor is closed at once because only the side effect is
            // wanted.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open, for example when this method was called inside one.
            if(!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Same lazy, locked creation for the report DAO.
     */
    @Override
    public TedMsgReportDao tedMsgReportDao() {
        if(_tedMsgReportDao != null) {
            return _tedMsgReportDao;
        }

        synchronized(this) {
            if(_tedMsgReportDao == null) {
                _tedMsgReportDao = new TedMsgReportDao_Impl(this);
            }
            return _tedMsgReportDao;
        }
    }

    /**
     * Maps each DAO interface to the converter classes its implementation asks for, so Room can
     * check that every needed converter was supplied when the database was built.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap converters = new HashMap();
        converters.put(TedMessageDao.class, TedMessageDao_Impl.getRequiredConverters());
        converters.put(TedChannelDao.class, TedChannelDao_Impl.getRequiredConverters());
        converters.put(TedMenuDao.class, TedMenuDao_Impl.getRequiredConverters());
        converters.put(TedRecordDao.class, TedRecordDao_Impl.getRequiredConverters());
        converters.put(IpMsgReportDao.class, IpMsgReportDao_Impl.getRequiredConverters());
        converters.put(TedMsgReportDao.class, TedMsgReportDao_Impl.getRequiredConverters());
        converters.put(IpCallbackDao.class, IpCallbackDao_Impl.getRequiredConverters());
        return converters;
    }
}
