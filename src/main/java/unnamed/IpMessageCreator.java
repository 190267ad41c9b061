/*
 * RxJava Function applied to a loaded template. It builds a TedMessage from the push data, the
 * message date looked up by numeric id and type, and the flags. It then attaches the template,
 * binds the MMS id and returns the SingleSource produced by the dispatcher. A null template is
 * logged and yields null.
 */
package unnamed;

import android.content.Context;

import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.sms.model.AimTpl;
import com.calrorix.sms.model.TedMessage;
import io.reactivex.rxjava3.functions.Function;

// Builds an IP message from a loaded template.
public final class IpMessageCreator implements Function {
    public final String messageId;
    public final int msgType;
    public final PushMsgData pushData;
    public final int flags;

    public IpMessageCreator(int msgType, int flags, PushMsgData pushData, String messageId) {
        this.messageId = messageId;
        this.msgType = msgType;
        this.pushData = pushData;
        this.flags = flags;
    }

    @Override
    public final Object apply(Object tpl) {
        String str = this.messageId;
        int i = this.msgType;
        PushMsgData pushData = this.pushData;
        int i2 = this.flags;

        AimTpl aimTpl = (AimTpl) tpl;
        Logger2.forTag("IpMessageSdk").info("loadMessage, create ip msg");
        io.reactivex.rxjava3.core.SingleSource result = null;
        if (aimTpl == null) {
            Logger2.forTag("IpMessageSdk").warn("loadMessage, tpl is null");
        } else {
            Context context = TedSdkLauncher.SdkRuntime.appContext;
            long id;
            try {
                // A non-numeric messageId is logged and replaced by 0 before the date lookup; for
                // example, "abc" queries id 0.
                id = Long.parseLong(str);
            } catch (NumberFormatException e) {
                Logger2.forTag("MathUtil").error("parseLong() error: ", e);
                id = 0L;
            }
            TedMessage tedMessage = TedMessageFactory.create(pushData, SmsThreadQueriesKt.getMessageDate(context, id, i), i2);
            tedMessage.setAimTpl(aimTpl);
            tedMessage.setFlag(124);

            String str2 = str;
            // Binding uses the original string id rather than the parsed number, so it gets the
            // raw value even when parsing failed.
            TedMessageFactory.bindMmsMsgId(str2, i, tedMessage);
            result = MessageDispatcher2.getInstance().dispatch(tedMessage, pushData, false);
        }
        return result;
    }
}
