/*
 * Routes Rx success and error callbacks for several SDK flows. These include logging, updates to
 * shared aim-domain and SIM state, mapping errors to result queues, and building button and
 * channel lookups. It also serves as the database factory and a link finder over parsed addresses,
 * and it holds a few string and code helpers. Several branches take try-locks with a zero timeout,
 * so a busy lock gives an empty or default result instead of blocking.
 */
package unnamed;

import android.widget.PopupMenu;

import com.calrorix.network.ServiceResp;
import com.calrorix.sdk.SimCardUtil;
import com.calrorix.sms.links.LinkSpec;
import com.calrorix.sms.model.EntitiesKt;
import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.model.TedDBFactory;
import com.calrorix.sms.model.TedDatabase;
import com.calrorix.sms.model.TedMessage;
import com.calrorix.sms.model.TedModelHelper;
import com.calrorix.sms.model.TedRecord;
import com.calrorix.sms.plugin.TedMenuProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Single;

/**
 * One class serves several callback roles. kind is fixed at construction and picks the
 * branch that accept and apply run. The object passed in must match that code's expected type, or
 * the cast throws ClassCastException.
 */
public final class TedActionDispatcher implements Function, Consumer, TedDBFactory {
    public final int kind;

    public TedActionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public TedDatabase create(TedModelHelper tedModelHelper, int modelType) {
        // Ignores kind. Every instance builds a SqliteTedDatabase from the given helper
        // and model type.
        return new SqliteTedDatabase(tedModelHelper, modelType);
    }

    /**
     * Returns one LinkSpec per parsed address found in the text, spanning its first occurrence.
     * Addresses not found in the text are dropped, and a busy parser lock or no matches give an
     * empty list. Example: in "go to a.com now", "a.com" spans from start 6 to end 11.
     */
    public List findLinks(final int linkify, String text, final long linkActionID) {
        String inputText = text.toString();
        List<String> list = null;
        if (AddressHelperHolder.logger.acquireWithTimeout(0L)) {
            // The lock is released on both the normal and the throwing path, and a parser error is
            // rethrown to the caller.
            try {
                list = (List) AddressHelperHolder.instance.parseAddresses(inputText);
                AddressHelperHolder.logger.release();
            } catch (Throwable th) {
                AddressHelperHolder.logger.release();
                throw th;
            }
        }
        if (list != null && !list.isEmpty()) {
            ArrayList<LinkSpec> links = new ArrayList<>();
            for (String host : list) {
                // indexOf finds only the first match, so an address repeated in the text gets a
                // single span, and a duplicate in the list yields an identical span.
                int indexInInputText = inputText.indexOf(host);
                if (indexInInputText >= 0) {
                    links.add(new LinkSpec(host, host, indexInInputText, indexInInputText + host.length(), linkify));
                }
            }
            return links;
        } else {
            return Collections.emptyList();
        }
    }


    @Override // com.hihonor.hm.remoteconfigcore.SuccessListener
    public void accept(Object value) {
        // Kinds 2, 3, 5, 13, 14, 15, 16 and 22 have their own branch; every other kind, including
        // those meant for apply, ends in the default error log.
        switch (this.kind) {
            case 2:
                ServiceResp serviceResp = (ServiceResp) value;
                if (serviceResp != null) {
                    ServiceRespMapper.logInfoWithCode("blockService request server end, responseCode is ", serviceResp.getCode(), Logger2.getLogger("RequestUtils"));
                    return;
                } else {
                    Logger2.getLogger("RequestUtils").info("lockService request server end, serviceResp is empty");
                    return;
                }
            case 3:
                Logger2.getLogger("RequestUtils").info("blockService request server error " + ((Throwable) value).getMessage());
                return;
            case 5:
                Throwable th = (Throwable) value;
                // Any error here resets SimCardUtil.initialized before it is logged; a token
                // mismatch is logged as a cancellation warning rather than as an error.
                SimCardUtil.initialized = false;
                if (th instanceof SimCardUtil.TokenMismatchException) {
                    Logger2.getLogger("SimCardUtil").warn("retryReportAimList report canceled," + th.getMessage());
                    return;
                } else {
                    UpdateCallbacks.logThrowable("retryReportAimList error:", th, Logger2.getLogger("SimCardUtil"));
                    return;
                }
            case 13:
                AimDomainResponse aimDomainResponse = (AimDomainResponse) value;
                // The query time is set first so the stored record and the in-memory timestamp
                // match. The full response is stored as JSON under the "TedAimSdk" key before the
                // domains are applied.
                AimSdk.lastQueryTime = System.currentTimeMillis();
                AimSdk.queryInterval = aimDomainResponse.getQueryInterval();
                TedRecord tedRecord = new TedRecord("TedAimSdk", EntitiesKt.getGson().toJson(aimDomainResponse), AimSdk.lastQueryTime);
                AimSdk.recordDao.insert(tedRecord);
                AimSdk.updateAimDomains(aimDomainResponse.getDomains());
                return;
            case 14:
                Throwable th2 = (Throwable) value;
                // A server error code counts as a completed query, so the timestamp is advanced
                // and persisted. Other errors are only logged and leave lastQueryTime unchanged.
                if (th2 instanceof ErrorCodeException) {
                    AimSdk.lastQueryTime = System.currentTimeMillis();
                    AimSdk.recordDao.updateTimestamp("TedAimSdk", AimSdk.lastQueryTime);
                    Logger2.getLogger("TedAimSdk").info("Query aim domain service error:" + th2);
                    return;
                }
                UpdateCallbacks.logThrowable("Query aim domain error:", th2, Logger2.getLogger("TedAimSdk"));
                return;
            case 15:
                Integer result = (Integer) value;
                Logger2.getLogger("TedAimSdk").debug("sendRenderAck result:" + result);
                return;
            case 16:
                UpdateCallbacks.logThrowable("send action ack error:", (Throwable) value, Logger2.getLogger("TedAimSdk"));
                return;
            case 22:
                Logger2.getLogger("TedNumCache").warn("queryIpServiceFromServer doOnSuccess");
                return;
            default:
                Logger2.getLogger("TedNumCache").warn("queryIpServiceFromServer doOnError");
                return;
        }
    }

    @Override // unnamed.ThrowingFunction
    public Object apply(Object input) throws Throwable {
        switch (this.kind) {
            case 4:
                // Wraps the input in CachedDrawableLoader(3) and runs it through withLockTimeout
                // on SimCardUtil.stateLock with no wait, with ResponseSupplier(0) as the second
                // supplier.
                return (Long) AppUtils2.withLockTimeout(SimCardUtil.stateLock, 0L, new CachedDrawableLoader(3, (Long) input), new ResponseSupplier(0));
            case 6:
                Integer num = (Integer) input;
                // The integer passes through unchanged after DelayedTask2 runs under the state
                // lock.
                AppUtils2.withLock(SimCardUtil.stateLock, new DelayedTask2(16, num));
                return num;
            case 12:
                Throwable th = (Throwable) input;
                Logger2.getLogger("TedAimSdk").warn("Aim error:" + th);
                RenderQueue renderQueue = AimSdk.renderQueue;
                // Picks the queue for an aim error. An empty server response, error codes 10 to
                // 12, and an ack whose status is not 107 go to renderQueue. Other error codes, a
                // 107 ack and any other exception go to sendQueue. Example: an ErrorCodeException
                // with code 11 returns renderQueue, and code 13 returns sendQueue.
                if (!(th instanceof EmptyServerResponseException)) {
                    if (th instanceof ErrorCodeException) {
                        ErrorCodeException errorCodeException = (ErrorCodeException) th;
                        int i = errorCodeException.code;
                        if (i == 10 || i == 11 || i == 12) {
                            return renderQueue;
                        }
                        renderQueue = AimSdk.sendQueue;
                    } else if (th instanceof AimSdk.AimAckException) {
                        AimSdk.AimAckException aimAckException = (AimSdk.AimAckException) th;
                        // The ack is reported before its status is checked, so it is reported
                        // whichever queue is chosen.
                        AimSdk.reportAck(aimAckException.ack, AimSdk.ackCallback);
                        if (aimAckException.ack.getStatus() != 107) {
                            return renderQueue;
                        }
                        renderQueue = AimSdk.sendQueue;
                    } else {
                        renderQueue = AimSdk.sendQueue;
                    }
                }
                return renderQueue;
            case 17:
                String str = (String) input;
                // Starts a domain query as a side effect and passes the string through unchanged.
                AimSdk.queryDomainsFromServer();
                return str;
            case 18:
                Throwable th2 = (Throwable) input;
                RenderQueue renderQueue2;
                // Empty responses map to stringCache without logging; other parse errors are
                // logged and map to smallStringCache.
                if (th2 instanceof EmptyServerResponseException) {
                    renderQueue2 = TedButtonConstants.stringCache;
                } else {
                    UpdateCallbacks.logThrowable("Parse button error:", th2, Logger2.getLogger("TedButtonSdk"));
                    renderQueue2 = TedButtonConstants.smallStringCache;
                }
                return renderQueue2;
            case 19:
                TedMessage tedMessage = (TedMessage) input;
                ExpiringLock buttonLock = TedButtonConstants.logger;
                Single task;
                // Both locks use a zero wait. A busy button lock gives smallStringCache at once,
                // while a busy ad lock, a swallowed parser error or an empty result gives
                // stringCache.
                if (buttonLock.acquireWithTimeout(0L)) {
                    try {
                        long id = tedMessage.getId();
                        String number = tedMessage.getNumber();
                        String body = tedMessage.getBody();
                        ExpiringLock adLock = AdSdkInitializer.logger;
                        List list = null;
                        if (adLock.acquireWithTimeout(0L)) {
                            try {
                                list = AdSdkInitializer.sdk.queryData(id, number, body);
                            } catch (Throwable e) {
                                Logger2.getLogger("TedAdSdk").exception("TedAdSdk parser error:", e);
                            } finally {
                                adLock.release();
                            }
                        }
                        if (list != null && !list.isEmpty()) {
                            SceneEvent.SceneEventBuilder builder = new SceneEvent.SceneEventBuilder();
                            // Only the first parsed scene supplies the scene id; the whole list is
                            // passed on to FileDownloader.
                            builder.sceneId = ((ParsedScene) list.get(0)).sceneId;
                            builder.msgType = tedMessage.getMsgType();
                            SceneEvent.SceneEventBuilder self = (SceneEvent.SceneEventBuilder) builder.self;
                            SceneEvent event = new SceneEvent(self);
                            Single aimTask = TedButtonConstants.sdkInstance.createAim(event);
                            FileDownloader callback = new FileDownloader(1, tedMessage, list);
                            task = aimTask.map(callback);
                        } else {
                            task = Single.just(TedButtonConstants.stringCache);
                        }
                    } finally {
                        // The button lock is released once the task has been built, so it is not
                        // held while the returned Single is later subscribed.
                        buttonLock.release();
                    }
                } else {
                    task = Single.just(TedButtonConstants.smallStringCache);
                }
                return task;
            case 20:
                return TedMenuProcessor.dismissPopupMenu((PopupMenu) input);
            case 21:
                ServiceResp serviceResp = (ServiceResp) input;
                TedChannel tedChannel = null;
                // A null response and a failed conversion both give null. A converted channel is
                // marked blocked and inserted into the cache before it is returned.
                if (serviceResp == null) {
                    Logger2.getLogger("TedNumCache").warn("queryChannel rep is null.");
                    return null;
                }
                TedChannel ipTedChannel = IpMessageHelper.toChannel(serviceResp, null);
                if (ipTedChannel != null) {
                    ipTedChannel.setBlock(true);
                    NumberCache.insertChannel(ipTedChannel, true);
                    return ipTedChannel;
                } else {
                    Logger2.getLogger("TedNumCache").warn("queryIpServiceFromServer, channel is null.");
                    return tedChannel;
                }
            case 24:
                return ((TedChannel) input) == null ? TedChannel.emptyChannel() : (TedChannel) input;
            case 25:
                TedMessage tedMessage2 = (TedMessage) input;
                // Copies the background URL from the cached channel for the message's number; a
                // null message or a missing cache entry leaves the message as it was.
                if (tedMessage2 != null) {
                    TedChannel bgChannel = NumberCache.getChannel(tedMessage2.getNumber());
                    if (bgChannel != null) {
                        tedMessage2.setBgUrl(bgChannel.getBgUrl());
                    }
                }
                return tedMessage2;
            case 26:
                // Parse errors map to a failed result with code 4. Successes wrap the list with
                // code 8, and every other kind gives a failed result with code 8.
                Logger2.getLogger("TedParserSdk").exception("parseKV error:", (Throwable) input);
                return RenderQueue.failed(4);
            case 27:
                return RenderQueue.succeeded(8, (List) input);
            default:
                return RenderQueue.failed(8);
        }
    }

    /**
     * Returns false for 1, 2 and 3 and true for 4 and 5; any other value reaches throw null and
     * raises NullPointerException.
     */
    public static boolean isTerminalCode(int subscriptionId) {
        if (subscriptionId != 1 && subscriptionId != 2 && subscriptionId != 3) {
            if (subscriptionId != 4) {
                if (subscriptionId != 5) {
                    throw null;
                }
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Adds length to the string's hash and multiplies by factor, wrapping silently on overflow.
     * Example: "ab" has hash 3105, so length 2 and factor 3 give (3105 + 2) * 3 = 9321.
     */
    public static int hashScaled(int length, int factor, String typeText) {
        return (typeText.hashCode() + length) * factor;
    }

    public static String concatWithInts(int first, int second, String prefix, String separator) {
        // The order is prefix, first, separator, second. Example: (1, 2, "a", "-") gives "a1-2".
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static String concatPrefixed(int value, String prefix) {
        // Example: (5, "id") gives "id5".
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending; (5, "[", "]")
     * holds "[5]".
     */
    public static StringBuilder appendWith(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Joins channel and message with no separator and logs the result at error level; ("a", "b")
     * logs "ab".
     */
    public static void sendConcatenated(String channel, String message, Logger2.LogBuilder config) {
        config.error(new StringBuilder(channel).append(message).toString());
    }
}
