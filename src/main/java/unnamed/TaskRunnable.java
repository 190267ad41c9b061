/*
 * Runs one deferred action picked by an integer code, casting the shared target and argument
 * fields to whatever types that code expects. Instances are built with a code and two objects and
 * then posted to handlers or executors. Some branches chain further instances: code 0 posts code 1
 * to the presenter's main handler, and codes 6 and 7 submit code 13 to store an event. The larger
 * branches poll download and install status, resolve DNS hosts with fallback servers and caching,
 * and persist tracking events in SQLite before reporting them in real time or in timed batches.
 * Other branches rekey a stored record, chain a serial executor, or forward a callback to a static
 * helper.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.base.dialog.InstallNotifyActivity;
import com.hihonor.adsdk.base.widget.base.BaseAdView;
import com.hihonor.adsdk.base.widget.web.WebCommonActivity;
import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.dlinstall.state.DIDownloadPausedState;
import com.hihonor.dlinstall.state.DIDownloadSuccessState;
import com.hihonor.dlinstall.state.DIDownloadingState;
import com.hihonor.dlinstall.state.DIInstallingState;
import com.hihonor.dlinstall.state.DINoneState;
import com.hihonor.dlinstall.state.DIState;
import com.hihonor.dlinstall.state.DIWaitingState;
import com.calrorix.sms.db.TedRecordDao;
import com.calrorix.sms.model.AimApp;
import com.calrorix.sms.model.TedRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import androidx.core.os.HandlerCompat;

public final class TaskRunnable implements Runnable {

    /**
     * type selects the switch branch in run; target and argument are cast there per branch, so
     * pairing a code with objects of other types makes run throw ClassCastException.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * General constructor: the caller must supply the target and argument types that the chosen
     * code casts to.
     */
    public TaskRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Fixes the code at 13 (store and report a tracking item). The context goes into argument and
     * the item into target, which is the order the code 13 branch reads them back in.
     */
    public TaskRunnable(Context context, DotItem dotItem) {
        this.type = 13;
        this.argument = context;
        this.target = dotItem;
    }

    /**
     * Each case ends with return, so exactly one branch runs per call; any unlisted code falls to
     * the default forwarding branch.
     */
    @Override
    public final void run() {
        // Declared outside the switch but only used by the code 4 fallback path, where it stays
        // null unless a filtered host list is built.
        ArrayList<String> hostList = null;
        switch (this.type) {
            case 0:
                AimAppPresenter aimAppPresenter = (AimAppPresenter) this.target;
                ArrayList<String> pkgNames = new ArrayList<>();
                AimApp aimApp = aimAppPresenter.app;
                pkgNames.add(aimApp.getPkgName());
                Logger2.of("TedAimAppDIPresenter").info("Start getStatuses");
                long currentTimeMillis = System.currentTimeMillis();
                Context context = (Context) this.argument;
                // Queries a single-package list. The elapsed time is logged around the call so
                // slow status lookups show up in the log.
                List<DIState> statuses = DownloadInstallClient.getStatuses(context, pkgNames);
                Logger2.of("TedAimAppDIPresenter").info("End getStatuses time:" + (System.currentTimeMillis() - currentTimeMillis));
                // On a null or empty result the method returns without posting anything, so the
                // presenter's onSuccess is not called for this poll.
                if (statuses == null || statuses.isEmpty()) {
                    Logger2.of("TedAimAppDIPresenter").warn("getStatuses return null or empty");
                    return;
                }
                // Only index 0 is read, because exactly one package name was queried.
                DIState diState = statuses.get(0);
                String pkgName = aimApp.getPkgName();
                String id = aimAppPresenter.tpl.getId();
                Logger2.of("TedAimAppDIPresenter").info("Query state:" + diState.getClass().getSimpleName() + " tplId:" + id);
                // Progress is always 0 from this path; fields a branch does not assign keep the
                // builder's defaults.
                DownloadStateInfo.Builder stateBuilder = DownloadStateInfo.newBuilder();
                stateBuilder.progress = 0;
                // Maps each library state to a numeric code: downloading 2 (with speed), paused 4,
                // installing 6, and waiting 5 (which also copies the waiting sub-state).
                if (diState instanceof DIDownloadingState) {
                    DIDownloadingState downloadingState = (DIDownloadingState) diState;
                    stateBuilder.state = 2;
                    stateBuilder.pkgName = downloadingState.getPkgName();
                    stateBuilder.downloadedBytes = downloadingState.getCurrSize();
                    stateBuilder.totalBytes = downloadingState.getTotalSize();
                    stateBuilder.taskType = downloadingState.getTaskType();
                    stateBuilder.speed = downloadingState.getSpeed();
                } else if (diState instanceof DIDownloadPausedState) {
                    DIDownloadPausedState pausedState = (DIDownloadPausedState) diState;
                    stateBuilder.state = 4;
                    stateBuilder.pkgName = pausedState.getPkgName();
                    stateBuilder.downloadedBytes = pausedState.getCurrSize();
                    stateBuilder.totalBytes = pausedState.getTotalSize();
                    stateBuilder.taskType = pausedState.getTaskType();
                } else if (diState instanceof DIInstallingState) {
                    DIInstallingState installingState = (DIInstallingState) diState;
                    stateBuilder.state = 6;
                    stateBuilder.pkgName = installingState.getPkgName();
                } else if (diState instanceof DIWaitingState) {
                    DIWaitingState waitingState = (DIWaitingState) diState;
                    stateBuilder.state = 5;
                    stateBuilder.pkgName = waitingState.getPkgName();
                    stateBuilder.downloadedBytes = waitingState.getCurrSize();
                    stateBuilder.totalBytes = waitingState.getTotalSize();
                    stateBuilder.taskType = waitingState.getTaskType();
                    stateBuilder.subState = waitingState.getState();
                } else {
                    // Success, none and unrecognised states share this branch. The assignments
                    // after the inner if replace the success branch's state 3 and package name, so
                    // only its sizes and task type survive. Example: a success state for an
                    // installed package ends as state 7 with downloadedBytes equal to totalBytes.
                    if (diState instanceof DIDownloadSuccessState) {
                        DIDownloadSuccessState successState = (DIDownloadSuccessState) diState;
                        stateBuilder.state = 3;
                        stateBuilder.pkgName = successState.getPkgName();
                        stateBuilder.downloadedBytes = successState.getTotalSize();
                        stateBuilder.totalBytes = successState.getTotalSize();
                        stateBuilder.taskType = successState.getTaskType();
                    } else if (!(diState instanceof DINoneState)) {
                        Logger2.of("TedAimAppDIPresenter").warn("convert from Unknown State");
                    }
                    // the final state is decided by whether the app is already installed
                    stateBuilder.pkgName = pkgName;
                    boolean installed = AppInstallChecker.isInstalled(context, pkgName);
                    Logger2.of("TedAimAppDIPresenter").info("convert from tplId:" + id + " is installed:" + installed);
                    stateBuilder.state = installed ? 7 : 0;
                }
                DownloadStateInfo downloadStateInfo = new DownloadStateInfo(stateBuilder);
                // Hands the result back as code 1 on the presenter's main handler, so onSuccess
                // runs on that handler's thread instead of the worker that made the blocking
                // status call.
                AimAppPresenter.mainHandler.post(new TaskRunnable(1, aimAppPresenter, downloadStateInfo));
                return;
            case 1:
                ((AimAppPresenter) this.target).onSuccess((DownloadStateInfo) this.argument);
                return;
            // Codes 2, 8 and 16 only cast target and argument and pass them to a static method of
            // the named class.
            case 2:
                BaseAdView.a((BaseAdView) this.target, (Configuration) this.argument);
                return;
            case 3:
                // Reads position and item from the tracker and reports them together with the
                // tracker's owner, a fixed true flag and the string argument.
                ExpressAdTracker expressAdTracker = (ExpressAdTracker) this.target;
                int position = expressAdTracker.position;
                AppAdExpressItem expressItem = expressAdTracker.expressItem;
                ExpressAdTracker.report(expressAdTracker.owner, expressItem, position, true, (String) this.argument);
                return;
            case 4:
                // Batch resolution: first the configured resolver, then the fallback servers only
                // if the primary produced no usable record, then cache and announce whatever was
                // found.
                final DnsResolver2 dnsResolver2 = (DnsResolver2) this.target;
                final String[] hostArray = (String[]) this.argument;
                dnsResolver2.getClass();
                List<String> hosts = Arrays.asList(hostArray);
                ArrayList<DnsResolver3> servers = dnsResolver2.servers;
                List<String> allowedHosts = dnsResolver2.allowedHosts;
                List<DnsRecord> resolveAll = dnsResolver2.config.resolveAll(hosts);
                ArrayList<DnsRecord> records = new ArrayList<>(resolveAll.size());
                // A record with no IPs is announced as a failure and dropped. A usable record gets
                // the resolver's TTL when ttl is positive, by rebuilding it through its builder,
                // and is announced as a success.
                if (resolveAll.size() > 0) {
                    for (DnsRecord dnsRecord : resolveAll) {
                        if (!dnsRecord.ips.isEmpty()) {
                            if (dnsResolver2.ttl > 0) {
                                DnsRecord.DnsResultBuilder builder = dnsRecord.toBuilder();
                                builder.setTtl(dnsResolver2.ttl);
                                dnsRecord = new DnsRecord(builder);
                            }
                            dnsResolver2.notifyObservers(DnsEvent.DNS_SERVICE_SUCCESS, dnsRecord);
                            records.add(dnsRecord);
                        } else {
                            dnsResolver2.notifyObservers(DnsEvent.DNS_SERVICE_FAILURE, dnsRecord);
                        }
                    }
                }
                // Entered only when no primary record had IPs, including when the primary returned
                // an empty list.
                if (records.size() == 0) {
                    // fall back to the other servers, only for the allowed hosts
                    ArrayList<DnsRecord> fallbackRecords = null;
                    if (servers != null) {
                        if (hosts == null) {
                            hostList = null;
                        } else {
                            hostList = new ArrayList<>(hosts);
                            ArrayList<String> rejectedHosts = new ArrayList<>(hosts);
                            // When allowedHosts is null every requested host is kept. Otherwise
                            // only allowed hosts are retried; for hosts [a, b] and allowedHosts
                            // [b], only [b] goes to the servers.
                            if (allowedHosts != null) {
                                hostList.retainAll(allowedHosts);
                                rejectedHosts.removeAll(allowedHosts);
                                if (rejectedHosts.size() > 0) {
                                    rejectedHosts.toString();
                                }
                            }
                        }
                        if (hostList != null && hostList.size() != 0) {
                            // Servers are tried in list order. The first one returning a non-empty
                            // list ends the loop even if none of its records has IPs. A server
                            // returning nothing gets a failure event for each filtered host before
                            // the next server is tried.
                            for (DnsResolver3 server : servers) {
                                List<DnsRecord> serverRecords = server.resolveAll(hostList);
                                if (serverRecords.size() > 0) {
                                    fallbackRecords = new ArrayList<>(serverRecords.size());
                                    for (DnsRecord serverRecord : serverRecords) {
                                        if (!serverRecord.ips.isEmpty()) {
                                            if (dnsResolver2.ttl > 0) {
                                                DnsRecord.DnsResultBuilder serverBuilder = serverRecord.toBuilder();
                                                serverBuilder.setTtl(dnsResolver2.ttl);
                                                serverRecord = new DnsRecord(serverBuilder);
                                            }
                                            fallbackRecords.add(serverRecord);
                                            dnsResolver2.notifyObservers(DnsEvent.DNS_SERVICE_SUCCESS, serverRecord);
                                        } else {
                                            dnsResolver2.notifyObservers(DnsEvent.DNS_SERVICE_FAILURE, serverRecord);
                                        }
                                    }
                                    break;
                                }
                                for (String host : hostList) {
                                    dnsResolver2.notifyObservers(DnsEvent.DNS_SERVICE_FAILURE, DnsRecord.error(server.getType(), host));
                                }
                            }
                        }
                    }
                    // Replaces the empty primary list with the fallback result, which stays null
                    // when there are no servers, no allowed hosts, or no server answered.
                    records = fallbackRecords;
                }
                // Only usable records reach the cache, and each one saved also produces an
                // ANALYSIS event.
                if (records != null && records.size() > 0) {
                    dnsResolver2.cache.saveAll(records);
                    for (DnsRecord cachedRecord : records) {
                        dnsResolver2.notifyObservers(DnsEvent.ANALYSIS, cachedRecord);
                    }
                }
                return;
            case 5:
                DnsResolver2 singleResolver = (DnsResolver2) this.target;
                String singleHost = (String) this.argument;
                ArrayList<DnsResolver3> singleServers = singleResolver.servers;
                List<String> singleAllowedHosts = singleResolver.allowedHosts;
                // Single-host variant: the primary query first, and the allowed-host server
                // fallback only when that returns null.
                DnsRecord dnsRecordQueryPrimary = singleResolver.queryPrimary(singleHost);
                if (dnsRecordQueryPrimary == null) {
                    dnsRecordQueryPrimary = singleResolver.queryServers(singleServers, singleAllowedHosts, singleHost);
                }
                if (dnsRecordQueryPrimary != null) {
                    singleResolver.cache.saveAll(Collections.singletonList(dnsRecordQueryPrimary));
                }
                // The host leaves the pending set whether or not a record was found and cached.
                singleResolver.pendingHosts.remove(singleHost);
                return;
            case 6:
                TrackedMessage trackedMessage = (TrackedMessage) this.target;
                Context messageContext = (Context) this.argument;
                EventBus.trace("report All");
                // With no EventBus listener, neither the analytics event nor the stored copy is
                // produced.
                if (EventBus.listener != null) {
                    if (Analytics.instance != null) {
                        // The analytics call needs its own non-null instance check; when it is
                        // missing, an error is logged and the event is still stored below.
                        Analytics.instance.onEvent(trackedMessage.getEventName(), Analytics.toParams(trackedMessage.buildParams()));
                    } else {
                        Logger2.of("TedDotManager").error("Report all but analyticsInstance is null");
                    }
                    DotItem dotItem = new DotItem(trackedMessage);
                    if (messageContext != null) {
                        // Storage goes through code 13 on the dotting executor and is skipped when
                        // the context is null.
                        DottingManager.Pool.executor.submit(new TaskRunnable(messageContext, dotItem));
                    }
                }
                return;
            case 7:
                // Same gating as code 6, but the event is only stored and reported through the
                // dotting path, with no analytics call.
                AimAppEvent aimAppEvent = (AimAppEvent) this.target;
                Context eventContext = (Context) this.argument;
                EventBus.trace("report cloud");
                // When EventBus.listener is null, nothing is reported or stored.
                if (EventBus.listener != null) {
                    DotItem eventDotItem = new DotItem(aimAppEvent);
                    if (eventContext != null) {
                        DottingManager.Pool.executor.submit(new TaskRunnable(eventContext, eventDotItem));
                    }
                }
                return;
            case 8:
                InstallNotifyActivity.b((InstallNotifyActivity) this.target, (View) this.argument);
                return;
            case 9:
                // Room's multi-instance invalidation: local observers (not the remote ones)
                // hear of the tables another instance changed.
                ((androidx.room.InvalidationTracker) this.target).notifyObserversByTableNames((String[]) this.argument);
                return;
            case 10:
                OkHttpClient client = (OkHttpClient) this.target;
                Request request = (Request) this.argument;
                try {
                    // The call executes synchronously on the current thread. The response is
                    // closed straight away to release its connection and body, because only the
                    // side effect of the request is used.
                    client.newCall(request).execute().close();
                    return;
                } catch (IOException e) {
                    e.getMessage();
                    return;
                }
            case 11:
                ((ProfileInstallerInitializer) this.target).getClass();
                Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
                // The bound is max(1000, 1) = 1000, so the random part is 0 to 999 ms and the
                // total delay runs from 5000 to 5999 ms.
                int delay = new Random().nextInt(Math.max(1000, 1));
                // The context task with code 2 is posted to an asynchronous handler on the main
                // looper.
                handler.postDelayed(new ContextTask((Context) this.argument, 2), delay + 5000);
                return;
            case 12:
                ((androidx.core.content.res.ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 13:
                Context dotContext = (Context) this.argument;
                // Storing and reporting a tracking item. A failure to open the database is only
                // logged: the insert is skipped, but the real-time or batch reporting below still
                // runs.
                SQLiteOpenHelper dotHelper = DotDatabase.getInstance(dotContext);
                SQLiteDatabase writableDatabase = null;
                try {
                    writableDatabase = dotHelper.getWritableDatabase();
                } catch (Throwable openError) {
                    Log.e("TedDotDatabase", "During addDotItem method getWritableDatabase(): " + openError.getMessage(), openError);
                }
                DotItem savedItem = (DotItem) this.target;
                if (writableDatabase != null) {
                    ArrayList<DbRecord.Item> events = savedItem.events;
                    if (events != null && !events.isEmpty()) {
                        // The key is created lazily and written back into the item, so the later
                        // real-time map uses the same key as the stored rows.
                        if (TextUtils.isEmpty(savedItem.key)) {
                            savedItem.key = savedItem.createKey();
                        }
                        String dotKey = savedItem.key;
                        // The parent row holds the key and a count of 1.
                        ContentValues contentValues = new ContentValues(2);
                        contentValues.put("col_key", dotKey);
                        contentValues.put("col_count", Integer.valueOf(1));
                        try {
                            // The parent insert and all event rows share one transaction, so they
                            // are kept only if the loop finishes and setTransactionSuccessful is
                            // reached; endTransaction in finally rolls back otherwise.
                            writableDatabase.beginTransaction();
                            try {
                                writableDatabase.insertOrThrow("dot", null, contentValues);
                            } catch (SQLiteException ignored) {
                                // a row for this key may already exist
                            }
                            // Each event becomes one dot_time row linked by dot_id, with the
                            // event's key as event_time and its count as event_type.
                            for (DbRecord.Item event : savedItem.events) {
                                ContentValues timeValues = new ContentValues(3);
                                timeValues.put("dot_id", dotKey);
                                timeValues.put("event_time", event.key);
                                timeValues.put("event_type", Integer.valueOf(event.count));
                                writableDatabase.insert("dot_time", null, timeValues);
                            }
                            writableDatabase.setTransactionSuccessful();
                        } finally {
                            writableDatabase.endTransaction();
                        }
                    }
                }
                // Real-time items are reported at once as a one-entry map keyed by the item key,
                // and the method returns without the batch check. The item has still been stored
                // above when the database opened.
                if (savedItem.config.realtime) {
                    String realtimeType = DottingManager.realtimeType;
                    androidx.collection.ArrayMap paMap = new androidx.collection.ArrayMap(1);
                    if (TextUtils.isEmpty(savedItem.key)) {
                        savedItem.key = savedItem.createKey();
                    }
                    paMap.put(savedItem.key, savedItem);
                    DottingManager.report(dotContext, realtimeType, paMap);
                    return;
                }
                // Batch reporting is due only when the update flag is set and enough time has
                // passed since the stored timestamp.
                boolean updateEnabled = DottingManager.enabled.get();
                Logger2.of("TedDotting").info("dotting check update enabled:" + updateEnabled);
                long lastTimestamp = PrefsUtil.getPrefs(dotContext).getLong("dotting_timestamp", 0L);
                long elapsed = System.currentTimeMillis() - lastTimestamp;
                // A stored timestamp further ahead of the clock than the largest random offset
                // written below (four minutes) also counts as due. Both branches still need the
                // update flag to be set.
                if ((elapsed >= DottingManager.reportInterval || elapsed < -4L * 60000L) && updateEnabled) {
                    String batchType = DottingManager.batchType;
                    SQLiteOpenHelper readHelper = DotDatabase.getInstance(dotContext);
                    SQLiteDatabase readDatabase = null;
                    try {
                        // The same open-failure handling as the insert path applies here; a null
                        // database leaves map null.
                        readDatabase = readHelper.getWritableDatabase();
                    } catch (Throwable openError) {
                        Log.e("TedDotDatabase", "During getAllDotItems method getWritableDatabase(): " + openError.getMessage(), openError);
                    }
                    HashMap map = null;
                    if (readDatabase != null) {
                        Cursor cursor = null;
                        try {
                            // The join yields one row per stored event, so a key with several
                            // events appears on several rows.
                            cursor = readDatabase.rawQuery("SELECT dot.col_key,dot.col_count,dot_time.event_time,dot_time.event_type FROM dot, dot_time WHERE dot.col_key=dot_time.dot_id", null);
                            if (cursor != null && cursor.moveToFirst()) {
                                HashMap recordMap = new HashMap<>(cursor.getCount());
                                do {
                                    String string = cursor.getString(0);
                                    // Rows are grouped by key. The first row for a key builds the
                                    // record from the cursor, and each later row only appends an
                                    // item of event_time and event_type. Example: rows (k, t1, 1)
                                    // and (k, t2, 3) give one record for k with both events.
                                    if (recordMap.containsKey(string)) {
                                        ((DbRecord) recordMap.get(string)).items.add(new DbRecord.Item(cursor.getString(2), cursor.getInt(3)));
                                    } else {
                                        recordMap.put(string, DbRecord.fromCursor(cursor));
                                    }
                                } while (cursor.moveToNext());
                                map = recordMap;
                            }
                        } catch (Exception ignored) {
                        } finally {
                            if (cursor != null && !cursor.isClosed()) {
                                try {
                                    cursor.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                    // Report is called even when map is null, with no stored rows or after a query
                    // failure.
                    DottingManager.report(dotContext, batchType, map);
                    // nextInt(5) is 0 to 4, so the stored timestamp lands 0 to 4 minutes ahead of
                    // now. This is the range the -4 minute test above allows for. It is written
                    // after report returns, however that report went.
                    long nextTimestamp = System.currentTimeMillis() + new Random().nextInt(5) * 60000;
                    SharedPreferences.Editor editor = PrefsUtil.getPrefs(dotContext).edit();
                    editor.putLong("dotting_timestamp", nextTimestamp);
                    editor.apply();
                }
                return;
            case 14:
                TedRecord tedRecord = (TedRecord) this.target;
                // Rekeying: the record under its old tag is deleted first, then reinserted under
                // the key built from that tag, with the same data and timestamp.
                String key = tedRecord.getTag();
                TedRecordDao tedRecordDao = (TedRecordDao) this.argument;
                tedRecordDao.delete(key);
                String newKey = RecordKeyBuilder.build(key);
                long timestamp = tedRecord.getTimestamp();
                tedRecordDao.insert(new TedRecord(newKey, tedRecord.getData(), timestamp));
                return;
            case 15:
                Runnable runnable = (Runnable) this.target;
                SerialExecutor serialExecutor = (SerialExecutor) this.argument;
                // The finally clause makes scheduleNext run even when the wrapped task throws; the
                // exception still leaves run afterwards.
                try {
                    runnable.run();
                    return;
                } finally {
                    serialExecutor.scheduleNext();
                }
            case 16:
                WebCommonActivity.e((WebCommonActivity) this.target, (View) this.argument);
                return;
            // Codes 17 through 25 and the default only cast target and argument to the named types
            // and forward them to that class's static method.
            case 17:
                com.hihonor.adsdk.common.video.exo.b.a.C((com.hihonor.adsdk.common.video.exo.b.a) this.target, (Exception) this.argument);
                return;
            case 18:
                com.hihonor.adsdk.common.video.exo.c.a.C((com.hihonor.adsdk.common.video.exo.c.a) this.target, (Throwable) this.argument);
                return;
            case 19:
                com.hihonor.adsdk.base.i.a.a((com.hihonor.adsdk.base.i.a) this.target, (com.hihonor.adsdk.base.i.c) this.argument);
                return;
            case 20:
                com.hihonor.adsdk.base.init.b.a((com.hihonor.adsdk.base.init.b) this.target, (Context) this.argument);
                return;
            case 21:
                com.hihonor.adsdk.base.download.marketdownload.b.b((com.hihonor.adsdk.base.download.marketdownload.b) this.target,
                        (com.hihonor.adsdk.base.download.g) this.argument);
                return;
            case 22:
                com.hihonor.adsdk.common.video.i.b.b((com.hihonor.adsdk.common.video.i.b) this.target, (MediaPlayer) this.argument);
                return;
            case 23:
                com.hihonor.adsdk.app.AppAdLoadInnerImpl.notifyLoaded((com.hihonor.adsdk.app.AppAdLoadInnerImpl) this.target, (List) this.argument);
                return;
            case 24:
                com.hihonor.adsdk.common.video.h.j.e.a((com.hihonor.adsdk.common.video.h.j.e) this.target, (String) this.argument);
                return;
            case 25:
                com.hihonor.adsdk.base.init.f.b((com.hihonor.adsdk.base.init.f) this.target, (Context) this.argument);
                return;
            default:
                // Every code other than 0 to 25 ends here, so a code outside that range must carry
                // the target and argument types this call expects.
                com.hihonor.adsdk.common.video.f.b((com.hihonor.adsdk.common.video.f) this.target, (String) this.argument);
                return;
        }
    }
}
