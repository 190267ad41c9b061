/*
 * Scans RCS chat and inbox messages against each cached verification request, decides which cache
 * entries to drop, and queues a reload for the newest matching message per SIM. run reads the
 * cache and calls scanRcsMessages and scanNormalMessages for each valid request. Both scans feed
 * every page of messages through filterValidMessage, which fills the shared needDeletePhones set
 * and latestChatSmsMap. Only after the whole cache is scanned does run report the counters and
 * submit one ReloadTask per map entry. The counters, sets and map are never cleared, so totals
 * accumulate over every request this instance scans.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.linker.entry.ContextUtils;
import com.calrorix.sdk.util.MagicRomUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ScanDbAndUploadImsiTask 扫描消息
 * 1. 筛选/更新无效缓存，
 * 2. 消息check有效的有没有匹配缓存存在的imsi
 * 3. 匹配后的传给重拉任务更新拉取消息
 * 4. 匹配非缓存imsi，删除无效的缓存
 */

public final class ImsiScanTask implements Runnable {
    private static final String TAG = "ScanDbAndUploadImsiTask";

    /**
     * Used only to remove cache entries; the queries and the cache read use
     * ContextUtils.getHostContext() instead.
     */
    public final Context context;
    /**
     * Newest matching message per SIM, keyed by the value SimSlotMap.getImsiBySlot returns for the
     * message's slot code.
     */
    public final HashMap latestChatSmsMap = new HashMap();
    /**
     * Phones of cached requests that matched a message while their cached IMSI was absent from the
     * current SIM list; run removes these cache entries after scanning.
     */
    public final HashSet needDeletePhones = new HashSet();

    /**
     * Message totals and elapsed milliseconds are summed over every scan this instance runs, then
     * reported once at the end of run, with "1" for RCS and "0" for inbox.
     */
    public long rcsMsgCount = 0;
    public long normalMsgCount = 0;
    public long rcsScanTime = 0;
    public long normalScanTime = 0;
    /**
     * Distinct non-empty message URLs seen, so each reported size counts a URL once across all
     * requests.
     */
    public final HashSet normalPhones = new HashSet();
    public final HashSet rcsPhones = new HashSet();


    /**
     * Set once in the constructor. When false, inbox messages get their slot code remapped through
     * SimSlotMap.mapStatusCode; RCS messages are always remapped.
     */
    public boolean mMagicVersionSupported = false;

    public ImsiScanTask(Context context) {
        this.context = context;
        mMagicVersionSupported = MagicRomUtil.isMagic8HighRom();
    }

    @Override
    public void run() {
        try {
            // Both early returns still pass through the finally block, so the next SMS task is
            // scheduled either way.
            if (!SmartSmsPrefs.isIpMsgSupported()) {
                Logger2.of(TAG)
                        .warn("ScanDbAndUploadImsiTask|smart sms is not enable.");
                return;
            }

            HashMap verificationCacheMap = VerificationCacheUtil.getVerificationCache(ContextUtils.getHostContext());
            if (verificationCacheMap == null || verificationCacheMap.isEmpty()) {
                Logger2.of(TAG)
                        .info("verificationCacheMap is null");
                return;
            }
            Iterator<VerificationRequest> iterator = verificationCacheMap.values().iterator();
            while (iterator.hasNext()) {
                VerificationRequest verificationData = (VerificationRequest) iterator.next();
                // An invalid request is neither scanned nor removed from the cache here.
                if (!IntentHelper.isVerificationDataValid(verificationData)) {
                    Logger2.of(TAG)
                            .warn("ScanDbAndUploadImsiTask, verificationData is invalid");
                    continue;
                } else {
                    // Both scans must finish before the delete check below, because
                    // filterValidMessage adds this request's phone to needDeletePhones while they
                    // run.
                    scanRcsMessages(verificationData);
                    scanNormalMessages(verificationData);
                }
                // A cache entry is removed if a matching message showed that its IMSI is no longer
                // present, or if IntentHelper reports it expired. The first report argument
                // records which case applied.
                if (this.needDeletePhones.contains(verificationData.getPhone())
                        || IntentHelper.isMsgRegularExpired(verificationData)) {
                    Logger2.of(TAG)
                            .warn(
                                    "verificationData is in delete list or expired. mNeedDeletePhones size = "
                                            + this.needDeletePhones.size());
                    AppUtils.reportDeleteInterceptInfo(this.needDeletePhones.contains(verificationData.getPhone()) ? "1" : "0",
                            verificationData.getVerificationInfo().getSource(), verificationData.getImsi());
                    VerificationCacheUtil.removeVerificationCache(context, verificationData.getPhone());
                }
            }
            AppUtils.reportScanMsgDbMonitor("1", rcsMsgCount,
                    rcsPhones.size(), rcsScanTime);
            AppUtils.reportScanMsgDbMonitor("0", normalMsgCount,
                    normalPhones.size(), normalScanTime);
            // Reloads are queued only after all requests are scanned, so each SIM key submits one
            // ReloadTask carrying its newest match, with the request attached as listener.
            if (!this.latestChatSmsMap.isEmpty()) {
                for (RequestEntry messageEntry : (Collection<RequestEntry>) this.latestChatSmsMap.values()) {
                    ExecutorService executorService = TaskExecutors.INSTANCE.executorService;
                    if (executorService == null) {
                        executorService = Executors.newSingleThreadExecutor();
                    }
                    executorService.submit(new ReloadTask(3, this, messageEntry));
                }
            } else {
                Logger2.of(TAG).info("mLatestChatSmsMap is empty");
            }
        } catch (Exception e) {
            Logger2.of(TAG)
                    .error("ScanDbAndUploadImsiTask exception : " + e.getMessage());
        } finally {
            // Runs on success, on early return and after a caught exception alike.
            SmsRequestUtils.scheduleSmsTask();
        }
    }

    public void scanRcsMessages(VerificationRequest verificationRequest) {
        // A missing request or a non-positive time stops the scan before any query.
        long currentTime = (verificationRequest != null) ? verificationRequest.getCurrentTime() : 0L;
        if (currentTime <= 0L) {
            Logger2.of(TAG).warn("scanRcsMsg, verificationTime is invalid");
            return;
        }
        Logger2.of(TAG).info("scanRcsMsg start.");
        long startTime = System.currentTimeMillis();
        int page = 0;
        while (true) {
            // The offset grows by 10 per pass (0, 10, 20, ...), and the loop ends on the first
            // null or empty page. At that point, page equals the number of non-empty pages read.
            List<RequestEntry> rcsMessageEntries = SmsThreadQueriesKt.queryRcsChatAfter(ContextUtils.getHostContext(), currentTime, 10 * page);
            if (rcsMessageEntries == null || rcsMessageEntries.size() == 0) {
                break;
            }
            this.rcsMsgCount += rcsMessageEntries.size();
            // The SIM IMSI list is fetched again for every page and passed down, so
            // filterValidMessage checks against it.
            ArrayList imsiListLocal = SimSlotMap.getImsiList();
            for (RequestEntry messageEntry : rcsMessageEntries) {
                if (messageEntry == null) {
                    continue;
                }
                // The slot code is remapped before filtering because filterValidMessage turns it
                // into an IMSI with SimSlotMap.getImsiBySlot.
                messageEntry.setStatusCode(SimSlotMap.mapStatusCode(messageEntry.getStatusCode()));
                filterValidMessage(messageEntry, verificationRequest, imsiListLocal);
                if (!TextUtils.isEmpty(messageEntry.getUrl())) {
                    this.rcsPhones.add(messageEntry.getUrl());
                }
            }
            page++;
        }
        Logger2.of(TAG)
                .warn("scanRcsMsg, rcsMsgList is null or size is 0. page => " + page);
        // Adds rather than assigns, so the total spans every request scanned.
        this.rcsScanTime = (this.rcsScanTime + (System.currentTimeMillis() - startTime));
    }

    public void scanNormalMessages(VerificationRequest verificationRequest) {
        long currentTime = (verificationRequest != null) ? verificationRequest.getCurrentTime() : 0L;
        if (currentTime <= 0L) {
            Logger2.of(TAG).warn("scanNormalMsg, verificationTime is invalid");
            return;
        }
        Logger2.of(TAG).info("scanNormalMsg start.");
        long startTime = System.currentTimeMillis();
        int page = 0;
        while (true) {
            List<RequestEntry> normalMessageEntries = SmsThreadQueriesKt.queryInboxAfter(ContextUtils.getHostContext(), currentTime, 10 * page);
            if (normalMessageEntries == null || normalMessageEntries.size() == 0) {
                break;
            }
            this.normalMsgCount += normalMessageEntries.size();
            ArrayList imsiListLocal = SimSlotMap.getImsiList();
            for (RequestEntry messageEntry : normalMessageEntries) {
                if (messageEntry == null) {
                    continue;
                }
                if (!mMagicVersionSupported) {
                    Logger2.of(TAG).info("magic version < 8.0");
                    messageEntry.setStatusCode(SimSlotMap.mapStatusCode(messageEntry.getStatusCode()));
                }
                filterValidMessage(messageEntry, verificationRequest, imsiListLocal);
                if (!TextUtils.isEmpty(messageEntry.getUrl())) {
                    this.normalPhones.add(messageEntry.getUrl());
                }
            }
            page++;
        }
        Logger2.of(TAG)
                .warn("scanNormalMsg, normalMsgList is null or size is 0. page => " + page);
        this.normalScanTime = (this.normalScanTime + (System.currentTimeMillis() - startTime));
    }

    /**
     * Does nothing unless the request is valid and IntentHelper.matchVerifyCode matches the
     * message. A match then either marks the request's phone for deletion or records the message
     * as a reload candidate. Both branches send a monitor report, with "1" when the message key is
     * "rcs.im".
     */
    public void filterValidMessage(RequestEntry messageEntry, VerificationRequest verificationRequest, ArrayList imsiListLocal) {
        if (!IntentHelper.isVerificationDataValid(verificationRequest)) {
            Logger2.of(TAG)
                    .warn("filterValidVCode, verificationData is invalid");
            return;
        }
        if (!IntentHelper.matchVerifyCode(messageEntry, verificationRequest)) {
            return;
        }
        // A cached IMSI absent from the current SIM list queues the request's phone for removal,
        // whichever slot the message came from.
        if (!imsiListLocal.contains(verificationRequest.getImsi())) {
            String cacheIccid = verificationRequest.getVerificationInfo().getScene();
            AppUtils.reportMonitorImsiVerifyCode("rcs.im".equals(messageEntry.key) ? "1" : "0",
                    cacheIccid, "1");
            this.needDeletePhones.add(verificationRequest.getPhone());
        } else {
            // The message's slot code gives the SIM it arrived on; only a message from the same
            // SIM as the cached request is kept.
            String smsIccid = SimSlotMap.getImsiBySlot(messageEntry.statusCode);
            if (TextUtils.isEmpty(smsIccid)
                    || !TextUtils.equals(verificationRequest.getImsi(), smsIccid)) {
                Logger2.of(TAG)
                        .warn("sms imsi is not same with verificationData imsi");
                return;
            }
            String cacheIccid = verificationRequest.getVerificationInfo().getScene();
            AppUtils.reportMonitorImsiVerifyCode("rcs.im".equals(messageEntry.key) ? "1" : "0",
                    cacheIccid, "1");
            // The request travels with the entry, so the ReloadTask built in run receives it.
            messageEntry.listener = verificationRequest;
            // Keeps the newest message per SIM. With timestamps 100 then 250 for the same key, 250
            // replaces 100; on an equal timestamp, the entry stored first stays.
            if (!this.latestChatSmsMap.containsKey(smsIccid)) {
                this.latestChatSmsMap.put(smsIccid, messageEntry);
                return;
            }
            RequestEntry latestChatSms = (RequestEntry) this.latestChatSmsMap.get(smsIccid);
            if (messageEntry.timestamp > latestChatSms.timestamp) {
                this.latestChatSmsMap.put(smsIccid, messageEntry);
            }
        }
    }

}
