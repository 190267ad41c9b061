package unnamed;

import com.hihonor.linker.entry.api.IIpMsgProcessor;
import com.hihonor.linker.entry.model.IpMsgData;
import com.calrorix.sms.model.TedMessage;
import com.calrorix.sms.plugin.factory.ImageTextMsgProImpl;
import com.calrorix.sms.plugin.factory.PlainTextMsgProImpl;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The end of a parse: has the host show the notification of the saved message (kind 0 the
 * image-text form, 1 the plain form).
 */
public final class ParseResultConsumer implements Consumer<TedMessage> {
    public final IIpMsgProcessor.IParseCallback callback;
    public final IpMsgData ipMsgData;
    public final int kind;

    public ParseResultConsumer(IIpMsgProcessor.IParseCallback callback, IpMsgData ipMsgData, int kind) {
        this.callback = callback;
        this.ipMsgData = ipMsgData;
        this.kind = kind;
    }

    @Override
    public void accept(TedMessage message) {
        if (kind == 0) {
            ImageTextMsgProImpl.callShowNotification(callback, ipMsgData, message);
        } else {
            PlainTextMsgProImpl.callShowPlainNotification(callback, ipMsgData, message);
        }
    }
}
