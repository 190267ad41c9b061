/*
 * Serves as an RxJava callback for a phone-number channel lookup, acting either as an
 * error-to-fallback mapper or as a consumer that dispatches by stage. The first constructor fixes
 * stage 3 and keeps the number and a cached channel for apply, which reports the failed request
 * and turns the Throwable into a TedChannel. The second constructor keeps an IpMsgBasePro and push
 * data so that accept can forward a result to one of three static IpMsgBasePro callbacks, chosen
 * by stage.
 */
package unnamed;

import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.sms.model.AimTpl;
import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.plugin.factory.IpMsgBasePro;

import java.net.UnknownHostException;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * 号码渠道查询的回调与错误处理
 */
public final class ChannelFetchTask implements Consumer, Function {
    /**
     * Holds the number string for apply, or the IpMsgBasePro for accept, depending on which
     * constructor ran.
     */
    public final Object pro;
    /**
     * Start of the request in milliseconds, subtracted from the current time to report the elapsed
     * time.
     */
    public final long startTime;
    /**
     * Holds the cached TedChannel (possibly null) for apply, or the PushMsgData for accept.
     */
    public final Object payload;
    public final String phoneNumber;
    /**
     * Selects the callback in accept; the first constructor always sets 3.
     */
    public final int stage;

    public ChannelFetchTask(long startTime, String phoneNumber, String number, TedChannel cachedChannel) {
        this.stage = 3;
        this.startTime = startTime;
        this.phoneNumber = phoneNumber;
        this.pro = number;
        this.payload = cachedChannel;
    }

    public ChannelFetchTask(IpMsgBasePro pro, PushMsgData data, String phoneNumber, long startTime, int stage) {
        this.stage = stage;
        this.pro = pro;
        this.payload = data;
        this.phoneNumber = phoneNumber;
        this.startTime = startTime;
    }

    private final void notifyStageError(Object error) {
        IpMsgBasePro.onQueryChannelError((IpMsgBasePro) this.pro, (PushMsgData) this.payload, this.phoneNumber, this.startTime, (Throwable) error);
    }

    private final void notifyStageSuccess(Object result) {
        IpMsgBasePro.onLoadAimTplSuccess((IpMsgBasePro) this.pro, (PushMsgData) this.payload, this.phoneNumber, this.startTime, (AimTpl) result);
    }

    private final void notifyStageFailure(Object error) {
        IpMsgBasePro.onLoadAimTplError((IpMsgBasePro) this.pro, (PushMsgData) this.payload, this.phoneNumber, this.startTime, (Throwable) error);
    }

    @Override
    public Object apply(Object obj) {
        // Each branch reports the /v5/phone request with a status of "0" or "1", a code, a reason
        // and the elapsed milliseconds; for example, startTime 1000 and a current time of 1250
        // report "250".
        Throwable error = (Throwable) obj;
        if (error instanceof ErrorCodeException) {
            String message = error.getMessage();
            StringUtils2.reportRequest("/v5/phone", "0", String.valueOf(((ErrorCodeException) error).code), message, String.valueOf(System.currentTimeMillis() - this.startTime));
            StringBuilder sb = new StringBuilder();
            sb.append(this.phoneNumber);
            sb.append(" ServiceError");
            Logger2.tag("TedNumSdk").warn(sb.toString());
        } else if (error instanceof EmptyServerResponseException) {
            StringUtils2.reportRequest("/v5/phone", "0", String.valueOf(-10000), "EmptyResult", String.valueOf(System.currentTimeMillis() - this.startTime));
            TedChannel createEmptyChannel = TedChannel.createEmptyChannel((String) this.pro);
            NumberRepository.channelDao.insert(createEmptyChannel);
            return createEmptyChannel;
        } else if (error instanceof UnknownHostException) {
            StringUtils2.reportRequest("/v5/phone", "1", String.valueOf(-10000), "UnknownHost", String.valueOf(System.currentTimeMillis() - this.startTime));
        } else {
            StringUtils2.reportRequest("/v5/phone", "1", String.valueOf(-10000), "UnknownError", String.valueOf(System.currentTimeMillis() - this.startTime));
            StringBuilder sb2 = new StringBuilder();
            sb2.append(this.phoneNumber);
            sb2.append(" error:");
            sb2.append(error);
            Logger2.tag("TedNumSdk").error(sb2.toString());
        }
        // All other errors fall back to the cached channel, or to TedChannel.emptyChannel() when
        // none was cached.
        Object cached = this.payload;
        TedChannel tedChannel = (TedChannel) cached;
        return tedChannel == null ? TedChannel.emptyChannel() : tedChannel;
    }

    @Override
    public void accept(Object obj) {
        // Stage 0 passes obj as a Throwable to onQueryChannelError, stage 1 passes it as an AimTpl
        // to onLoadAimTplSuccess, and stage 2 or any other value passes it as a Throwable to
        // onLoadAimTplError.
        switch (this.stage) {
            case 0:
                notifyStageError(obj);
                return;
            case 1:
                notifyStageSuccess(obj);
                return;
            case 2:
            default:
                notifyStageFailure(obj);
                return;
        }
    }
}
