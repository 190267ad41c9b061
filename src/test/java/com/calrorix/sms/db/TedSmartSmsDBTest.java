package com.calrorix.sms.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.model.TedMenu;
import com.calrorix.sms.model.TedMessage;
import com.calrorix.sms.model.TedRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Opens TedSmartSmsDB through TedSmartSmsDB.get over a database left at schema 1, so every
 * migration up to 9 runs and Room validates the result, then reads and writes through the DAOs.
 * Room refuses DAO calls on the main thread, so they run on a worker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TedSmartSmsDBTest {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        resetInstance();
    }

    @After
    public void tearDown() throws Exception {
        TedSmartSmsDB db = (TedSmartSmsDB) instanceField().get(null);
        if (db != null) {
            db.close();
        }
        resetInstance();
        worker.shutdownNow();
    }

    private static Field instanceField() throws Exception {
        Field field = TedSmartSmsDB.class.getDeclaredField("instance");
        field.setAccessible(true);
        return field;
    }

    private static void resetInstance() throws Exception {
        instanceField().set(null, null);
    }

    private <T> T onWorker(Callable<T> task) throws Exception {
        return worker.submit(task).get();
    }

    /**
     * The tables as they were at schema version 1, before any migration added a column.
     */
    private void createVersion1() {
        File file = context.getDatabasePath("ted_smart_sms.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE `ted_message` (`id` INTEGER NOT NULL, `number` TEXT, `type` INTEGER NOT NULL, `date` INTEGER NOT NULL, `service` TEXT, `sub_id` INTEGER NOT NULL, `body` TEXT, `flag` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `ext1` TEXT, `ext2` TEXT, `ext3` TEXT, `ext4` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE `ted_channel` (`number` TEXT NOT NULL, `name` TEXT, `logo` TEXT, `id` TEXT, `expires` INTEGER NOT NULL, `vip` INTEGER NOT NULL, `vip_page` TEXT, `bg_url` TEXT, `flag` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
        db.execSQL("CREATE TABLE `ted_menu` (`number` TEXT NOT NULL, `shop_id` TEXT NOT NULL, `value` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`number`))");
        db.execSQL("CREATE UNIQUE INDEX `index_ted_menu_shop_id` ON `ted_menu` (`shop_id`)");
        db.execSQL("CREATE TABLE `ted_record` (`tag` TEXT NOT NULL, `data` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`tag`))");
        db.execSQL("INSERT INTO ted_message (id, number, type, date, service, sub_id, body, flag, mode) VALUES (7, '10086', 1, 1000, 'svc', 0, 'hello', 8, 0)");
        db.execSQL("INSERT INTO ted_message (id, number, type, date, service, sub_id, body, flag, mode) VALUES (8, '000001234', 1, 2000, NULL, 0, 'dropped', 0, 0)");
        db.execSQL("INSERT INTO ted_channel (number, name, logo, id, expires, vip, vip_page, bg_url, flag, timestamp) VALUES ('10086', 'Carrier', NULL, 'shop1', 0, 0, NULL, NULL, 0, 5)");
        db.execSQL("INSERT INTO ted_menu (number, shop_id, value, timestamp) VALUES ('10086', 'shop1', '{}', 5)");
        db.execSQL("INSERT INTO ted_record (tag, data, timestamp) VALUES ('tag1', 'data1', 1)");
        db.setVersion(1);
        db.close();
    }

    @Test
    public void migratesFromVersion1AndReadsWritesThroughDaos() throws Exception {
        createVersion1();
        final TedSmartSmsDB db = TedSmartSmsDB.Companion.get(context);

        // Rows from schema 1 survive with the defaults the migrations gave the new columns.
        TedMessage kept = onWorker(() -> db.messageDao().query(7L));
        assertNotNull(kept);
        assertEquals("hello", kept.getBody());
        assertEquals("", kept.getCode());
        assertEquals(1, kept.getMsgType());
        assertEquals("", kept.getTo());
        // Migration 5 to 6 deletes the numbers starting with 000001.
        assertNull(onWorker(() -> db.messageDao().query(8L)));

        TedChannel channel = onWorker(() -> db.channelDao().query("10086"));
        assertNotNull(channel);
        assertEquals("Carrier", channel.getName());
        assertEquals("shop1", channel.getShopId());
        assertEquals("", channel.getLogoPath());

        TedMenu menu = onWorker(() -> db.menuDao().query("10086", "shop1"));
        assertNotNull(menu);
        assertEquals("{}", menu.getValue());
        assertEquals(1, menu.getMsgType());

        TedRecord record = onWorker(() -> db.recordDao().query("tag1"));
        assertNotNull(record);
        assertEquals("data1", record.getData());
        // Tables created by migrations 6 to 8 are there and empty.
        assertTrue(onWorker(() -> db.ipCallbackDao().query(10)).isEmpty());

        // Insert, query by key, update and delete.
        final TedMessage message = new TedMessage(9L, "95555", 1, 3000L, null, 1, "code 1234", 0, 0,
                null, null, null, null, "", 1, "", "org-9", "");
        assertEquals(9L, (long) onWorker(() -> db.messageDao().insert(message)));
        onWorker(() -> {
            db.messageDao().updateCode(9L, "1234");
            return null;
        });
        TedMessage updated = onWorker(() -> db.messageDao().queryIpMsgByOrigMsgId("org-9"));
        assertNotNull(updated);
        assertEquals("1234", updated.getCode());
        assertEquals("code 1234", updated.getBody());
        assertEquals(1, (int) onWorker(() -> db.messageDao().deleteMsgById(9L)));
        assertNull(onWorker(() -> db.messageDao().query(9L)));
    }
}
