package unnamed;

import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.sms.model.AimTpl;

import java.util.Collections;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Loads the AIM template of an IP push message from aim/get_tpl of the IP AIM host (IpAimSdk),
 * by its sender; AimTplQueryMapper parses it and sends the ack. Gives a RenderQueue of type 32.
 */
public final class TplFetchFunction implements Function<Object, SingleSource<RenderQueue<AimTpl>>> {
    public final PushMsgData data;

    public TplFetchFunction(PushMsgData data) {
        this.data = data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public SingleSource<RenderQueue<AimTpl>> apply(Object ignored) {
        long startTime = System.currentTimeMillis();
        FormRequest.Builder builder = new FormRequest.Builder();
        builder.timestamp = startTime;
        builder.sdkVersion = TedSdkLauncher.SdkRuntime.sdkVersion;
        builder.udid = AppUtils2.udid;
        builder.msgId = data.getOrigMsgId();
        builder.sender = data.getFrom();
        builder.links = Collections.emptyList();
        builder.msgType = 4;
        builder.smsTime = data.getTs();
        AimQueryRequest request = new AimQueryRequest(builder);
        Logger2.of("IpAimSdk").info("queryAimForm, msg:" + data.getOrigMsgId());
        return (Single<RenderQueue<AimTpl>>) (Single) Single.just((Object) request)
                .flatMap(new AimRequestMapper(IpAimSdk.aimApi, 2))
                .map(new AimTplQueryMapper(startTime, data.getOrigMsgId(), data.getTs(), request));
    }
}
