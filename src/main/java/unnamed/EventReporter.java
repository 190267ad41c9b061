package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.calrorix.sms.db.IpCallbackDao;
import com.calrorix.sms.model.IpCallbackEntity;
import com.calrorix.sms.model.IpCallbackInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * IP message callbacks (receive, render, click, save and download states of a push message): each
 * one is stored in the ip_callback table and uploaded in batches to ip/sm/callbackBatch; the
 * server answers with the ids it took, which IpServiceTask deletes before onBatchHandled sends the
 * next batch. Callbacks older than seven days are dropped unsent.
 */
public final class EventReporter {
    private static final String TAG = "IpBatchCallbackManager";
    private static final int BATCH_SIZE = 50;
    private static final long BATCH_DELAY = 5000L;
    private static final long EXPIRE_TIME = TimeUnit.DAYS.toMillis(7);
    private static volatile EventReporter instance;

    public volatile IpCallbackDao callbackDao;
    private final Handler handler;
    private final AtomicBoolean uploading = new AtomicBoolean(false);
    private final Runnable uploadTask = this::upload;

    /** The body of ip/sm/callbackBatch. */
    public static final class BatchRequest {
        @SerializedName("callbacks")
        public final List<IpCallbackEntity> callbacks;

        public BatchRequest(List<IpCallbackEntity> callbacks) {
            this.callbacks = callbacks;
        }
    }

    private EventReporter() {
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    private IpCallbackDao dao() {
        IpCallbackDao dao = callbackDao;
        if (dao == null) {
            Context context = TedSdkLauncher.SdkRuntime.appContext;
            if (context == null) {
                return null;
            }
            dao = DaoFactory.getIpCallbackDao(context);
            callbackDao = dao;
        }
        return dao;
    }

    /** Stores one callback (ids from IpMessageHelper.buildBundle) and schedules an upload. */
    public void report(StateEvent event, Bundle bundle) {
        if (event == null) {
            return;
        }
        final IpCallbackInfo info = new IpCallbackInfo();
        long now = System.currentTimeMillis();
        info.setEvent(event.event);
        info.setResult(event.result);
        info.setErrorCode(event.errorCode);
        info.setEventTime(now);
        info.setExtendInfo(event.extendInfo);
        if (bundle != null) {
            info.setMsgId(bundle.getString("msgId"));
            info.setRuleId(bundle.getString("ruleId"));
            info.setTplId(bundle.getString("tplId"));
            info.setOpenType(bundle.getString("openType"));
        }
        Context context = TedSdkLauncher.SdkRuntime.appContext;
        if (context != null) {
            info.setDeviceId(DeviceUtil.getDeviceIdentifier(context));
        }
        final IpCallbackEntity entity = new IpCallbackEntity();
        entity.setEventTime(now);
        entity.setCallbackInfo(info);
        Logger2.of(TAG).info("report event:" + event.event + " result:" + event.result + " errorCode:" + event.errorCode);
        handler.post(() -> {
            IpCallbackDao dao = dao();
            if (dao == null) {
                Logger2.of(TAG).warn("report dropped, no database yet");
                return;
            }
            try {
                dao.insert(entity);
            } catch (Throwable t) {
                Logger2.of(TAG).error("insert callback error:" + t);
                return;
            }
            startReport(BATCH_DELAY);
        });
    }

    /** Uploads the stored callbacks after the delay; a pending upload is moved, not repeated. */
    public void startReport(long delayMs) {
        handler.removeCallbacks(uploadTask);
        handler.postDelayed(uploadTask, delayMs);
    }

    /** The ids the server took have been deleted: send the next batch if any is left. */
    public void onBatchHandled() {
        uploading.set(false);
        IpCallbackDao dao = callbackDao;
        handler.post(() -> {
            List<IpCallbackEntity> rest = dao == null ? null : dao.query(1);
            if (rest != null && !rest.isEmpty()) {
                startReport(0L);
            }
        });
    }

    private void upload() {
        IpCallbackDao dao = dao();
        ApiClient client = IpMessageHelper.service;
        if (dao == null || client == null) {
            Logger2.of(TAG).info("upload skipped, sdk not ready");
            return;
        }
        if (!uploading.compareAndSet(false, true)) {
            return;
        }
        try {
            dao.deleteExpired(System.currentTimeMillis() - EXPIRE_TIME);
            List<IpCallbackEntity> batch = dao.query(BATCH_SIZE);
            if (batch == null || batch.isEmpty()) {
                uploading.set(false);
                return;
            }
            Logger2.of(TAG).info("ipBatchCallback_9049|upload size => " + batch.size());
            long start = System.currentTimeMillis();
            client.api.callbackBatch(new BatchRequest(batch))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .subscribe(new IpServiceTask(this, start, 1), error -> {
                        uploading.set(false);
                        Logger2.of(TAG).warn("ipBatchCallback_9049|upload error " + error);
                    });
        } catch (Throwable t) {
            uploading.set(false);
            Logger2.of(TAG).error("upload callbacks error:" + t);
        }
    }
}
