package com.hihonor.hm.remoteconfig.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import com.hihonor.hm.remoteconfig.entity.ConfigItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.ConfigStore;

/**
 * Opens RemoteConfigDatabase the way the remote-config store does (main-thread queries allowed,
 * both migrations) over a schema 1 file, then writes, reads back and clears through the DAO.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigDatabaseTest {
    private static final String NAME = "RemoteConfig.db_test";
    private Context context;
    private RemoteConfigDatabase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (db != null) {
            db.close();
        }
    }

    @Test
    public void migratesAndStoresConfigItems() {
        File file = context.getDatabasePath(NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE RemoteConfigs (configKey TEXT, configValue TEXT)");
        old.execSQL("INSERT INTO RemoteConfigs (configKey, configValue) VALUES ('a', '1')");
        // A row that breaks the new table's NOT NULL rule is left out; the others are kept.
        old.execSQL("INSERT INTO RemoteConfigs (configKey, configValue) VALUES ('n', NULL)");
        old.setVersion(1);
        old.close();

        db = Room.databaseBuilder(context, RemoteConfigDatabase.class, NAME)
                .allowMainThreadQueries()
                .addMigrations(RemoteConfigDatabase.MIGRATION_1_2, RemoteConfigDatabase.MIGRATION_2_3)
                .build();
        ConfigStore store = db.getDatabase();

        ArrayList<ConfigItem> migrated = store.getAll();
        assertEquals(1, migrated.size());
        assertEquals("a", migrated.get(0).getKey());
        assertEquals("1", migrated.get(0).getValue());
        assertNull(migrated.get(0).getGroupName());

        // insertAll replaces the row of a key already stored.
        store.insertAll(Arrays.asList(new ConfigItem("a", "2", "g"), new ConfigItem("b", "3", null)));
        HashMap<String, String> values = new HashMap<>();
        for (ConfigItem item : store.getAll()) {
            values.put(item.getKey(), item.getValue());
        }
        assertEquals(2, values.size());
        assertEquals("2", values.get("a"));
        assertEquals("3", values.get("b"));

        store.clear();
        assertTrue(store.getAll().isEmpty());
    }
}
