/*
 * Holds the static state of the Aim feature: permitted link hosts, the time of the last host query
 * and the server's query interval, plus DAOs and a ServiceClient set from outside. initAimDomains
 * restores hosts and timing from the stored "TedAimSdk" record and starts a possibly delayed step
 * through a dispatcher; filterAimLinks then keeps only links whose URI host is in aimHosts.
 * reportAck and saveReportSync turn an ack or a stored report into an AimReportRequest and send it
 * through aimApi, asynchronously or blocking, each only after a non-waiting acquire on aimLogger
 * succeeds. recordDao must be set before initAimDomains, whose first line uses it unchecked.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.calrorix.sms.db.TedChannelDao;
import com.calrorix.sms.db.TedMessageDao;
import com.calrorix.sms.db.TedRecordDao;
import com.calrorix.sms.links.LinkSpec;
import com.calrorix.sms.model.AimAck;
import com.calrorix.sms.model.AimTpl;
import com.calrorix.sms.model.EntitiesKt;
import com.calrorix.sms.model.TedMsgReportEntity;
import com.calrorix.sms.model.TedRecord;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.SingleObserver;
import com.google.gson.reflect.TypeToken;

public final class AimSdk {

    /**
     * Epoch millis of the last domain query, restored from the stored record's timestamp; 0 means
     * no query is known, which lets queryDomainsFromServer go ahead.
     */
    public static long lastQueryTime;
    /**
     * Interval taken from the stored domain response; it decides whether initAimDomains delays its
     * start, and it is sent back in each DomainQueryRequest.
     */
    public static long queryInterval;
    /**
     * Minimum gap between domain queries, 8 hours or 28,800,000 ms.
     */
    public static final long cacheDuration = TimeUnit.HOURS.toMillis(8);
    /**
     * Hosts accepted by filterAimLinks; updateAimDomains replaces its whole content, and matching
     * is an exact, case-sensitive string comparison through contains.
     */
    public static final ArrayList aimHosts = new ArrayList();

    static {
        new TypeToken<List<String>>() {
        }.getType();
    }

    /**
     * Guards both report methods: each acquires it with timeout 0 and skips its work when that
     * fails.
     */
    public static final ExpiringLock aimLogger = new ExpiringLock("TedAimSdk", false);
    public static final RenderQueue<AimTpl> renderQueue = new RenderQueue<>(0, null, 32);
    public static final RenderQueue<AimTpl> sendQueue = RenderQueue.create(32);
    public static final TagLabel<Long> renderTag = new TagLabel<>("AimRender");

    public static ServiceClient aimApi;
    public static GlideLoader aimHelper;
    public static TedChannelDao channelDao;
    public static TedRecordDao recordDao;
    public static TedMessageDao messageDao;
    /**
     * Default observer for ack reports: on success it calls ReportScheduler's scheduleAfter(3000)
     * whatever the Boolean value is; on error it only logs.
     */
    public static final SingleObserver ackCallback = new SingleObserver() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onSuccess(Object o) {
            Boolean ret = (Boolean) o;
            ReportScheduler.getInstance().scheduleAfter(3000);
        }

        @Override
        public void onError(Throwable e) {
            Logger2.logError("send ack Error:", e, Logger2.of("TedAimSdk"));
        }
    };
    public static final TedActionDispatcher mainThreadRunner = new TedActionDispatcher(12);

    public static void initAimDomains() {
        // The record holds the last domain response as JSON; any throw while parsing or applying
        // it, such as a null result from fromJson, deletes the record so the bad copy is not read
        // again.
        TedRecord rec = AimSdk.recordDao.query("TedAimSdk");
        if (rec != null) try {
            String data = rec.getData();
            AimDomainResponse aimDomain = EntitiesKt.getGson().fromJson(data, AimDomainResponse.class);
            updateAimDomains(aimDomain.getDomains());
            // Restoring the timestamp lets queryDomainsFromServer skip the network while the
            // stored response is under 8 hours old.
            lastQueryTime = rec.getTimestamp();
            queryInterval = aimDomain.getQueryInterval();
        } catch (Throwable throwable) {
            AimSdk.recordDao.delete("TedAimSdk");
        }
        Single fu = Single.just("QueryDomain");
        // queryInterval stays 0 unless a stored response supplied one, so a first run queries
        // without delay; otherwise nextInt(600) picks 0 to 599 seconds, e.g. 245 waits about four
        // minutes on the io scheduler.
        if (AimSdk.queryInterval > 0) {
            // Spread the first query over up to ten minutes
            Random r = new Random();
            int realSecond = r.nextInt(600);
            ServiceRespMapper.logInfoWithCode("Try to query aim domain after seconds:", realSecond, Logger2.of("TedAimSdk"));
            fu = fu.delay(realSecond, TimeUnit.SECONDS, io.reactivex.rxjava3.schedulers.Schedulers.io());
        } else {
            Logger2.of("TedAimSdk").info("First query aim domain, no need delay.");
        }
        TedActionDispatcher msc = new TedActionDispatcher(17);
        Single scb = fu.map(msc);
        // Subscribing with no callbacks starts the chain; the Disposable is dropped and an error
        // goes to RxJava's global error handler.
        scb.subscribe();
    }

    public static List filterAimLinks(ArrayList linkSpecList) {
        if (linkSpecList.isEmpty())
            return Collections.emptyList();
        ArrayList result = new ArrayList();
        Iterator iterator = linkSpecList.iterator();
        while (iterator.hasNext()) {
            LinkSpec linkSpec = (LinkSpec) iterator.next();
            URI uri = null;
            try {
                uri = new URI(linkSpec.content);
            } catch (URISyntaxException e) {
                Logger2.of("TedAimSdk").warn("make aim links error:" + e);
            }
            if (uri != null) {
                String host = uri.getHost();
                if (aimHosts.contains(host)) {
                    result.add(linkSpec.link);
                }
            }
        }
        return result;
    }


    /**
     * Hashes "sdkVersion-plmn-msgId" with SHA-256 and returns it hex-encoded; e.g. plmn 46000 and
     * msgId 7 hash "<version>-46000-7", so the same message gets a new key after the SDK version
     * changes.
     */
    public static String buildDedupKey(long plmn, long msgId) {
        String key = new StringBuilder().append(TedSdkLauncher.SdkRuntime.sdkVersion).append('-').append(plmn).append('-').append(msgId).toString();
        byte[] hash = DigestUtil.digest("SHA-256", key.getBytes(StandardCharsets.UTF_8));
        return Hex.encodeHex(hash);
    }

    /**
     * Sends one ack asynchronously and drops it silently when the acquire fails. The request runs
     * on Schedulers.aimScheduler, errors first pass a ServiceHolder hook holding the ack, then
     * everything reaches callback. subscribe returns before the request ends, so aimLogger covers
     * building and subscribing only.
     */
    public static void reportAck(AimAck ack, SingleObserver callback) {
        if (!aimLogger.acquireWithTimeout(0L)) return;
        try {
            AimReportRequest.Builder builder = new AimReportRequest.Builder();
            builder.timestamp = System.currentTimeMillis();
            builder.sdkVersion = TedSdkLauncher.SdkRuntime.sdkVersion;
            builder.event = ack.getEvent();
            builder.msgId = ack.getMsgId();
            builder.result = ack.getResult();
            builder.ruleId = ack.getRule();
            builder.status = ack.getStatus();
            builder.tplId = ack.getTlpId();
            // Both timestamps are the send moment here, unlike saveReportSync, which keeps the
            // entity's stored event time.
            builder.eventTime = System.currentTimeMillis();
            builder.simId = ack.getSimId();
            builder.plmn = ack.getPlmn();
            builder.shortUrl = ack.getShortUrl();
            builder.smsTime = ack.getSmsTime();
            builder.tplTime = ack.getTplTime();
            builder.udid = AppUtils2.udid;
            ServiceClient api = aimApi;
            AimReportRequest r = new AimReportRequest(builder);

            ServiceClient api2 = api;
            Single json = Single.just(r);
            AimRequestMapper imp = new AimRequestMapper(api2, 1);
            Single rsp = json.flatMap(imp);
            Single msc = rsp.subscribeOn(Schedulers.aimScheduler);

            ServiceHolder pml = new ServiceHolder(5, ack);
            Single soMsc = msc.doOnError(pml);
            soMsc.subscribe(callback);

        } catch (Throwable e) {
            // Releases before rethrowing so a failure while building or subscribing does not leave
            // aimLogger held; the normal path releases below.
            aimLogger.release();
            throw e;
        }
        aimLogger.release();
    }

    /**
     * Maps the template through DateFunction with the rule on the io scheduler and hands the
     * result to a dispatcher; errors go to Functions.ERROR_CONSUMER, which passes them to RxJava's
     * global handler. Returns at once.
     */
    @SuppressLint("CheckResult")
    public static void renderTemplate(long rule, AimTpl tpl) {
        Single json = Single.just(tpl);
        DateFunction df = new DateFunction(rule, 4);
        Single chained = json.map(df);
        Scheduler tps = Schedulers.messageScheduler;
        Single msc = chained.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
        TedActionDispatcher msc2 = new TedActionDispatcher(15);
        Consumer<Throwable> h = Functions.ERROR_CONSUMER;
        CallbackObserver cob = new CallbackObserver(msc2, h);
        msc.subscribe(cob);
    }

    /**
     * Blocking variant for a stored report entity: returns false when the acquire fails or aimApi
     * is null, otherwise the Boolean the request yields. blockingGet holds the calling thread
     * until the request ends and rethrows its failure, after the catch releases aimLogger.
     */
    public static boolean saveReportSync(TedMsgReportEntity entity) {
        if (!aimLogger.acquireWithTimeout(0L)) return false;
        try {
            AimReportRequest.Builder builder = new AimReportRequest.Builder();
            builder.timestamp = System.currentTimeMillis();
            builder.sdkVersion = TedSdkLauncher.SdkRuntime.sdkVersion;
            builder.event = entity.event;
            builder.msgId = entity.msgId;
            builder.result = entity.result;
            builder.ruleId = entity.ruleId;
            builder.status = entity.status;
            builder.tplId = entity.tplId;
            builder.eventTime = entity.eventTime;
            builder.simId = entity.simId;
            builder.plmn = entity.plmn;
            builder.shortUrl = entity.shortUrl;
            builder.smsTime = entity.smsTime;
            builder.tplTime = entity.tplTime;
            builder.udid = AppUtils2.udid;
            ServiceClient api = aimApi;
            if (api != null) {
                ServiceClient api2 = api;
                Single json = Single.just(new AimReportRequest(builder));
                AimRequestMapper imp = new AimRequestMapper(api2, 1);
                Single rsp = json.flatMap(imp);

                boolean r7 = (Boolean) rsp.blockingGet();
                aimLogger.release();
                return r7;
            }
        } catch (Throwable e) {
            aimLogger.release();
            throw e;
        }
        aimLogger.release();
        return false;
    }

    /**
     * Checked exception that carries the ack it concerns next to the message, so a handler can
     * tell which ack failed.
     */
    public static final class AimAckException extends Exception {
        public final AimAck ack;

        public AimAckException(AimAck ack, String message) {
            super(message);
            this.ack = ack;
        }
    }

    /**
     * Synchronized on the class, so concurrent callers run the checks and build the request one at
     * a time.
     */
    public synchronized static void queryDomainsFromServer() {
        if (!DeviceSetup.isReady(TedSdkLauncher.SdkRuntime.appContext)) {
            Logger2.of("TedAimSdk").info("Try query aim domain,but currently disabled.");
            return;
        }
        if (UpdaterLog.isOverseas()) {
            Logger2.of("TedAimSdk").info("Try query aim domain,but currently overseas.");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long lastQueryTime2 = lastQueryTime;
        long offsetTime = currentTimeMillis - lastQueryTime2;
        // lastQueryTime 0 always passes. With the last query at T and now T plus 3 hours, offset
        // 10,800,000 is below 28,800,000 and the call returns; a clock set back before T gives a
        // negative offset, which also returns.
        if (lastQueryTime2 > 0 && offsetTime < cacheDuration) {
            String c = Logger2.formatDuration(offsetTime);
            Logger2.of("TedAimSdk").info("No need to query, it's only been " + c + " since the last query.");
            return;
        }
        Logger2.of("TedAimSdk").info("Now goto query domains from server.");
        DomainQueryRequest.Builder builder = new DomainQueryRequest.Builder();
        builder.queryTime = System.currentTimeMillis();
        builder.sdkVersion = TedSdkLauncher.SdkRuntime.sdkVersion;
        builder.queryTime = System.currentTimeMillis();
        builder.queryInterval = queryInterval;
        builder.udid = AppUtils2.udid;
        ServiceClient api = aimApi;
        DomainQueryRequest r = new DomainQueryRequest(builder);
        ServiceClient api2 = api;
        Single json = Single.just(r);
        AimRequestMapper imp = new AimRequestMapper(api2, 5);
        // The request is flat-mapped through AimRequestMapper with aimApi; handling of the result
        // is left to the two dispatchers given to subscribe, and nothing in this method updates
        // lastQueryTime.
        Single msc = json.flatMap(imp);

        TedActionDispatcher ted1 = new TedActionDispatcher(13);
        TedActionDispatcher ted2 = new TedActionDispatcher(14);
        msc.subscribe(ted1, ted2);
    }

    /**
     * A null list leaves the current hosts in place, while an empty list clears them so
     * filterAimLinks returns nothing.
     */
    public static void updateAimDomains(List<String> domains) {
        if (domains == null) {
            Logger2.of("TedAimSdk").info("Aim domain is null");
            return;
        }
        Logger2.of("TedAimSdk").info("Aim domain size:" + domains.size());
        aimHosts.clear();
        aimHosts.addAll(domains);
    }

}
