package unnamed;

import com.calrorix.sms.db.TedRecordDao;
import com.calrorix.sms.model.AimAck;
import com.calrorix.sms.model.EntitiesKt;
import com.calrorix.sms.model.TedRecord;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.core.Single;

/**
 * Acks that could not be sent. They are kept in memory and in the "TedAimAck" record, so a
 * restart does not lose them, and are sent again through AimSdk.reportAck after a delay. An ack
 * that fails again comes back here through the send's error handler.
 */
public final class AimAckCache {
    public static final String RECORD_TAG = "TedAimAck";
    /** At most this many acks are kept; the oldest is dropped first. */
    public static final int MAX_SIZE = 100;
    public static final long RESEND_DELAY_SECONDS = 60L;

    private static volatile AimAckCache instance;

    private final LinkedList<AimAck> acks = new LinkedList<>();
    private final AtomicBoolean resendPending = new AtomicBoolean(false);
    private boolean loaded;

    public static AimAckCache getInstance() {
        if (instance == null) {
            synchronized (AimAckCache.class) {
                if (instance == null) {
                    instance = new AimAckCache();
                }
            }
        }
        return instance;
    }

    public synchronized void add(AimAck ack) {
        if (ack == null) {
            return;
        }
        load();
        if (acks.size() >= MAX_SIZE) {
            acks.removeFirst();
        }
        acks.add(ack);
    }

    /** Writes the pending acks to the record, or removes the record when none is pending. */
    public synchronized void save() {
        TedRecordDao dao = AimSdk.recordDao;
        if (dao == null) {
            return;
        }
        try {
            if (acks.isEmpty()) {
                dao.delete(RECORD_TAG);
            } else {
                dao.insert(new TedRecord(RECORD_TAG, EntitiesKt.getGson().toJson(acks), System.currentTimeMillis()));
            }
        } catch (Throwable t) {
            Logger2.of("TedAimSdk").warn("save ack cache error:" + t);
        }
    }

    /** Only one resend is pending at a time; further calls before it runs do nothing. */
    public void scheduleResend() {
        if (!resendPending.compareAndSet(false, true)) {
            return;
        }
        Single.timer(RESEND_DELAY_SECONDS, TimeUnit.SECONDS, io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(tick -> resend(), error -> {
                    resendPending.set(false);
                    Logger2.of("TedAimSdk").warn("resend ack error:" + error);
                });
    }

    private void resend() {
        resendPending.set(false);
        List<AimAck> pending;
        synchronized (this) {
            load();
            pending = new ArrayList<>(acks);
            acks.clear();
            save();
        }
        Logger2.of("TedAimSdk").info("resend ack size:" + pending.size());
        for (AimAck ack : pending) {
            AimSdk.reportAck(ack, AimSdk.ackCallback);
        }
    }

    /** Reads the stored acks once, ahead of the ones added in this process. */
    private void load() {
        if (loaded) {
            return;
        }
        TedRecordDao dao = AimSdk.recordDao;
        if (dao == null) {
            return;
        }
        loaded = true;
        try {
            TedRecord record = dao.query(RECORD_TAG);
            if (record != null) {
                List<AimAck> stored = EntitiesKt.getGson().fromJson(record.getData(),
                        new TypeToken<List<AimAck>>() { }.getType());
                if (stored != null) {
                    acks.addAll(0, stored);
                }
            }
        } catch (Throwable t) {
            Logger2.of("TedAimSdk").warn("load ack cache error:" + t);
            dao.delete(RECORD_TAG);
        }
    }
}
