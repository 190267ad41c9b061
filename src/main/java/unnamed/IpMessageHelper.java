/*
 * Static helpers that call the IP message service and turn its answers into stored channels.
 * Requests are built under the LOG lock from shared static state (push token, sim slot, udid and
 * the ApiClient) and are returned as RxJava Singles. toChannel converts a successful detail
 * response into a TedChannel and fills in the logo URL and telecom number from fallback sources.
 * It then saves the channel through channelDao and NumberCache and calls trySyncLogo, which
 * downloads the logo bytes with a lazily built shared OkHttpClient. service and channelDao must be
 * set before these methods are used.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intelligentmessage.R;
import com.hihonor.linker.entry.ContextUtils;
import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.network.ServiceResp;
import com.calrorix.sdk.data.PushMsgDataV2;
import com.calrorix.sms.db.TedChannelDao;
import com.calrorix.sms.db.TedMessageDao;
import com.calrorix.sms.model.TedChannel;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import io.reactivex.rxjava3.core.Single;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class IpMessageHelper {
    /**
     * Lock shared by the request builders below. When it cannot be taken, they return a code 10604
     * result instead of calling the service.
     */
    public static final ExpiringLock LOG = new ExpiringLock("IpMessageSdk", false);
    public static ApiClient service;
    /**
     * Sim slot copied into each detail and reply request. The field is volatile so an update made
     * on one thread is visible to the others.
     */
    public static volatile int simSlot;
    public static Context appContext;
    public static TedMessageDao messageDao;
    /**
     * toChannel uses this DAO both to read the telecom number of an existing channel and to store
     * the new channel.
     */
    public static TedChannelDao channelDao;

    /**
     * Builds a detail request for address and returns a Single that calls service.serviceDetail
     * when subscribed. The lock is released in finally as soon as the Single is assembled, so it
     * covers building the request, not the network call.
     */
    public static Single<ServiceResp<ServiceInfo>> queryIpServiceFromServer(String address) {
        ExpiringLock tag = LOG;

        if (tag.acquireWithTimeout(0L)) {
            try {
                DetailRequest request = new DetailRequest();
                request.setAddress(address);
                request.setPushToken(SmartSmsPrefs.getPushToken());
                request.setSimSlot(simSlot);
                request.setUdid(AppUtils2.udid);
                // service::serviceDetail reads service at this point, so a null service throws
                // immediately and the catch turns that into the 10601 result.
                return Single.just(request).flatMap(service::serviceDetail);
            } catch (Exception e) {
                Logger2.forTag("IpMessageSdk").error("queryIpServiceFromServer", e);
                // Errors while building are delivered inside the Single as code 10601 with the
                // exception message, rather than being thrown to the caller.
                return Single.just(new ServiceResp<>(10601, e.getMessage()));
            } finally {
                tag.release();
            }
        }
        return Single.just(new ServiceResp<>(10604, "acquire lock fail!"));
    }

    public static PushMsgData getLastMsgEntity(String address) {
        Logger2.forTag("IpMessageSdk").debug("getLastMsgEntity from mms db, address : " + address);
        // The newest push message for address is read from the host's message database through the
        // host context.
        return SmsThreadQueriesKt.queryLatestPushMsg(ContextUtils.getHostContext(), address);
    }

    //返回业务内容
    public static Single<ServiceResp> replyMsg(String serviceId, String replyContent, String currentMsgId, PushMsgData currentMsgData) {
        // Builds a reply request stamped with the current time and returns the Single from
        // service.fetchSummary. As in queryIpServiceFromServer, the lock covers only building the
        // request, and failures become 10601 or 10604 results.
        Logger2.forTag("IpMessageSdk").debug("replyMsg => address : " + serviceId + ", msgId : " + currentMsgId);
        if (LOG.acquire()) {
            try {
                PushRequestBody requestBody = new PushRequestBody();
                requestBody.setRequestTime(System.currentTimeMillis());
                requestBody.setPushToken(SmartSmsPrefs.getPushToken());
                requestBody.setReplyContent(replyContent);
                requestBody.setServiceId(serviceId);
                requestBody.setVersion(simSlot);
                requestBody.setUdid(AppUtils2.udid);
                // Without the current message, the request goes out with only the common fields
                // and no latest message id, receiver or extra.
                if (currentMsgData == null) {
                    Logger2.forTag("IpMessageSdk").info("lastMsgEntity is null");
                } else {
                    requestBody.setLatestMessageId(currentMsgData.getOrigMsgId());
                    requestBody.setReceiver(currentMsgData.getTo());
                    requestBody.setReceiverType(String.valueOf(currentMsgData.getToType()));
                    // Extra is copied only when both the body and its data exist, so a message
                    // without content leaves it unset.
                    if (currentMsgData.getBody() != null && currentMsgData.getBody().getData() != null) {
                        requestBody.setExtra(currentMsgData.getBody().getData().getContent());
                    }
                }
                return service.fetchSummary(requestBody);
            } catch (Exception e) {
                Logger2.forTag("IpMessageSdk").error("replyMsg", e);
                return Single.just(new ServiceResp<>(10601, e.getMessage()));
            } finally {
                LOG.release();
            }
        }
        return Single.just(new ServiceResp<>(10604, "acquire lock fail!"));
    }


    /**
     * Packs the four ids under fixed keys; boxMsgId is stored under msgReceiver.
     */
    public static Bundle buildBundle(String msgId, String ruleId, String tplId, String boxMsgId) {
        Bundle bundle = new Bundle();
        bundle.putString("ruleId", ruleId);
        bundle.putString("msgId", msgId);
        bundle.putString("tplId", tplId);
        bundle.putString("msgReceiver", boxMsgId);
        return bundle;
    }

    public static Single queryIpService(String serviceId) {
        // Shortcut with no last message, isFull set to false and remote fetch disabled.
        return queryIpServiceChain(serviceId, null, false, false);
    }

    public static Single queryIpServiceChain(String serviceId, PushMsgData lastMsgEntity, boolean isFull, boolean canFetchFromRemote) {
        // The mapping runs only when the Single is subscribed. ServiceMapper receives the flags in
        // the order canFetchFromRemote, isFull, then the entity.
        return Single.just(serviceId).map(new ServiceMapper(canFetchFromRemote, isFull, lastMsgEntity));
    }


    public static FlatMapSingle buildSyncChain(int type, int flag, PushMsgData lastMsgEntity, String appId) {
        ExpiringLock gateLock = IpAimSdk.initGate;
        // lastMsgEntity is passed through TplFetchFunction. Any error there is replaced by
        // TplSchedulers.DEFAULT, so the chain still reaches the IpMessageCreator step.
        Single loaded = new FlatMapSingle<>(Single.just(lastMsgEntity), new TplFetchFunction(lastMsgEntity)).onErrorReturn(TplSchedulers.DEFAULT);
        // The loaded value is mapped by StringUtils2(8) and then passed, together with type, flag,
        // entity and appId, to IpMessageCreator.
        return new FlatMapSingle<>(loaded.map(new StringUtils2(8)), new IpMessageCreator(type, flag, lastMsgEntity, appId));
    }

    public static Single fetchChannel(String msgId, boolean skipRemoteFetch, PushMsgData node) {
        // One timestamp is taken before the request and shared by the success mapper and the error
        // fallback, so both receive the same start time.
        long timestamp = System.currentTimeMillis();
        // BlockFilter runs only on success. Any error in the chain, including one from the server
        // call, is turned into a value by TimeAction(timestamp, 1) instead of reaching the
        // subscriber.
        return queryIpServiceFromServer(msgId).map(new IpServiceTask(timestamp, node)).doOnSuccess(new BlockFilter(skipRemoteFetch)).onErrorReturn(new TimeAction(timestamp, 1));
    }


    public static TedChannel trySyncLogo(TedChannel server) {
        Logger2.forTag("IpMessageSdk").debug("trySyncLogo");
        // A channel whose number already has a cached logo is returned untouched, with no network
        // request.
        if (NumberCache.hasLogo(server.getNumber())) {
            Logger2.forTag("IpMessageSdk").debug("trySyncLogo tedChannel is no need");
            return server;
        } else {
            Logger2.forTag("IpMessageSdk").debug("syncLogo");
            String logoUrl = server.getLogo();
            byte[] logo = null;
            // An empty logo URL skips the download and leaves logo null, which leads to the info
            // log below.
            if (!StringUtils2.isEmpty(logoUrl)) {
                // 懒加载共享的 HttpClient
                OkHttpClient client;
                // Double-checked locking: the volatile field is read once without the lock and
                // again under the class lock, so only one client is ever built.
                if (OkHttpHolder.client != null) {
                    client = OkHttpHolder.client;
                } else {
                    synchronized (OkHttpHolder.class) {
                        if (OkHttpHolder.client != null) {
                            client = OkHttpHolder.client;
                        } else {
                            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                            TimeUnit unit = TimeUnit.MILLISECONDS;
                            // Both connect and read time out after 5000 ms.
                            clientBuilder.connectTimeout(5000L, unit);
                            clientBuilder.readTimeout(5000L, unit);
                            clientBuilder.dns(okhttp3.Dns.SYSTEM);
                            client = OkHttpHolder.client = new OkHttpClient(clientBuilder);
                        }
                    }
                }
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(logoUrl);
                Request request = requestBuilder.build();
                try {
                    byte[] bytes;
                    // try-with-resources closes the response on every path. Bytes are kept only
                    // for HTTP 200 with a body; any other status gives null.
                    try (Response response = client.newCall(request).execute()) {
                        if (response.code() == 200) {
                            ResponseBody body = response.body();
                            if (body != null) {
                                bytes = body.bytes();
                            } else {
                                bytes = null;
                            }
                        } else {
                            bytes = null;
                        }
                    }
                    logo = bytes;
                } catch (Exception e) {
                    Object[] args = new Object[2];
                    args[0] = null;
                    Object[] messageArgs = new Object[1];
                    Logger2.LogBuilder logger = Logger2.forTag("IpMessageSdk");
                    messageArgs[0] = e.getMessage();
                    args[1] = messageArgs;
                    logger.log(Logger2.ERROR, null, "getBytesFromUrl error:", null, args);
                }
            }
            if (logo == null) {
                Logger2.forTag("IpMessageSdk").info("logo url is empty or not available");
            } else {
                try {
                    NumberCache.saveLogo(server, logo);
                } catch (Exception e) {
                    // Save failures other than UnknownHostException are logged as warnings, and
                    // UnknownHostException is dropped silently. Either way the same channel object
                    // is returned.
                    if (!(e instanceof UnknownHostException)) {
                        Logger2.forTag("IpMessageSdk").warn("id=" + server.getNumber() + " syncLogo error:" + e.getMessage());
                    }
                }
            }
            return server;
        }
    }

    /**
     * Turns a detail response into a stored channel. A null response gives null, and a non-zero
     * code gives TedChannel.emptyChannel() with nothing stored. Code 0 builds a channel from the
     * service id and name, fills it, inserts it, caches it and syncs its logo, so this call can
     * block on network work.
     */
    public static TedChannel toChannel(ServiceResp<ServiceInfo> resp, PushMsgData lastMsgEntity) throws Exception {
        if (resp == null) {
            Logger2.forTag("IpMessageSdk").info("handleRespToHostEntity, resp is null");
            return null;
        } else if (resp.getCode() != 0) {
            return TedChannel.emptyChannel();
        } else {
            ServiceInfo serviceInfo = resp.getData();
            TedChannel channel = TedChannel.createChannel(serviceInfo.getServiceId(), serviceInfo.getName());
            String logoUrl = serviceInfo.getLogoUrl();
            // When the service gives no logo URL, the number service is asked for one using the
            // channel's name and number. blockingGet makes the calling thread wait for that
            // answer.
            if (TextUtils.isEmpty(logoUrl)) {
                Logger2.forTag("IpMessageSdk").info("handleRespToHostEntity logo url is empty or not available");
                // 从号码服务查询 logo
                String name = channel.getName();
                String number = channel.getNumber();
                long requestTime = System.currentTimeMillis();
                ExpiringLock unusedLock = NumberRepository.numLogger;
                long startTime = System.currentTimeMillis();
                ExpiringLock numLock = NumberRepository.numLogger;
                // If the number-service lock is not obtained, the logo is set to an empty string
                // and no query is made.
                if (numLock.acquireWithTimeout(0L)) {
                    try {
                        JSONArray names = new JSONArray();
                        names.put(name);
                        LogoQuery.Builder builder = new LogoQuery.Builder();
                        builder.self = builder;
                        builder.number = number;
                        builder.names = names;
                        builder.timestamp = requestTime;
                        LogoQuery query = new LogoQuery(builder);
                        // The shared LogoClient is created on first use from the host and secret
                        // key string resources.
                        if (LogoClient.shared == null) {
                            String host = TedSdkLauncher.SdkRuntime.appContext.getString(R.string.sms_num_host);
                            String secretKey = TedSdkLauncher.SdkRuntime.appContext.getString(R.string.logo_service_secret_key);
                            LogoClient.shared = new LogoClient(host, secretKey);
                        }
                        Single logoSingle = LogoClient.shared.queryLogo(query);
                        TimeAction logoMapper = new TimeAction(startTime, 6);
                        // Success is mapped by TimeAction(startTime, 6) and errors by
                        // TimeAction(startTime, 7), so a failed query still yields a value instead
                        // of throwing.
                        logoUrl = (String) logoSingle.map(logoMapper).onErrorReturn(new TimeAction(startTime, 7)).blockingGet();
                    } catch (Throwable e) {
                        // If anything throws, the lock is released here before rethrowing; on the
                        // normal path it is released just after the try.
                        NumberRepository.numLogger.release();
                        throw e;
                    }
                    numLock.release();
                } else {
                    logoUrl = "";
                }
            }
            channel.setLogo(logoUrl);

            // A null description is stored as an empty string.
            channel.setServiceDesc(serviceInfo.getServiceDesc() == null ? "" : serviceInfo.getServiceDesc());
            channel.setTimestamp(System.currentTimeMillis());
            channel.setBlock(serviceInfo.isBlock());
            if (serviceInfo.getExpires() != null) {
                // Expires is divided by 1000 before it is stored; for example, 90000 becomes 90.
                channel.setExpires(serviceInfo.getExpires() / 1000);
            }

            String tel;
            // The telecom number comes from the V2 entity when one is given, even if that value is
            // empty. Otherwise it comes from the channel already stored for this service id, and
            // failing that from the newest IP message for the channel number. A null or empty
            // result is stored as an empty string.
            if (lastMsgEntity instanceof PushMsgDataV2) {
                tel = ((PushMsgDataV2) lastMsgEntity).getTelecomNum();
            } else {
                TedChannel existTedChannel = channelDao.query(serviceInfo.getServiceId());
                if (existTedChannel != null) {
                    tel = existTedChannel.getTelecomNum();
                } else {
                    PushMsgDataV2 last = SmsThreadQueriesKt.queryLatestIpMessage(TedSdkLauncher.SdkRuntime.appContext, channel.getNumber());
                    tel = last != null && !TextUtils.isEmpty(last.getTelecomNum()) ? last.getTelecomNum() : null;
                }
            }

            if (!TextUtils.isEmpty(tel)) {
                channel.setTelecomNum(tel);
            } else {
                channel.setTelecomNum("");
            }

            // The channel is stored and cached before the logo download, so a failed download
            // still leaves it saved.
            channelDao.insert(channel);
            NumberCache.put(channel);
            trySyncLogo(channel);
            return channel;
        }
    }

    /**
     * Holds the lazily built OkHttpClient for trySyncLogo. The field is volatile so the unlocked
     * first check of the double-checked locking sees a fully built client.
     */
    public static final class OkHttpHolder {
        public static volatile OkHttpClient client;
    }}
