/*
 * Blocking supplier that returns the channel for a request's phone number. It serves the cached
 * channel while it is still usable and otherwise fetches a new one from the server. The per-number
 * tag lock is held for the whole call, including the blocking network wait, and is released in
 * finally even when the call fails.
 */
package unnamed;

import com.calrorix.sms.model.TedChannel;

import java.util.ArrayList;

import org.json.JSONArray;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.core.Single;

public final class ChannelLoader implements Supplier {
    public final FetchRequest query;
    public final String queryNumber;
    public final long timeoutMs;

    public ChannelLoader(FetchRequest fetchRequest, String str, long j) {
        this.query = fetchRequest;
        this.queryNumber = str;
        this.timeoutMs = j;
    }

    @Override // unnamed.JsonSupplier
    public final Object get() throws InterruptedException {
        FetchRequest request = this.query;
        String queryNumber = this.queryNumber;
        long timeoutMs = this.timeoutMs;
        String str = request.phoneNumber;
        TagLabel<String> tagLabel = NumberRepository.numTag;
        tagLabel.acquire(str);
        TedChannel channel;
        try {
            channel = NumberCache.getChannel(str);
            // Refreshes only when the cached channel is not marked new and either the request
            // forces a refresh, nothing is cached, or the entry has expired. A missing entry
            // always refreshes, so the cached path only returns a non-null channel.
            if ((channel == null || !channel.isNew()) && (request.forceRefresh || channel == null || channel.isExpires())) {
                if (!DeviceSetup.isReady(TedSdkLauncher.SdkRuntime.appContext)) {
                    channel = TedChannel.emptyChannel();
                } else {
                    request.prepare(TedSdkLauncher.SdkRuntime.appContext);
                    if (request.isBlocked()) {
                        channel = TedChannel.emptyChannel();
                    } else {
                        ArrayList contentList = new ArrayList<>(java.util.Arrays.asList(request.content));
                        JSONArray jsonArray = contentList.isEmpty() ? new JSONArray() : new JSONArray(contentList);
                        // The extra number is appended after the content entries only when the
                        // request is flagged for it and the number is not blank.
                        if (request.hasExtraNumber && !StringUtils2.isBlank(request.extraNumber)) {
                            jsonArray.put(request.extraNumber);
                        }
                        ExpiringLock ipLock = NumberBlackHolder.initGate;
                        String queryIp;
                        // A zero timeout means a busy gate skips the black-list lookup and sends a
                        // null blackId instead of waiting.
                        if (ipLock.acquireWithTimeout(0L)) {
                            try {
                                queryIp = NumberBlackHolder.blackList.findBlackId(str, request.content);
                            } finally {
                                ipLock.release();
                            }
                        } else {
                            queryIp = null;
                        }
                        PhoneReportRecord.Builder builder = new PhoneReportRecord.Builder();
                        builder.phone = request.phoneNumber;
                        builder.recordTime = request.recordTime;
                        builder.sceneType = request.sceneType;
                        builder.contentSign = jsonArray;
                        builder.blackId = queryIp;
                        builder.msgType = request.hasExtraNumber ? 3 : 1;
                        Single fetch = NumberRepository.getNumberConfig().fetch(new PhoneReportRecord((PhoneReportRecord.Builder) builder.self));
                        ChannelFetchCallback channelFetchCallback = new ChannelFetchCallback(timeoutMs, channel, request);
                        // Successful responses go through ChannelFetchCallback, and any error is
                        // replaced by the ChannelFetchTask fallback, which is given the cached
                        // channel. Kind 24 of TedActionDispatcher then turns a null result into
                        // the empty channel.
                        Single source = fetch.map(channelFetchCallback).onErrorReturn(new ChannelFetchTask(timeoutMs, queryNumber, str, channel));
                        TedActionDispatcher dispatcher = new TedActionDispatcher(24);
                        // blockingGet waits on the calling thread until the chain completes, while
                        // the tag lock is still held.
                        channel = (TedChannel) source.map(dispatcher).blockingGet();
                    }
                }
            }
        } finally {
            tagLabel.release(str);
        }
        return channel;
    }
}
