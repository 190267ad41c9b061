/*
 * Opens the SQLite file "hianalytics_data.db" at schema version 2 and defines its schema of four
 * tables (processes, tagTypes, idsInfo, events) and two indexes. Each connection gets write-ahead
 * logging and synchronous NORMAL in onConfigure, which runs before onCreate or onUpgrade. Upgrades
 * from version 1 add the _reqId column to events, while downgrades only log. Failures in table
 * creation and configuration are logged and not thrown.
 */
package com.hihonor.hianalytics.event;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.hianalytics.util.SystemUtils;

import unnamed.ServiceRespMapper;
import unnamed.UpdateCallbacks;

class EventSqliteHelper extends SQLiteOpenHelper {
    private static final String TAG = "EventSqliteHelper";

    public EventSqliteHelper() {
        // Raising the version from 2 makes the framework call onUpgrade with the stored version as
        // oldVersion.
        this(SystemUtils.getContext(), "hianalytics_data.db", null, 2);
    }

    public EventSqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private void createTables(SQLiteDatabase database) {
        try {
            // IF NOT EXISTS lets these statements rerun on an existing schema without failing.
            database.execSQL("CREATE TABLE IF NOT EXISTS processes (_id INTEGER PRIMARY KEY AUTOINCREMENT,_cTime INTEGER NOT NULL DEFAULT 0,_pName TEXT NOT NULL UNIQUE)");
            database.execSQL("CREATE TABLE IF NOT EXISTS tagTypes (_id INTEGER PRIMARY KEY AUTOINCREMENT,_ttpId INTEGER NOT NULL,_cTime INTEGER NOT NULL DEFAULT 0,_tag TEXT NOT NULL,_type INTEGER NOT NULL DEFAULT 0)");
            database.execSQL("CREATE TABLE IF NOT EXISTS idsInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,_iiTtId INTEGER NOT NULL,_cTime INTEGER NOT NULL DEFAULT 0,_appId TEXT NOT NULL,_url TEXT NOT NULL,_priority INTEGER NOT NULL DEFAULT 0,_idsInfoHash INTEGER NOT NULL DEFAULT 0,_idsInfo TEXT NOT NULL)");
            database.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY AUTOINCREMENT,_eTtId INTEGER NOT NULL,_eIdsId INTEGER NOT NULL,_cTime INTEGER NOT NULL DEFAULT 0,_cTimeZone TEXT,_uTime INTEGER NOT NULL DEFAULT 0,_evtId TEXT NOT NULL,_sourceType INTEGER NOT NULL DEFAULT 0,_size INTEGER NOT NULL DEFAULT 0,_cnt TEXT NOT NULL,_state INTEGER NOT NULL DEFAULT 0,_sPId INTEGER NOT NULL DEFAULT 0,_sId TEXT,_reqId TEXT,_sState INTEGER NOT NULL DEFAULT 0)");
            // Because this index is unique, inserting a second tagTypes row with the same _tag,
            // _type and _ttpId fails.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS ttpIdIndex ON tagTypes (_tag,_type,_ttpId)");
            // This index is not unique, so repeated idsInfo combinations are allowed.
            database.execSQL("CREATE INDEX IF NOT EXISTS iiTtIdIndex ON idsInfo (_appId,_url,_idsInfoHash,_iiTtId)");
            EventLog.debug(TAG, "onCreate db=" + database);
        } catch (Throwable throwable) {
            UpdateCallbacks.logDesensitized(throwable, new StringBuilder("onCreate db=").append(database).append(",failE="), TAG);
        }
    }

    private void setDefaultMode(SQLiteDatabase database) {
        try {
            database.execSQL("PRAGMA synchronous = NORMAL");
        } catch (Throwable throwable) {
            UpdateCallbacks.logDesensitized(throwable, new StringBuilder("setDefaultMode db=").append(database).append(",failE="), TAG);
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase database) {
        super.onConfigure(database);
        try {
            database.enableWriteAheadLogging();
            setDefaultMode(database);
            EventLog.debug(TAG, "onConfigure db=" + database);
        } catch (Throwable throwable) {
            UpdateCallbacks.logDesensitized(throwable, new StringBuilder("onConfigure db=").append(database).append(",failE="), TAG);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        createTables(database);
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        StringBuilder newBuilderWithInts = ServiceRespMapper.newBuilderWithInts("onDowngrade oldVersion=", ",newVersion=", ",db=", oldVersion, newVersion);
        newBuilderWithInts.append(database);
        EventLog.warn(TAG, newBuilderWithInts.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        StringBuilder newBuilderWithInts = ServiceRespMapper.newBuilderWithInts("onUpgrade oldVersion=", ",newVersion=", ",db=", oldVersion, newVersion);
        newBuilderWithInts.append(database);
        EventLog.warn(TAG, newBuilderWithInts.toString());
        // Only version 1 lacks _reqId. For example, 1 to 2 adds the column, but 2 to 3 returns
        // here without changes.
        if (oldVersion != 1) {
            return;
        }
        // Fresh installs already get _reqId from createTables. This statement is not in a try
        // block, so a failure here propagates out of onUpgrade.
        database.execSQL("ALTER TABLE  events ADD COLUMN _reqId");
    }
}
