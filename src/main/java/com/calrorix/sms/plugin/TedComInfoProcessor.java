/*
 * Answers a messaging UI's requests for a sender's company name, logo and VIP flag, and reports
 * each outcome through an IBindComInfoEvent as onBindSuccess with a ComInfoData or as onBindFail
 * with a code. Name requests use bind type 2 and first split on whether the host is an IP-message
 * sender, then on the calling thread: main-thread callers get an RxJava query whose observer binds
 * later, ApkThreadFactory threads try NumberCache first, and other threads block on the query.
 * Logo requests use bind type 1 and try NumberCache's decoded drawable, then TopNumberCache, and
 * only then an asynchronous query. Empty results fall back to TopNumberCache, and for IP senders
 * to the latest stored IP message as well. Each observer registers its subscription in one shared
 * CompositeDisposable, which caps in-flight queries and is cleared by clearComInfoCache.
 */
package com.calrorix.sms.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.linker.entry.ContextUtils;
import com.hihonor.linker.entry.api.IBindComInfoEvent;
import com.hihonor.linker.entry.api.IComInfoProcessor;
import com.hihonor.linker.entry.model.ComInfoData;
import com.calrorix.sdk.data.PushMsgDataV2;
import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.plugin.utils.MsgUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ActivityTracker;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AppUtils2;
import unnamed.TopNumberCache;
import androidx.core.content.ContextCompat;
import unnamed.CachedDrawableLoader;
import unnamed.CachedDrawableSupplier;
import unnamed.CallbackObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import unnamed.HostNumLoadBatchTask;
import unnamed.IpMessageHelper;
import unnamed.LogSanitizer;
import unnamed.Logger2;
import unnamed.NumberCache;
import unnamed.NumberRepository;

import unnamed.Schedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import unnamed.SmartSmsPrefs;
import unnamed.SmsThreadQueriesKt;
import unnamed.StringUtils2;
import unnamed.TedSdkLauncher;
import unnamed.UpdateCallbacks;

/**
 * Supplies company names and logos for sender numbers.
 */
public class TedComInfoProcessor implements IComInfoProcessor {

    /**
     * Cap on queries tracked in compositeDisposable: at 20 in flight, checkProcessLimit refuses
     * new ones. It is also the first argument of the batch task built in loadComInfoToCache.
     */
    private static final int MAX_EVENT_BIND_SIZE = 20;
    private final String TAG = "TedComInfo";
    /**
     * Passed to every StringUtils2.logError call in this class.
     */
    private final boolean debug = false;
    /**
     * Holds the Disposable of each AimQueryObserver and ComInfoQueryObserver subscription from
     * onSubscribe until onSuccess or onError removes it, so its size is the count of queries in
     * flight; clear() disposes all of them at once.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public Object callChannelAction(Context context, String hostNumber, JSONObject jsonData) {
        // No channel actions are handled; the result is always null.
        return null;
    }

    /**
     * Returns true when a request must be dropped: with 20 or more queries in flight, the event
     * gets onBindFail with -3 and the caller returns without subscribing. For example, with 19 in
     * flight this returns false and the new query becomes the 20th, and the next call fails. A
     * null event still yields true, only without a callback.
     */
    public boolean checkProcessLimit(IBindComInfoEvent event, int bindType, String hostNumber) {
        if (compositeDisposable.size() >= MAX_EVENT_BIND_SIZE) {
            if (event != null) {
                event.onBindFail(bindType, hostNumber, -3);
            }
            return true;
        }
        return false;
    }

    @Override
    @Deprecated
    public int loadComInfoToCache(String hostNumber) {
        // The single-number form does no work and always returns -1.
        return -1;
    }

    @Override
    public int loadComInfoToCache(List<String> hostNumberList) {
        try {
            Logger2.withTag(TAG).error("loadComInfoToCache list size:" + (hostNumberList != null ? hostNumberList.size() : 0));
            if (hostNumberList == null) {
                return -1;
            }
            // Numbers are normalized with LogSanitizer.normalizeNumber before batching, the same
            // normalization getTedChannelFromCache applies to non-IP numbers before reading
            // NumberCache.
            final List<String> normalizedList = new ArrayList<>(hostNumberList.size());
            for (String hostNumber : hostNumberList) {
                normalizedList.add(LogSanitizer.normalizeNumber(hostNumber));
            }
            HostNumLoadBatchTask hostNumLoadBatchTask = new HostNumLoadBatchTask(MAX_EVENT_BIND_SIZE, normalizedList);
            // The batch task runs under NumberRepository.numLogger through AppUtils2.runWithLock,
            // on the calling thread as far as this code shows.
            AppUtils2.runWithLock(NumberRepository.numLogger, hostNumLoadBatchTask);
        } catch (Throwable e) {
            StringUtils2.logError("TedComInfoProcessor.loadComInfoToCache", e, debug);
        }
        // Returns -1 on every path, successful loading included, so the value says nothing about
        // whether loading ran.
        return -1;
    }

    @Override
    public int clearComInfoCache() {
        try {
            // Disposes every in-flight query, so their observers deliver nothing further and
            // pending events get no later result from them.
            compositeDisposable.clear();
            NumberCache.clearLogoCache();
        } catch (Throwable e) {
            StringUtils2.logError("TedComInfoProcessor.clearComInfoCache", e, debug);
        }
        // Always 0, even when clearing threw and only the log records it.
        return 0;
    }


    @Override
    public void bindNameAndPurpose(String hostNum, TextView nameView, TextView purposeView, boolean topNum, IBindComInfoEvent event) {
        // nameView, purposeView and topNum are not read; the result reaches the caller only
        // through event, with bind type 2.
        try {
            if (MsgUtils.thisIsIpMessageByHost(hostNum)) {
                bindIpNameAndPurpose(hostNum, event);
            } else {
                bindAimNameAndPurpose(hostNum, event);
            }
        } catch (Throwable e) {
            StringUtils2.logError("TedComInfoProcessor.bindNameAndPurpose", e, debug);
        }
    }

    private void bindIpNameAndPurpose(String hostNum, IBindComInfoEvent event) {
        // Three paths by thread: the main thread never blocks and gets an async query,
        // ApkThreadFactory threads try the cache first, and any other background thread blocks on
        // the query.
        if (Schedulers.isMainThread()) {
            asyncIpQueryChannelName(hostNum, 2, event);
        } else {
            // On a cache hit the event is bound immediately with the cached name and telecom
            // number; only a miss starts an asynchronous query, so these worker threads never
            // block.
            if (isApkFactoryFactoryThread()) {
                TedChannel tedChannel = getTedChannelFromCache(hostNum);
                if (tedChannel != null) {
                    bindSuccess(hostNum, tedChannel.getName(), tedChannel.getTelecomNum(), null,
                            NumberRepository.isChannelReady(tedChannel), 2, event);
                } else {
                    asyncIpQueryChannelNameForApkFactory(hostNum, 2, event);
                }
            } else {
                syncIpQueryChannelName(hostNum, 2, event);
            }
        }
    }

    private TedChannel getTedChannelFromCache(String hostNum) {
        // Returns null for an empty number or for a missing or empty channel, so a non-null result
        // always has data to bind.
        if (TextUtils.isEmpty(hostNum)) {
            Logger2.withTag(TAG).error("getTedChannelFromCache phoneNum is empty");
            return null;
        }

        // IP hosts are looked up as given, while other numbers are normalized first.
        String realNum = MsgUtils.thisIsIpMessageByHost(hostNum) ? hostNum : LogSanitizer.normalizeNumber(hostNum);
        TedChannel tedChannel = NumberCache.getChannel(realNum);
        if (tedChannel == null || tedChannel.isEmpty()) {
            Logger2.withTag(TAG).error("getTedChannelFromCache channel is null");
            return null;
        }
        return tedChannel;
    }

    private boolean isApkFactoryFactoryThread() {
        // Worker threads are recognized only by the substring "ApkThreadFactory" in the thread
        // name; a thread named otherwise takes the blocking path.
        return Thread.currentThread().getName().contains("ApkThreadFactory");
    }

    private void bindAimNameAndPurpose(String hostNum, IBindComInfoEvent event) {
        // With smart SMS disallowed, non-IP numbers only get the TopNumberCache fallback and no
        // query is made.
        if (!SmartSmsPrefs.isSmartSmsAllowed()) {
            tryBindFromTopNum(hostNum, 2, event);
            return;
        }
        // Same thread split as bindIpNameAndPurpose, but it queries NumberRepository and has no
        // latest-IP-message fallback.
        if (Schedulers.isMainThread()) {
            asyncAimQueryChannelName(hostNum, 2, event);
        } else {
            if (isApkFactoryFactoryThread()) {
                TedChannel tedChannel = getTedChannelFromCache(hostNum);
                if (tedChannel != null) {
                    bindSuccess(hostNum, tedChannel.getName(), tedChannel.getTelecomNum(), null,
                            NumberRepository.isChannelReady(tedChannel), 2, event);
                } else {
                    asyncAimQueryChannelNameForApkFactory(hostNum, 2, event);
                }
            } else {
                syncAimQueryChannelName(hostNum, 2, event);
            }
        }
    }

    @Override
    public void bindComInfoLogo(String hostNum, View view, boolean avatarFilter, IBindComInfoEvent event) {
        try {
            // Ordinary numbers with smart SMS disallowed get only the TopNumberCache result; IP
            // hosts continue regardless of the setting.
            if (!SmartSmsPrefs.isSmartSmsAllowed() && !MsgUtils.thisIsIpMessageByHost(hostNum)) {
                tryBindFromTopNum(hostNum, 1, event);
                return;
            }

            // tryBindLogoFromCache reports its own result to the event; true means it handled the
            // request, and false means it found neither a usable cached logo nor a TopNumberCache
            // entry, so a query is started.
            boolean isEventSuccess = tryBindLogoFromCache(hostNum, 1, event);

            if (isEventSuccess == true) {
                return;
            }
            asyncQueryComInfo(hostNum, 1, event);

        } catch (Throwable e) {
            StringUtils2.logError("TedComInfoProcessor.bindComInfoLogo", e, debug);
        }
    }

    @Override
    public void queryComInfoNow(Context context, String hostNum) {

    }

    @Override
    public void bindListItemData(String hostNumber, String hostName) {

    }

    @Override
    public Drawable getLogoByNumberFromCache(String hostNum) {
        Drawable drawable = null;
        try {
            // Empty or null numbers return null without touching either cache.
            if (StringUtils2.isNullOrEmpty(hostNum)) {
                return null;
            }
            drawable = getLogoFromCacheOrTopNum(hostNum);
        } catch (Throwable e) {
            StringUtils2.logError("TedComInfoProcessor.getLogoByNumberFromCache", e, debug);
        }
        return drawable;
    }

    @Override
    public Drawable getVipLogo(String hostNum) {
        Drawable drawable = null;
        try {
            // Any non-empty, non-IP number gets the same com_ic_vip drawable; no lookup is made
            // for the number.
            if (MsgUtils.thisIsIpMessageByHost(hostNum)) {
                return null;
            }
            if (StringUtils2.isNullOrEmpty(hostNum)) {
                return null;
            }
            drawable = ContextCompat.getDrawable(TedSdkLauncher.SdkRuntime.appContext, R.drawable.com_ic_vip);
        } catch (Throwable e) {
            StringUtils2.logError("TedComInfoProcessor.getVipLogo", e, debug);
        }
        return drawable;
    }


    @Override
    public Drawable getNotificationVipLogo(String hostNum) {
        Drawable drawable = null;
        try {
            // Same logo lookup as getLogoByNumberFromCache, except that IP hosts always get null
            // here.
            if (MsgUtils.thisIsIpMessageByHost(hostNum)) {
                return null;
            }
            if (StringUtils2.isNullOrEmpty(hostNum)) {
                return null;
            }
            drawable = getLogoFromCacheOrTopNum(hostNum);
        } catch (Throwable e) {
            StringUtils2.logError("TedComInfoProcessor.getNotificationVipLogo", e, debug);
        }
        return drawable;
    }

    /**
     * The main cache is tried only when smart SMS is allowed or the host is an IP message; a
     * lookup error is logged and the TopNumberCache logo is tried next.
     */
    private Drawable getLogoFromCacheOrTopNum(String hostNum) {
        Drawable drawable = null;
        if (StringUtils2.isNullOrEmpty(hostNum)) {
            return null;
        }
        if ((SmartSmsPrefs.isSmartSmsAllowed()
                || MsgUtils.thisIsIpMessageByHost(hostNum))) {
            try {
                // CachedDrawableLoader, built with 0 and the host number, runs while
                // NumberCache.logger is held through AppUtils2.withLock.
                drawable = (Drawable) AppUtils2.withLock(NumberCache.logger,
                        new CachedDrawableLoader(0, hostNum));
            } catch (Throwable e) {
                Logger2.LogBuilder logBuilder = Logger2.withTag("TedNumCache");
                UpdateCallbacks.reportThrowable(e, new StringBuilder("getLogoFromDrawCache error:"), logBuilder);
            }
        }
        if (drawable == null) {
            TopNumberCache.CacheEntry channelAndLogo = TopNumberCache.find(hostNum);
            if (channelAndLogo == null) {
                return null;
            }
            // The entry's logo is taken as it is, so an entry without a logo still returns null.
            drawable = channelAndLogo.logo;
        }
        return drawable;
    }

    public void asyncAimQueryChannelNameForApkFactory(String hostNum, int bindType, IBindComInfoEvent event) {
        if (checkProcessLimit(event, bindType, hostNum)) {
            return;
        }
        Single<TedChannel> singleAim = NumberRepository.queryChannelByNumber(hostNum);
        AimQueryObserver observer = new AimQueryObserver(bindType, event, this, hostNum);
        // Both subscription and result handling run on the computation scheduler, since this is
        // called from a worker thread that must not be blocked.
        singleAim.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()).observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .subscribe(observer);
        // TopNumberCache is bound right away, before the query finishes, so the event can get a
        // first result or failure now and a second one from AimQueryObserver later.
        tryBindFromTopNum(hostNum, 2, event);
    }

    //ipmsg
    public void asyncIpQueryChannelNameForApkFactory(String hostNum, int bindType, IBindComInfoEvent event) {
        if (checkProcessLimit(event, bindType, hostNum)) {
            return;
        }
        // Empty results are replaced by data from the latest stored IP message before
        // AimQueryObserver sees them.
        Single<TedChannel> ipTedChannelSingle = IpMessageHelper.queryIpServiceChain(hostNum, null, false, false);
        AimQueryObserver observer = new AimQueryObserver(bindType, event, this, hostNum);
        ipTedChannelSingle
                .map(channel -> isTedChannelNullOrEmpty(channel) ? getTedChannelFromLatestIpMessage(hostNum, channel) : channel)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .subscribe(observer);
        tryBindFromTopNum(hostNum, 2, event);
    }

    // Logs a missing or empty name query result and never returns null
    private TedChannel checkAimChannel(String hostNum, TedChannel tedChannel) {
        if (tedChannel == null) {
            Logger2.withTag(TAG).error("asyncAimQueryChannelName tedChannel is null : " + hostNum);
            // An empty channel stands in for null because an RxJava map may not return null, so
            // AimQueryObserver.onSuccess takes its TopNumberCache path instead of onError.
            tedChannel = TedChannel.emptyChannel();
        }
        if (tedChannel.isEmpty()) {
            Logger2.withTag(TAG).error("asyncAimQueryChannelName tedChannel is empty : " + hostNum);
        }
        return tedChannel;
    }

    // Like checkAimChannel, and also warms the logo cache for a found channel
    private TedChannel checkComInfoChannel(String hostNum, TedChannel tedChannel) throws Throwable {
        if (tedChannel == null) {
            Logger2.withTag(TAG).error("asyncQueryComInfo tedChannel is null : " + hostNum);
            tedChannel = TedChannel.emptyChannel();
        }
        if (tedChannel.isEmpty()) {
            Logger2.withTag(TAG).error("asyncQueryComInfo tedChannel is empty : " + hostNum);
            // An empty channel is returned without decoding, and ComInfoQueryObserver.onSuccess
            // then falls back to TopNumberCache.
            return tedChannel;
        }
        // For a found channel with a valid bitmap offset, the logo is decoded here on the query's
        // thread and the result is discarded; a throw from this step reaches
        // ComInfoQueryObserver.onError as a plain failure.
        long offset = NumberCache.getBitmapOffset(hostNum);
        if (NumberCache.isValid(offset)) {
            NumberCache.logoToDrawable(offset, hostNum);
        }
        return tedChannel;
    }

    /**
     * Static helper for the background decode in tryBindLogoFromCache; it may throw, which the
     * doOnError step there reports.
     */
    private static Drawable loadCachedLogo(long offset, String hostNum) throws Throwable {
        return NumberCache.logoToDrawable(offset, hostNum);
    }

    private void onLogoCacheLoaded(int bindType, String hostNum, IBindComInfoEvent event,
                                   TedChannel tedChannel, Drawable result) throws Throwable {
        // A null decode result ends as a failure with errorCode(bindType); otherwise the name and
        // logo are bound without a subtitle.
        if (result == null) {
            bindFailed(bindType, hostNum, errorCode(bindType), event);
        } else {
            bindSuccess(hostNum, tedChannel.getName(), null, result,
                    NumberRepository.isChannelReady(tedChannel), bindType, event);
        }
    }

    private void syncAimQueryChannelName(String hostNum, int bindType, IBindComInfoEvent event) {
        TedChannel tedChannel = null;
        try {
            // Blocks the calling thread. An error is logged and treated like an empty result,
            // which ends in the TopNumberCache fallback.
            tedChannel = NumberRepository.queryChannelByNumber(hostNum).blockingGet();
        } catch (Throwable e) {
            UpdateCallbacks.logThrowable("Query channel error:", e, Logger2.withTag(TAG));
        }
        if (tedChannel == null || tedChannel.isEmpty()) {
            tryBindFromTopNum(hostNum, bindType, event);
            return;
        }
        // No telecom subtitle is passed, unlike the IP paths; bindSuccess would ignore it for
        // non-IP hosts anyway.
        bindSuccess(hostNum, tedChannel.getName(), null, null,
                NumberRepository.isChannelReady(tedChannel), bindType, event);
    }


    //ipmsg
    private void syncIpQueryChannelName(String hostNum, int bindType, IBindComInfoEvent event) {
        TedChannel tedChannel = null;
        try {
            tedChannel = (TedChannel) IpMessageHelper.queryIpServiceChain(hostNum, null, false, false).blockingGet();
        } catch (Throwable e) {
            UpdateCallbacks.logThrowable("Query channel error:", e, Logger2.withTag(TAG));
        }
        if (tedChannel == null || tedChannel.isEmpty()) {
            // An empty service result is retried from the latest stored IP message. If that also
            // yields an empty channel, TopNumberCache is the last resort; otherwise its name and
            // telecom number are bound.
            tedChannel = getTedChannelFromLatestIpMessage(hostNum, tedChannel);
            if (tedChannel.isEmpty()) {
                tryBindFromTopNum(hostNum, bindType, event);
                return;
            }
            bindSuccess(hostNum, tedChannel.getName(), tedChannel.getTelecomNum(), null,
                    NumberRepository.isChannelReady(tedChannel), bindType, event);
            return;
        }
        bindSuccess(hostNum, tedChannel.getName(), tedChannel.getTelecomNum(), null,
                NumberRepository.isChannelReady(tedChannel), bindType, event);
    }

    @SuppressLint("CheckResult")
    private void asyncQueryComInfo(String hostNum, int bindType, IBindComInfoEvent event) {
        if (checkProcessLimit(event, bindType, hostNum)) {
            return;
        }
        Single<TedChannel> singleAim;
        // IP hosts use queryIpService, without the latest-message fallback that the name paths
        // add.
        if (MsgUtils.thisIsIpMessageByHost(hostNum)) {
            Single<TedChannel> ipTedChannelSingle
                    = IpMessageHelper.queryIpService(hostNum);
            singleAim = ipTedChannelSingle;
        } else {
            singleAim = NumberRepository.queryChannelByNumber(hostNum);
        }

        ComInfoQueryObserver observer = new ComInfoQueryObserver(bindType, event, this, hostNum);

        Single<TedChannel> checkedSingle = singleAim.map(channel -> checkComInfoChannel(hostNum, channel));
        (Schedulers.isMainThread() ? Schedulers.applyNumThread(checkedSingle) : checkedSingle).subscribe(observer);
        // The event is told -3 right after subscribing. On the bindComInfoLogo path it has already
        // received errorCode(bindType), and ComInfoQueryObserver's result arrives later as a
        // further callback.
        if (event != null) {
            Logger2.withTag(TAG).error("asyncQueryComInfo onBindFail");
            event.onBindFail(bindType, hostNum, -3);
        }
    }

    @SuppressLint("CheckResult")
    private boolean tryBindLogoFromCache(String hostNum, int bindType, IBindComInfoEvent event) {
        // The host number is looked up as given, not normalized, unlike getTedChannelFromCache.
        TedChannel tedChannel = NumberCache.getChannel(hostNum);
        if ((tedChannel != null) && tedChannel.hasLogo()) {
            long offset = NumberCache.getBitmapOffset(hostNum);
            // An invalid offset skips the cached logo and falls through to TopNumberCache.
            if (NumberCache.isValid(offset)) {
                Drawable logo;
                try {
                    logo = (Drawable) AppUtils2.withLock(NumberCache.logger, new CachedDrawableSupplier(offset));
                } catch (Throwable e) {
                    Logger2.LogBuilder logBuilder = Logger2.withTag("TedNumCache");
                    UpdateCallbacks.reportThrowable(e, new StringBuilder("getLogoFromDrawableCache error:"), logBuilder);
                    logo = null;
                }
                if (logo != null) {
                    bindSuccess(hostNum, tedChannel.getName(), null, logo, NumberRepository.isChannelReady(tedChannel), bindType, event);
                } else {
                    // The event first receives the failure code, and onLogoCacheLoaded may later
                    // report a success for the same number once the background decode finishes.
                    bindFailed(bindType, hostNum, errorCode(bindType), event);
                    // Decode the logo in the background and bind it when ready
                    Single<Drawable> logoDrawableSingle = Single.just(hostNum)
                            .map(number -> loadCachedLogo(offset, number))
                            .subscribeOn(Schedulers.isMainThread() ? AndroidSchedulers.mainThread() : io.reactivex.rxjava3.schedulers.Schedulers.computation())
                            .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation());
                    // A decode error is reported to the event as a failure, and the error then
                    // reaches Functions.ERROR_CONSUMER.
                    Single<Drawable> checkedLogoSingle = logoDrawableSingle.doOnError(
                            throwable -> bindFailed(bindType, hostNum, errorCode(bindType), event));
                    checkedLogoSingle.subscribe(new CallbackObserver<Drawable>(
                            drawable -> onLogoCacheLoaded(bindType, hostNum, event, tedChannel, drawable),
                            Functions.ERROR_CONSUMER));
                }
                // Returns true even while the logo is still decoding, so bindComInfoLogo starts no
                // network query.
                return true;
            }
        }
        TopNumberCache.CacheEntry cacheEntry = TopNumberCache.find(hostNum);
        if (cacheEntry != null) {
            // A TopNumberCache hit binds its name and logo with vip false, whether or not a
            // channel was cached.
            bindSuccess(hostNum, cacheEntry.name, null, cacheEntry.logo, false,
                    bindType, event);
            return true;
        }
        // A cached channel known to have no logo ends in a failure and true, so no query is made
        // for it.
        if (tedChannel != null && !tedChannel.hasLogo()) {
            bindFailed(bindType, hostNum, errorCode(bindType), event);
            return true;
        }
        // Reached when there is no cached channel, or a channel with a logo but an invalid offset,
        // and no TopNumberCache entry: the failure is reported now, and false lets bindComInfoLogo
        // query.
        bindFailed(bindType, hostNum, errorCode(bindType), event);
        return false;
    }

    private void asyncAimQueryChannelName(String hostNum, int bindType, IBindComInfoEvent event) {
        if (checkProcessLimit(event, bindType, hostNum)) {
            return;
        }
        Single<TedChannel> singleAim = NumberRepository.queryChannelByNumber(hostNum);
        AimQueryObserver observer = new AimQueryObserver(bindType, event, this, hostNum);
        Single<TedChannel> checkedSingle = singleAim.map(channel -> checkAimChannel(hostNum, channel));
        (Schedulers.isMainThread() ? Schedulers.applyNumThread(checkedSingle) : checkedSingle).subscribe(observer);
        // -3 is sent right after subscribing, so the event sees a failure first and
        // AimQueryObserver's result later.
        bindFailed(bindType, hostNum, -3, event);
    }


    //ipmsg
    private void asyncIpQueryChannelName(String hostNum, int bindType, IBindComInfoEvent event) {
        if (checkProcessLimit(event, bindType, hostNum)) {
            return;
        }
        Single<TedChannel> singleAim = IpMessageHelper.queryIpService(hostNum);
        AimQueryObserver observer = new AimQueryObserver(bindType, event, this, hostNum);
        // Like asyncAimQueryChannelName, but an empty IP service result is replaced from the
        // latest stored IP message before AimQueryObserver sees it.
        Single<TedChannel> checkedSingle = singleAim.map(
                channel -> isTedChannelNullOrEmpty(channel) ? getTedChannelFromLatestIpMessage(hostNum, channel) : channel);
        (Schedulers.isMainThread() ? Schedulers.applyNumThread(checkedSingle) : checkedSingle).subscribe(observer);
        bindFailed(bindType, hostNum, -3, event);
    }

    private void tryBindFromTopNum(String hostNumber, int bindType, IBindComInfoEvent event) {
        // An entry found here is bound with vip false and no subtitle; no entry gives
        // errorCode(bindType).
        TopNumberCache.CacheEntry channelAndLogo = TopNumberCache.find(hostNumber);
        if (channelAndLogo == null) {
            bindFailed(bindType, hostNumber, errorCode(bindType), event);
            return;
        }
        Drawable drawable = channelAndLogo.logo;
        bindSuccess(hostNumber, channelAndLogo.name, null,
                drawable, false, bindType, event);
    }

    // The logo decode error step of tryBindLogoFromCache, as ReportTask runs it.
    public static void e(TedComInfoProcessor processor, int bindType, String hostNum, IBindComInfoEvent event,
            Throwable error) {
        // The error value is not used; the failure carries errorCode(bindType).
        processor.bindFailed(bindType, hostNum, processor.errorCode(bindType), event);
    }

    private void bindFailed(int bindType, String hostNum, int errorCode, IBindComInfoEvent event) {
        // A null event is ignored, which is what happens when an observer's soft reference has
        // been cleared.
        if (event != null) {
            event.onBindFail(bindType, hostNum, errorCode);
        }
    }

    private int errorCode(int bindType) {
        // Logo requests (bind type 1) fail with 4001 and every other type with 999; for example, a
        // name request with bind type 2 gets 999.
        return bindType == 1 ? 4001 : 999;
    }

    private void bindSuccess(String hostNumber, String name, String telecomNum,
                             Drawable logo, boolean vip, int bindType, IBindComInfoEvent event) {
        if (event != null) {
            ComInfoData comInfoData = new ComInfoData(hostNumber);
            comInfoData.createKey();
            comInfoData.setComName(name);
            comInfoData.setVip(vip);
            comInfoData.setLogo(logo);
            // The telecom number becomes the subtitle only for IP hosts and is ignored for other
            // numbers.
            if (MsgUtils.thisIsIpMessageByHost(hostNumber)) {
                comInfoData.setSubTitle(telecomNum);
            }
            // The last argument is true only when ActivityTracker.isMainThread() returns 1.
            event.onBindSuccess(bindType, hostNumber, comInfoData, ActivityTracker.isMainThread() == 1);
        }
    }

    /**
     * Delivers name-query results: an empty result or any error falls back to TopNumberCache, and
     * a found channel is bound with its name, telecom number and readiness.
     */
    public final class AimQueryObserver implements SingleObserver<TedChannel> {
        /**
         * A soft reference, so the garbage collector may clear the event before the query ends;
         * get() then returns null, and binding does nothing.
         */
        public final SoftReference<IBindComInfoEvent> weakReference;
        public final TedComInfoProcessor queryProcessor;
        public final int bindType;
        public final String hostNum;
        public Disposable disposable;

        public AimQueryObserver(int bindType, IBindComInfoEvent event, TedComInfoProcessor query, String hostNum) {
            this.queryProcessor = query;
            this.hostNum = hostNum;
            this.bindType = bindType;
            this.weakReference = new SoftReference<>(event);
        }

        @Override
        public final void onSubscribe(Disposable d) {
            disposable = d;
            // Registering here is what makes checkProcessLimit count this query.
            queryProcessor.compositeDisposable.add(d);
        }

        @Override
        public final void onError(Throwable e) {
            UpdateCallbacks.logThrowable("Query channel error:", e, Logger2.withTag(TAG));
            // Removing the finished query frees one slot under MAX_EVENT_BIND_SIZE.
            queryProcessor.compositeDisposable.remove(disposable);
            IBindComInfoEvent event = weakReference.get();
            // On error this observer still tries the TopNumberCache fallback, while
            // ComInfoQueryObserver reports a plain failure.
            queryProcessor.tryBindFromTopNum(hostNum, bindType, event);
            // Clearing stops this observer from holding the event after delivery.
            weakReference.clear();
        }

        @Override
        public final void onSuccess(TedChannel tedChannel) {
            queryProcessor.compositeDisposable.remove(disposable);
            IBindComInfoEvent event = weakReference.get();
            if (tedChannel == null || tedChannel.isEmpty()) {
                queryProcessor.tryBindFromTopNum(hostNum, bindType, event);
            } else {
                queryProcessor.bindSuccess(hostNum, tedChannel.getName(), tedChannel.getTelecomNum(), null,
                        NumberRepository.isChannelReady(tedChannel), bindType, event);
            }
            weakReference.clear();
        }
    }

    /**
     * Delivers company-info results for logo requests: errors fail plainly, empty results use
     * TopNumberCache, and found channels need a logo from the caches to succeed.
     */
    public final class ComInfoQueryObserver implements SingleObserver<TedChannel> {
        public final SoftReference<IBindComInfoEvent> weakReference;
        public final TedComInfoProcessor queryProcessor;
        public final int bindType;
        public final String hostNum;
        public Disposable disposable;

        public ComInfoQueryObserver(int bindType, IBindComInfoEvent event, TedComInfoProcessor query, String hostNum) {
            this.queryProcessor = query;
            this.hostNum = hostNum;
            this.bindType = bindType;
            this.weakReference = new SoftReference<>(event);
        }

        @Override
        public final void onSubscribe(Disposable d) {
            disposable = d;
            queryProcessor.compositeDisposable.add(d);
        }

        @Override
        public final void onError(Throwable e) {
            UpdateCallbacks.logThrowable("Query channel error:", e, Logger2.withTag(TAG));
            queryProcessor.compositeDisposable.remove(disposable);
            IBindComInfoEvent event = weakReference.get();
            // A plain failure with errorCode(bindType), with no TopNumberCache attempt.
            queryProcessor.bindFailed(bindType, hostNum, queryProcessor.errorCode(bindType), event);
            weakReference.clear();
        }

        @Override
        public final void onSuccess(TedChannel tedChannel) {
            queryProcessor.compositeDisposable.remove(disposable);
            IBindComInfoEvent event = weakReference.get();
            if (tedChannel == null || tedChannel.isEmpty()) {
                queryProcessor.tryBindFromTopNum(hostNum, bindType, event);
            } else {
                // The logo comes from the caches, not from the channel, so a found name with no
                // cached logo still ends in a failure.
                Drawable logo = queryProcessor.getLogoFromCacheOrTopNum(hostNum);
                if (logo == null) {
                    queryProcessor.bindFailed(bindType, hostNum, queryProcessor.errorCode(bindType), event);
                } else {
                    queryProcessor.bindSuccess(hostNum, tedChannel.getName(), null,
                            logo, NumberRepository.isChannelReady(tedChannel), bindType, event);
                }
            }
            weakReference.clear();
        }
    }
    private TedChannel getTedChannelFromLatestIpMessage(String hostNum, TedChannel tedChannel) {
        try {
            // Returns the given channel or one built by TedChannel: with no stored message, an
            // empty channel for this host replaces a null or empty one; a thrown error also yields
            // an empty channel.
            PushMsgDataV2 ipMsgData = SmsThreadQueriesKt.queryLatestIpMessage(
                    ContextUtils.getHostContext(), hostNum);
            if (ipMsgData == null) {
                if (isTedChannelNullOrEmpty(tedChannel)) {
                    tedChannel = TedChannel.createEmptyChannel(hostNum);
                }
                return tedChannel;
            }
            String subTitle = ipMsgData.getTelecomNum();
            String serviceId = ipMsgData.getServiceName();
            if (isTedChannelNullOrEmpty(tedChannel)) {
                // A null or empty channel is rebuilt from the host and the message's service name;
                // a non-empty channel keeps its own data.
                tedChannel = TedChannel.createChannel(hostNum, serviceId);
            }

            // The message's telecom number is set even on a non-empty channel that was passed in,
            // replacing its subtitle.
            tedChannel.setTelecomNum(subTitle);
            Logger2.withTag(TAG).debug("getTedChannelFromLatestIpMessage tedChannel is " + tedChannel);
        } catch (Throwable e) {
            Logger2.withTag(TAG).warn("getTedChannelFromLatestIpMessage error " + e.getMessage());
            tedChannel = TedChannel.createEmptyChannel(hostNum);
        }

        return tedChannel;
    }
    /**
     * True for a null channel or one whose isEmpty() reports no data; the map steps use it to
     * choose the latest-message fallback.
     */
    public boolean isTedChannelNullOrEmpty(TedChannel tedChannel) {
        return tedChannel == null || tedChannel.isEmpty();
    }

}
