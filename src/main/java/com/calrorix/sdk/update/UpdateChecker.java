package com.calrorix.sdk.update;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calrorix.sms.db.TedRecordDao;
import com.calrorix.sms.model.EntitiesKt;
import com.calrorix.sms.model.TedRecord;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.CallbackObserver;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.DaoFactory;
import unnamed.ExpiringLock;

/**
 * Persisted schedule for update checks: index, creation time and period, stored as JSON in one
 * TedRecord under TAG. get() and saveIndexAndTimestamp depend on the lock state opened by init().
 */
class UpdateChecker {
    public static final int DELAY_SECONDS = 10 * 60; // 10 minutes
    private static final String LOG_TAG = "UpdateChecker";
    private static final String TAG = "TedUpdater";
    private static final boolean debug = false;
    private static final long FIRST_UPDATE_DELAY_MILLIS = TimeUnit.HOURS.toMillis(2L); // 2 hours
    private static final long UPDATE_PERIOD_MILLIS = TimeUnit.HOURS.toMillis(2L); // 2 hours
    private static final ExpiringLock lockState = new ExpiringLock(LOG_TAG, false);

    private static TedRecordDao recordDao;
    private static UpdateChecker updateChecker;

    private final int index;
    private final long timestamp;
    private final long period;

    private UpdateChecker(int index, long timestamp, long period) {
        this.index = index;
        this.timestamp = timestamp;
        this.period = period;
    }

    /**
     * Stamps the checker with the current time and inserts it. recordDao must already be set by
     * loadChecker.
     */
    private static UpdateChecker buildAndSaveChecker(int index, long period) {
        UpdateChecker checker = new UpdateChecker(index, System.currentTimeMillis(), period);
        String json = EntitiesKt.getGson().toJson(checker);
        TedRecord record = new TedRecord(TAG, json, checker.timestamp);
        recordDao.insert(record);
        return checker;
    }

    /**
     * A missing record starts with FIRST_UPDATE_DELAY_MILLIS. An unreadable record, or one with a
     * zero period or timestamp, is replaced by a fresh UPDATE_PERIOD_MILLIS checker. The returned
     * 0 is ignored.
     */
    static Integer loadChecker(Context context) {
        recordDao = DaoFactory.getRecordDao(context);
        TedRecord record = recordDao.query(TAG);
        if (record == null) {
            updateChecker = buildAndSaveChecker(0, FIRST_UPDATE_DELAY_MILLIS);
        } else {
            try {
                UpdateChecker checker = EntitiesKt.getGson().fromJson(record.getData(), UpdateChecker.class);
                if (checker.period != 0 && checker.timestamp != 0) {
                    updateChecker = checker;
                }
            } catch (Exception ignored) {

            }
        }
        if (updateChecker == null) {
            updateChecker = buildAndSaveChecker(0, UPDATE_PERIOD_MILLIS);
        }
        return 0;
    }

    static void unlockOnSuccess(Integer result) {
        lockState.markInitSuccess();
    }

    static void unlockOnError(Throwable throwable) {
        lockState.markInitFailed();
    }

    public static void saveIndexAndTimestamp(int index) {
        long delay = UPDATE_PERIOD_MILLIS;
        // When acquireWithTimeout(0) returns false, nothing is saved and the previous checker
        // stays in use.
        if (lockState.acquireWithTimeout(0)) {
            try {
                Random random = new Random();
                // Adds 0 to 599 seconds of jitter. For example, wait 300 gives 7,200,000 + 300,000
                // = 7,500,000 ms.
                int wait = random.nextInt(DELAY_SECONDS); // random in 10 minutes
                delay = delay + wait * 1000;
                updateChecker = buildAndSaveChecker(index, delay);
            } finally {
                lockState.release();
            }
        }
    }

    /**
     * Throws IllegalStateException when the lock cannot be acquired, for example if init() has not
     * completed.
     */
    public synchronized static UpdateChecker get() {
        if (lockState.acquireWithTimeout(0)) {
            try {
                return updateChecker;
            } finally {
                lockState.release();
            }
        } else {
            throw new IllegalStateException("UpdateIndex not call init method");
        }
    }

    @SuppressLint("CheckResult")
    public static void init(Context ctx) {
        // Only the call for which beginInit() returns true starts a load; other calls return here.
        if (!lockState.beginInit()) {
            return;
        }
        // Load the saved checker in the background, then open the gate for get()
        Single.just(ctx).map(UpdateChecker::loadChecker)
                .subscribeOn(Schedulers.io())
                .subscribe(new CallbackObserver<>(UpdateChecker::unlockOnSuccess, UpdateChecker::unlockOnError));
    }

    /**
     * Returns the time since this UpdateChecker was last updated, in millis.
     */
    public long elapse() {
        // Based on wall-clock time, so it goes negative if the clock is set back.
        return System.currentTimeMillis() - this.timestamp;
    }

    /**
     * Returns if checking for updates should be executed, based on the time given as elapsedTime.
     *
     * @param elapsedTime Time elapsed, in millis.
     * @return true if checking for updates should be executed, false otherwise.
     */
    public boolean isExpired(long elapsedTime) {
        // For example, a period of 7,200,000 ms is expired at an elapsed time of exactly
        // 7,200,000.
        return elapsedTime >= period;
    }

    /**
     * Returns the amount of time remaining before checking for updates should be executed, based
     * on the time given as elapsedTime.
     *
     * @param elapsedTime Time elapsed, in millis.
     * @return Time remaining, 0 if negative value.
     */
    public long remaining(long elapsedTime) {
        // Clamped at zero. For example, a period of 7,500,000 and an elapsed time of 8,000,000
        // give 0, not -500,000.
        return Math.max(0, period - elapsedTime);
    }

    public int getIndex() {
        return index;
    }

    public long getPeriod() {
        return period;
    }

}
