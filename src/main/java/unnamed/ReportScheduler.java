package unnamed;

import android.content.Context;

import com.calrorix.sms.db.TedMsgReportDao;
import com.calrorix.sms.db.TedSmartSmsDB;
import com.calrorix.sms.model.TedMsgReportEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Resends the AIM receipts whose report failed earlier (table ted_callback_fail_data): started by
 * the secondary init and again after each acknowledged report. One run at a time on its own
 * thread, and at most one pending; a new schedule replaces the pending one. Each run sends up to
 * BATCH_SIZE receipts through AimSdk.saveReportSync, deletes those the server took and those
 * older than EXPIRE_TIME, and schedules the next batch when more may be left. Nothing is sent
 * while the device is not ready or overseas.
 */
public final class ReportScheduler {
    private static final String TAG = "TedReportScheduler";
    private static final int BATCH_SIZE = 20;
    private static final long NEXT_BATCH_DELAY = 3000L;
    private static final long EXPIRE_TIME = TimeUnit.DAYS.toMillis(7);
    private static volatile ReportScheduler instance;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> pending;

    private ReportScheduler() {
    }

    public static ReportScheduler getInstance() {
        if (instance == null) {
            synchronized (ReportScheduler.class) {
                if (instance == null) {
                    instance = new ReportScheduler();
                }
            }
        }
        return instance;
    }

    public void start(long delayMillis) {
        scheduleAfter(delayMillis);
    }

    public synchronized void scheduleAfter(long delayMillis) {
        if (pending != null && !pending.isDone()) {
            pending.cancel(false);
        }
        pending = executor.schedule(this::resend, Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
    }

    private void resend() {
        Context context = TedSdkLauncher.SdkRuntime.appContext;
        if (context == null || !DeviceSetup.isReady(context) || UpdaterLog.isOverseas()) {
            Logger2.tag(TAG).info("resend skipped, not ready or overseas");
            return;
        }
        try {
            TedMsgReportDao dao = TedSmartSmsDB.Companion.get(context).tedMsgReportDao();
            dao.deleteExpired(System.currentTimeMillis() - EXPIRE_TIME);
            List<TedMsgReportEntity> entities = dao.query(BATCH_SIZE);
            if (entities == null || entities.isEmpty()) {
                return;
            }
            ArrayList<Long> sent = new ArrayList<>();
            for (TedMsgReportEntity entity : entities) {
                try {
                    if (AimSdk.saveReportSync(entity)) {
                        sent.add(entity.id);
                    }
                } catch (Throwable t) {
                    Logger2.logThrowable("resend report error:", t, Logger2.tag(TAG));
                }
            }
            if (!sent.isEmpty()) {
                dao.batchDelete(sent);
            }
            Logger2.tag(TAG).info("resend reports:" + sent.size() + "/" + entities.size());
            // A full batch that all went through may have more behind it; a failure waits for the
            // next start or acknowledged report.
            if (entities.size() == BATCH_SIZE && sent.size() == entities.size()) {
                scheduleAfter(NEXT_BATCH_DELAY);
            }
        } catch (Throwable t) {
            Logger2.logThrowable("resend reports error:", t, Logger2.tag(TAG));
        }
    }
}
