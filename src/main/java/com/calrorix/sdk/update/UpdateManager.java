/*
 * Keeps resource updates in step with network state and user policy, using static state shared by
 * every method. initResources sets up the record DAO, the host client, the three model resolvers
 * and any pending update saved earlier, but only when updateLock's init guard lets it proceed.
 * scheduleCheck asks isUpdateDisabled whether to stop everything or to start a check and a
 * repeating timer. checkUpdate lets only one check run at a time through checkRunning, which
 * onDownloadFinished resets. tryDownload drops items already applied, saves the rest as the
 * TedUpdate record, downloads them one by one and gives each file to DownloadHandler, which
 * applies it and records its tag and id.
 */
package com.calrorix.sdk.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.hihonor.intelligentmessage.R;
import com.calrorix.service.update.model.Update;
import com.calrorix.sms.db.TedRecordDao;
import com.calrorix.sms.model.EntitiesKt;
import com.calrorix.sms.model.TedModelResolver;
import com.calrorix.sms.model.TedRecord;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AimSdk;
import unnamed.AppUtils2;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.CallbackObserver;

import unnamed.CardPatchHolder;
import unnamed.DaoFactory;
import androidx.room.RoomDatabase;
import io.reactivex.rxjava3.internal.functions.Functions;
import unnamed.DeviceSetup;
import unnamed.EventBus;
import unnamed.FileDownloader;
import unnamed.FileUtils;
import unnamed.ExpiringLock;
import unnamed.Logger2;
import unnamed.MediaPatchFactory;
import unnamed.AimInitHelper;
import unnamed.RecordKeyBuilder;
import unnamed.ServiceRespMapper;
import unnamed.SmartSmsPrefs;
import unnamed.SmartSmsStateTask;
import unnamed.TaskRunnable;
import unnamed.TedButtonConstants;
import unnamed.TedParserFacade;
import unnamed.TedPatchManager;
import unnamed.TedSdkLauncher;
import unnamed.UpdateCallbacks;
import unnamed.UpdateDownloads;
import unnamed.UpdateEvent;
import unnamed.UpdateLogger;
import unnamed.ScheduledTask;
import unnamed.UpdaterLog;
import unnamed.ZipUtils;

public final class UpdateManager {
    /**
     * initResources only proceeds when beginInit returns true and marks success or failure on this
     * lock afterwards; network and startup tasks are run through AppUtils2.runWithLock with it.
     */
    public static final ExpiringLock updateLock = new ExpiringLock("TedUpdater", false);
    /**
     * 0 when no check is in flight and 1 while one is; checkUpdate sets it with compareAndSet(0,
     * 1) and onDownloadFinished clears it with compareAndSet(1, 0).
     */
    public static final AtomicInteger checkRunning = new AtomicInteger(0);
    public static TedRecordDao recordDao;
    public static RecordKeyBuilder updateClient;
    public static TedModelResolver mainResolver;
    public static TedModelResolver patchResolver;
    public static TedModelResolver cardResolver;
    /**
     * Cache subdirectory ted_res; every download target must resolve inside it.
     */
    public static File resDir;
    /**
     * Observer of the running check; stopUpdate disposes it, which runs the doOnDispose
     * CancelUpdateTask.
     */
    public static CallbackObserver checkDisposable;
    /**
     * Interval subscription from startTimer; while it is set and not disposed, startTimer does
     * nothing.
     */
    public static Disposable timerDisposable;
    /**
     * Update whose items are not all applied yet, mirrored in the TedUpdate record so it survives
     * a restart; initResources restores it and scheduleCheck resumes it.
     */
    public static volatile Update pendingUpdate;
    // 0: no network, 1: unmetered, 2: metered
    public static volatile int netCapability = 0;
    // 0: never update, 1: only on unmetered networks
    public static volatile int updatePolicy = 0;
    public static UpdaterLog.OverseasListener simCardListener;
    /**
     * A capability change is turned into 1 for unmetered or 2 otherwise and handed to
     * SmartSmsStateTask under updateLock; on loss the value comes from
     * UpdateLogger.getNetworkType() rather than a fixed one.
     */
    public static final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            int i;
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)) {
                i = 1;
            } else {
                i = 2;
            }
            AppUtils2.runWithLock(updateLock, new SmartSmsStateTask(i, 0));
        }

        @Override
        public final void onLost(Network network) {
            super.onLost(network);
            AppUtils2.runWithLock(updateLock, new SmartSmsStateTask(UpdateLogger.getNetworkType(), 0));
        }
    };

    /**
     * Clears UpdateDownloads.updateHelper, then disposes the check and the timer and nulls both
     * fields, so later calls can start new ones; startTimer would otherwise skip while a live
     * timer remains.
     */
    public static void stopUpdate() {
        UpdateDownloads.updateHelper.clear();
        if (checkDisposable != null && !checkDisposable.isDisposed()) {
            DisposableHelper.dispose(checkDisposable);
            checkDisposable = null;
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * Returns at once if a check is already running. With randomDelay the index is emitted after 0
     * to 599 seconds on the io scheduler, because nextInt(600) excludes 600. The chain is
     * flat-mapped through UpdateCallbacks 1, and UpdateResultHandler 0 and 1 receive the success
     * value and the error.
     */
    public static void checkUpdate(UpdateChecker updateChecker, boolean randomDelay) {
        if (!checkRunning.compareAndSet(0, 1)) {
            Logger2.get("TedUpdater").info("checkUpdate index:" + updateChecker.getIndex() + ", already started.");
            return;
        }
        Logger2.get("TedUpdater").info("checkUpdate start index:" + updateChecker.getIndex());
        Single rx = Single.just(updateChecker.getIndex());
        if (randomDelay) {
            int delaySeconds = (new Random()).nextInt(600);
            Logger2.logWithValue("Check update delay second:", delaySeconds, Logger2.get("TedUpdater"));
            rx = rx.delay(delaySeconds, TimeUnit.SECONDS, Schedulers.io());
        } else {
            Logger2.get("TedUpdater").info("Check update no need delay.");
        }
        Single guarded = rx.flatMap(new UpdateCallbacks(1)).subscribeOn(Schedulers.io())
                .doOnDispose(new CancelUpdateTask(updateChecker));
        CallbackObserver observer = new CallbackObserver<>(new UpdateResultHandler(updateChecker, 0), new UpdateResultHandler(updateChecker, 1));
        guarded.subscribe(observer);
        // Stored after subscribing so stopUpdate can cancel the in-flight check.
        checkDisposable = observer;
    }

    /**
     * Does nothing unless updateLock.beginInit() returns true. Any Throwable during setup marks
     * the init failed and is logged, while fields set before the failure keep their values. On
     * success the init is marked done before ScheduledTask 2 and then ScheduledTask 1 run under
     * the lock.
     */
    @SuppressLint("CheckResult")
    public static void initResources(Context context) {
        if (updateLock.beginInit()) {
            updatePolicy = SmartSmsPrefs.getSupportNetworkType();
            try {
                String string = context.getString(R.string.sms_res_update_host);
                updateClient = new RecordKeyBuilder(string);
                recordDao = DaoFactory.getRecordDao(context);
                RoomDatabase database = DaoFactory.getDatabase(context);

                // Records returned by queryLikeInfixTag(".") are each passed to TaskRunnable 14
                // inside their own database transaction.
                for (TedRecord tedRecord : recordDao.queryLikeInfixTag(".")) {
                    database.runInTransaction(new TaskRunnable(14, tedRecord, recordDao));
                }

                UpdateChecker.init(context);
                TedRecord query = recordDao.query("TedUpdate");
                if (query != null) {
                    // A saved pending update that no longer parses is deleted, so the bad JSON is
                    // not read again on each start.
                    try {
                        pendingUpdate = EntitiesKt.getGson().fromJson(query.getData(), Update.class);
                    } catch (Exception e) {
                        recordDao.delete("TedUpdate");
                    }
                }

                // Download root; tryDownload resolves every item path against it.
                resDir = new File(context.getCacheDir(), "ted_res");
                if (!resDir.exists()) {
                    resDir.mkdirs();
                }

                File file = context.getFilesDir();
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Each resolver is read only if its gate can be taken with a zero timeout, so init
                // never waits, and a busy gate leaves that resolver null. Nested gates are
                // released in finally blocks in reverse order.
                TedModelResolver mainResolver = null;
                if (AimSdk.aimLogger.acquireWithTimeout(0L)) {
                    try {
                        if (AimInitHelper.initGate.acquireWithTimeout(0L)) {
                            try {
                                mainResolver = MediaPatchFactory.resolver;
                            } finally {
                                AimInitHelper.initGate.release();
                            }
                        }
                    } finally {
                        AimSdk.aimLogger.release();
                    }
                }

                UpdateManager.mainResolver = mainResolver;
                TedModelResolver patchResolver = null;
                if (TedButtonConstants.logger.acquireWithTimeout(0L)) {
                    try {
                        patchResolver = TedPatchManager.getModelResolver();
                    } finally {
                        TedButtonConstants.logger.release();
                    }
                }

                UpdateManager.patchResolver = patchResolver;
                TedModelResolver cardResolver = null;
                if (CardPatchHolder.initGate.acquireWithTimeout(0L)) {
                    try {
                        cardResolver = CardPatchHolder.resolver;
                    } finally {
                        CardPatchHolder.initGate.release();
                    }
                }

                UpdateManager.cardResolver = cardResolver;
                updateLock.markInitSuccess();
                AppUtils2.runWithLock(updateLock, new ScheduledTask(2));
                AppUtils2.runWithLock(updateLock, new ScheduledTask(1));
            } catch (Throwable e) {
                updateLock.markInitFailed();
                Logger2.get("TedUpdater").error("TedResUpdater init error:", e);
            }

        }
    }

    /**
     * Checks run in order: device not ready, overseas, policy 0, no network, then policy 1 on a
     * metered network. For example, policy 1 with netCapability 1 passes and policy 1 with 2 is
     * blocked, while any other nonzero policy passes on either network type.
     */
    public static boolean isUpdateDisabled() {
        boolean isReady = DeviceSetup.isReady(TedSdkLauncher.SdkRuntime.appContext);
        if (!isReady) {
            return true;
        } else if (UpdaterLog.isOverseas()) {
            Logger2.get("TedUpdater").info("Update disabled, because currently overseas.");
            return true;
        } else if (updatePolicy == 0) {
            Logger2.get("TedUpdater").info("Network dissatisfied, because user set \"Don't Update\".");
            return true;
        } else if (netCapability == 0) {
            Logger2.get("TedUpdater").info("Network dissatisfied, net capability is none");
            return true;
        } else if (updatePolicy == 1 && netCapability == 2) {
            Logger2.get("TedUpdater").info("Network dissatisfied, because only wifi can update.");
            return true;
        } else {
            return false;
        }
    }

    @SuppressLint("CheckResult")
    public static void scheduleCheck() {
        // When disabled, any running check and timer are cancelled.
        if (isUpdateDisabled()) {
            stopUpdate();
        } else {
            UpdateChecker updateChecker;
            try {
                // If no checker can be obtained, nothing is scheduled.
                updateChecker = UpdateChecker.get();
            } catch (Throwable e) {
                return;
            }

            long elapse = updateChecker.elapse();
            long period = updateChecker.getPeriod();
            // If expired, a check runs now, with a random delay only when the checker's index is
            // above 0, and the timer's first tick waits one full period. Otherwise the first tick
            // waits the remaining time.
            if (updateChecker.isExpired(elapse)) {
                checkUpdate(updateChecker, updateChecker.getIndex() > 0);
                startTimer(period, period);
            } else {
                startTimer(updateChecker.remaining(elapse), period);
                // A pending update left from before is handed to UpdateResultHandler 2 on the io
                // scheduler without a new check; errors go to the default error consumer.
                if (pendingUpdate != null) {
                    Single.just(pendingUpdate).map(new UpdateResultHandler(updateChecker, 2))
                            .subscribeOn(Schedulers.io()).subscribe(new CallbackObserver<>(new UpdateCallbacks(4), Functions.ERROR_CONSUMER));
                }
            }
        }

    }

    /**
     * Delay and period are in milliseconds; each tick goes to UpdateCallbacks 2 and errors go to
     * UpdateCallbacks 3.
     */
    public static void startTimer(long delay, long period) {
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            String delayText = " After " + Logger2.formatDuration(delay) + " to check update.";
            Logger2.get("TedUpdater").info("Timer start running." + delayText);
            timerDisposable = Observable.interval(delay, period, TimeUnit.MILLISECONDS).subscribe(new UpdateCallbacks(2), new UpdateCallbacks(3));
        }
    }

    /**
     * Needs recordDao and resDir from initResources. The first loop removes items whose tag record
     * already holds the same id, which DownloadHandler stores after a successful apply, so those
     * items were applied earlier.
     */
    public static void tryDownload(Update update, UpdateChecker updateChecker) {
        Logger2.get("TedUpdater").info("tryDownload previous index:" + updateChecker.getIndex() + " current index:" + update.index);
        Iterator itX = update.iterator();

        // Skip items whose recorded id already matches
        while (itX.hasNext()) {
            Update.Item item = (Update.Item) itX.next();
            TedRecord record = recordDao.query(item.tag);
            if (record != null && item.id.equals(record.getData())) {
                itX.remove();
            }
        }

        // Nothing is left to fetch, so this finishes at once, which saves the new index and frees
        // checkRunning.
        if (update.isEmpty()) {
            onDownloadFinished(update);
        } else {
            // Saved before any download, so an interrupted run can be resumed from the TedUpdate
            // record.
            pendingUpdate = update;
            recordDao.insert(new TedRecord("TedUpdate", EntitiesKt.getGson().toJson(update), update.timestamp));
            DownloadHandler downloadHandler = new DownloadHandler();
            downloadHandler.update = update;

            // isUpdateDisabled is checked again before each item, so a policy or network change
            // stops the loop; items not reached stay incomplete and are saved again by
            // onDownloadFinished.
            for (Iterator itY = update.iterator(); itY.hasNext() && !isUpdateDisabled(); ) {
                Update.Item item = (Update.Item) itY.next();
                File file = new File(resDir, item.filePath);
                // Canonical paths keep an item such as "../x" from escaping resDir; skipped items
                // are never marked completed, so they stay pending.
                if (!isWithinDir(resDir, file)) {
                    Logger2.get("TedUpdater").warn("Skip item, path outside resource dir[" + item.filePath + "]");
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }

                // Downloads to a sibling file whose name is built from the target name and
                // ".cache". blockingSubscribe makes items download one at a time on this thread,
                // and the observer gets both files and the handler.
                File file1 = new File(file.getParentFile(), ServiceRespMapper.concat(file.getName(), ".cache"));
                Observable.create(new FileDownloader(0, item.url, file1)).observeOn(Schedulers.io()).blockingSubscribe(new UpdateDownloads.DownloadObserver(item, file1, file, downloadHandler));
            }

            onDownloadFinished(update);
        }

    }

    /**
     * The trailing separator stops a sibling such as ted_res2 from matching the ted_res prefix;
     * any IOException counts as outside.
     */
    private static boolean isWithinDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Drops items marked completed. If none remain, the pending state and its record are cleared
     * and the index is saved; otherwise the remaining items are saved for a later attempt.
     * checkRunning is freed in both cases.
     */
    public static void onDownloadFinished(Update update) {
        ListIterator<Update.Item> itX = update.iterator();

        while (itX.hasNext()) {
            if (itX.next().completed) {
                itX.remove();
            }
        }

        if (update.isEmpty()) {
            Logger2.get("TedUpdater").info("Download success, index=" + update.index);
            pendingUpdate = null;
            recordDao.delete("TedUpdate");
            UpdateChecker.saveIndexAndTimestamp(update.index);
        } else {
            pendingUpdate = update;
            recordDao.insert(new TedRecord("TedUpdate", EntitiesKt.getGson().toJson(update), update.timestamp));

            ListIterator<Update.Item> itY = update.iterator();

            while (itY.hasNext()) {
                Update.Item item = itY.next();
                Logger2.get("TedUpdater").debug(item.filePath + " download failed, next time will try again.");
            }
        }

        checkRunning.compareAndSet(1, 0);
    }

    /**
     * Applies one downloaded file; tryDownload sets update before passing the handler to each
     * DownloadObserver.
     */
    public static final class DownloadHandler {
        public Update update;

        public final void onFileDownloaded(Update.Item item, File file) {
            Logger2.get("TedUpdater").debug(item.filePath + " download success.");
            // 1: media archive, 2: patch archive, 3: parser config, 4: card patch archive, 5: single patch file
            int type = 0;
            if(item.filePath.startsWith("patch_")){
                type = 2;
            }else if(item.filePath.startsWith("card_patch")){
                type = 4;
            }else if(item.filePath.contains("media")){
                type = 1;
            }else if(item.filePath.contains("baolongconfig")){
                type = 3;
            }else{
                type = 5;
            }
            boolean result = false;
            try {
                boolean updated = switch (type) {
                    case 1, 2, 4 -> {
                        // Archives are unpacked into a new unique directory, whose canonical path
                        // goes to the matching resolver, and the directory's contents are deleted
                        // afterwards.
                        File dir = FileUtils.createUniqueDir(file);
                        if (dir == null) {
                            Logger2.get("TedUpdater").warn("Make dir error[" + FileUtils.getCanonicalPathOrEmpty(file) + "]");
                            yield false;
                        } else {
                            ZipUtils.unzip(file, dir);
                            boolean updateSuccess;
                            if (type == 2) {
                                updateSuccess = patchResolver.onUpdateFiles(dir.getCanonicalPath());
                            } else if (type == 4) {
                                updateSuccess = cardResolver.onUpdateFiles(dir.getCanonicalPath());
                            } else {
                                updateSuccess = UpdateManager.mainResolver.onUpdateFiles(dir.getCanonicalPath());
                            }
                            FileUtils.deleteDirContents(dir);
                            yield updateSuccess;
                        }
                    }
                    case 3 -> {
                        boolean updateSuccess = TedParserFacade.parseFile(file);
                        yield updateSuccess;
                    }
                    case 5 -> {
                        yield UpdateManager.patchResolver.onUpdateFile(file);
                    }
                    default -> {
                        yield false;
                    }
                };
                // Tag and id are recorded only after a successful apply, which is what
                // tryDownload's first loop matches to skip the item next time.
                if (updated) {
                    UpdateManager.recordDao.insert(new TedRecord(item.tag, item.id, System.currentTimeMillis()));
                }
                result = updated;
            } catch (Exception e) {
                Logger2.get("TedUpdater").error("Update[" + file.getName() + "] file error:", e);
            } finally {
                // The downloaded file is removed whether applying worked, failed or threw.
                if (file.exists()) {
                    file.delete();
                }
            }
            // Set even when applying failed, so onDownloadFinished drops the item from the pending
            // update.
            item.completed = true;

            // Only for the white-list file, an UpdateEvent carrying the update index is posted,
            // with "01" on success or "02" otherwise, including after an exception.
            if (item.filePath != null && item.filePath.endsWith("aim_white_list.dat")) {
                EventBus.post(new UpdateEvent(update.index, result ? "01" : "02"));
            }

        }
    }

}
