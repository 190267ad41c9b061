/*
 * Serves three callback roles, chosen by kind and by the runtime type of payload, and each path
 * casts payload to what it expects. As an Rx Function, kind 0 turns a channel-query response into
 * a TedChannel for the stored push message. Any other kind hands a ChannelLoader for a
 * FetchRequest to AppUtils2.withLockTimeout with a zero timeout. As an Rx Consumer, it reports a
 * batch-callback response and deletes the returned ids through the EventReporter payload.
 * startTime is the request start used to report elapsed milliseconds.
 */
package unnamed;

import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.network.ServiceResp;
import com.calrorix.sms.db.IpCallbackDao;
import com.calrorix.sms.model.TedChannel;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class IpServiceTask implements Function, Consumer, com.hihonor.hianalytics.hnha.b3 {
    public final int kind;
    public final long startTime;
    public final Object payload;

    /**
     * Kind 0 constructor; the payload is the push message whose channel is being queried.
     */
    public IpServiceTask(long j, PushMsgData pushMsgData) {
        this.kind = 0;
        this.startTime = j;
        this.payload = pushMsgData;
    }

    public IpServiceTask(Object payload, long startTime, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.startTime = startTime;
    }

    private final Object handleChannelResponse(Object response) throws Exception {
        PushMsgData pushMsgData = (PushMsgData) this.payload;
        ServiceResp resp = (ServiceResp) response;
        TedChannel tedChannel;
        // A null response is logged and mapped to a null channel instead of an error.
        if (resp == null) {
            Logger2.of("IpMessageSdk").info("queryChannel rep is null.");
            tedChannel = null;
        } else {
            int code = resp.getCode();
            String message = resp.getMsg();
            Logger2.of("IpMessageSdk").info("queryIpServiceFromServer2 code: " + code + ", message: " + message);
            // Reports path, code, message and elapsed time. For example, a startTime of 1000 and a
            // current time of 1250 report "250".
            StringUtils2.reportRequest("/ip/sm/queryServiceNum", "0", String.valueOf(code), message, String.valueOf(System.currentTimeMillis() - this.startTime));
            tedChannel = IpMessageHelper.toChannel(resp, pushMsgData);
        }
        return tedChannel;
    }

    @Override
    public final Object a() {
        // Casts payload to the a0 type, so this works only for a task built with such a payload.
        return com.hihonor.hianalytics.hnha.a0.c((com.hihonor.hianalytics.hnha.a0) this.payload, this.startTime);
    }

    @Override
    public final void accept(Object response) {
        ServiceResp resp = (ServiceResp) response;
        EventReporter ipBatchCallbackManager = (EventReporter) this.payload;
        StringUtils2.reportRequest("/ip/sm/callbackBatch", "0", String.valueOf(resp.getCode()), resp.getMsg(), String.valueOf(System.currentTimeMillis() - this.startTime));
        // Missing data or an empty id list ends handling early, and onBatchHandled is not called.
        if (resp.data == null) {
            Logger2.of("IpBatchCallbackManager").warn("ipBatchCallback_9049|response is null");
            return;
        }
        List idList = ((IdListResponse) resp.data).getIdList();
        if (idList == null || idList.isEmpty()) {
            Logger2.of("IpBatchCallbackManager").warn("ipBatchCallback_9049|idList is empty");
            return;
        }
        Logger2.of("IpBatchCallbackManager").info("ipBatchCallback_9049|idList length => " + idList.size());
        try {
            if (!idList.isEmpty()) {
                IpCallbackDao ipCallbackDao = ipBatchCallbackManager.callbackDao;
                if (ipCallbackDao != null) {
                    Logger2.of("IpBatchCallbackManager").debug("deleteIpReportInfoFromDb. idList size = " + idList.size());
                    // One id uses the single-row delete; two or more use the batch delete.
                    if (idList.size() == 1) {
                        ipCallbackDao.delete((Long) idList.get(0));
                    } else {
                        ipCallbackDao.batchDelete(idList);
                    }
                }
            }
        } catch (Throwable th) {
            // A delete failure is only logged, so onBatchHandled still runs afterwards.
            Logger2.LogBuilder logger = Logger2.of("IpBatchCallbackManager");
            Logger2.logError(th, new StringBuilder("deleteSuccessIpCallbackInfo error : "), logger);
        }
        ipBatchCallbackManager.onBatchHandled();
    }

    @Override
    public final Object apply(Object input) throws Throwable {
        // Kind 0 maps a ServiceResp. Any other kind treats input as a String and passes it to the
        // ChannelLoader together with the FetchRequest payload and startTime.
        switch (this.kind) {
            case 0:
                return handleChannelResponse(input);
            default:
                return (TedChannel) AppUtils2.withLockTimeout(NumberRepository.numLogger, 0L, new ChannelLoader((FetchRequest) this.payload, (String) input, this.startTime), new ResponseSupplier(2));
        }
    }
}
