package unnamed;

import com.hihonor.linker.entry.api.IIpMsgProcessor;
import com.hihonor.linker.entry.model.IpMsgData;
import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.model.TedMessage;
import com.calrorix.sms.plugin.factory.ImageTextMsgProImpl;
import com.calrorix.sms.plugin.factory.PlainTextMsgProImpl;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * The step after the lookups of a parsed push. Image-text form: the built TedMessage is stored
 * and dispatched. Plain form: the message is built from the channel, stored and dispatched. A
 * step that stops (a rejected template or a duplicate) gives an empty Single, so nothing is shown.
 */
public final class ParseStepFunction implements Function<Object, SingleSource<TedMessage>> {
    public final Object processor;
    public final String reqId;
    public final PushMsgData data;
    public final IIpMsgProcessor.IParseCallback callback;
    public final IpMsgData ipMsgData;
    public final int kind;

    public ParseStepFunction(ImageTextMsgProImpl processor, String reqId, PushMsgData data,
                             IIpMsgProcessor.IParseCallback callback, IpMsgData ipMsgData, int kind) {
        this.processor = processor;
        this.reqId = reqId;
        this.data = data;
        this.callback = callback;
        this.ipMsgData = ipMsgData;
        this.kind = kind;
    }

    public ParseStepFunction(PlainTextMsgProImpl processor, PushMsgData data, IpMsgData ipMsgData, String reqId,
                             IIpMsgProcessor.IParseCallback callback) {
        this.processor = processor;
        this.reqId = reqId;
        this.data = data;
        this.callback = callback;
        this.ipMsgData = ipMsgData;
        this.kind = 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public SingleSource<TedMessage> apply(Object value) {
        SingleSource<TedMessage> next;
        if (kind == 0) {
            next = ImageTextMsgProImpl.callDispatchMessage((ImageTextMsgProImpl) processor, reqId, data, callback,
                    ipMsgData, value instanceof TedMessage ? (TedMessage) value : null);
        } else {
            next = PlainTextMsgProImpl.callBuildPlainMessage((PlainTextMsgProImpl) processor, data, ipMsgData, reqId,
                    callback, (TedChannel) value);
        }
        return next != null ? next : (SingleSource<TedMessage>) ParseSupport.STOPPED;
    }
}
