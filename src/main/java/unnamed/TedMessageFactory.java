package unnamed;

import android.content.Context;

import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.sms.model.TedMessage;

/**
 * Builds the TedMessage of an IP push message, and gives it the id the host stored it under.
 */
public final class TedMessageFactory {
    private TedMessageFactory() {
    }

    /**
     * An inbox message from the service number, dated receiveTime, with the push text as body.
     */
    public static TedMessage create(PushMsgData data, long receiveTime, int subId) {
        String body = null;
        if (data.getBody() != null && data.getBody().getData() != null) {
            body = data.getBody().getData().getContent();
        }
        String from = data.getFrom() == null ? "" : data.getFrom();
        return new TedMessage(0L, from, TedMessage.TYPE_INBOX, receiveTime, null, subId, body,
                TedMessage.F_NONE, 0, null, null, null, null, "", data.getMsgType(), from,
                data.getOrigMsgId() == null ? "" : data.getOrigMsgId(), data.getTo() == null ? "" : data.getTo());
    }

    /**
     * Binds the host's id of the stored message: msgId is that id, and id packs the host thread
     * into the high 32 bits the way MessageHelper keys its cache. A non-numeric id keeps id 0.
     */
    public static void bindMmsMsgId(String mmsMsgId, int msgType, TedMessage message) {
        message.setMsgId(mmsMsgId);
        message.setMsgType(msgType);
        long smsId;
        try {
            smsId = Long.parseLong(mmsMsgId);
        } catch (NumberFormatException e) {
            Logger2.forTag("IpMessageSdk").warn("bindMmsMsgId, id is not a number");
            return;
        }
        Context context = TedSdkLauncher.SdkRuntime.appContext;
        long threadId = context == null ? -1L : SmsThreadQueriesKt.getThreadId(context, smsId, msgType);
        message.setId(threadId < 0 ? smsId : (threadId << 32) | smsId);
    }
}
