package com.calrorix.sms.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.calrorix.sms.model.IpHostEntity;
import com.calrorix.sms.model.IpMsgEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.IpMsgDao;

/**
 * Writes and reads back cached IP messages and hosts through IpMessageDB.get(..).ipMsgDao().
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IpMessageDBTest {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        instanceField().set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        IpMessageDB db = (IpMessageDB) instanceField().get(null);
        if (db != null) {
            db.close();
        }
        instanceField().set(null, null);
        worker.shutdownNow();
    }

    private static Field instanceField() throws Exception {
        Field field = IpMessageDB.class.getDeclaredField("instance");
        field.setAccessible(true);
        return field;
    }

    private <T> T onWorker(Callable<T> task) throws Exception {
        return worker.submit(task).get();
    }

    @Test
    public void storesMessagesAndHosts() throws Exception {
        final IpMsgDao dao = IpMessageDB.get(context).ipMsgDao();

        final IpMsgEntity msg = new IpMsgEntity();
        msg.msgId = "m-1";
        msg.from = "svc-1";
        msg.receiver = "13800000000";
        msg.msgType = 2;
        msg.sendTime = 100L;
        msg.originBody = "{\"a\":1}";
        long id = onWorker(() -> dao.insertMsg(msg));
        assertTrue(id > 0);

        IpMsgEntity read = onWorker(() -> dao.queryMsg("m-1"));
        assertNotNull(read);
        assertEquals((int) id, read.id);
        assertEquals("svc-1", read.getFrom());
        assertEquals("13800000000", read.receiver);
        assertEquals(2, read.getMsgType());
        assertEquals(100L, read.sendTime);
        assertNull(onWorker(() -> dao.queryMsg("m-2")));

        final IpHostEntity older = new IpHostEntity();
        older.serviceId = "svc-1";
        older.name = "Old";
        older.timestamp = 1L;
        older.vip = true;
        final IpHostEntity newer = new IpHostEntity();
        newer.serviceId = "svc-1";
        newer.name = "New";
        newer.timestamp = 2L;
        newer.block = true;
        onWorker(() -> dao.insertHost(older));
        onWorker(() -> dao.insertHost(newer));

        IpHostEntity host = onWorker(() -> dao.queryHost("svc-1"));
        assertNotNull(host);
        assertEquals("New", host.getName());
        assertTrue(host.isBlock());
        assertNull(onWorker(() -> dao.queryHost("svc-2")));
    }
}
