package unnamed;

import com.calrorix.sms.db.TedMessageDao;
import com.calrorix.sms.model.TedMessage;

import io.reactivex.rxjava3.functions.Function;

/**
 * The parse step of TedParserFacade.createTask: maps the message id to its parsed message. The
 * stored message is reused when its body is unchanged; otherwise a new one is stored. The parts
 * still missing (card, links, ad button, AIM template) are then filled in.
 */
public final class TaskArgs implements Function<String, TedMessage> {
    public final String number;
    public final String msgId;
    public final int msgType;
    public final String body;
    public final int subId;
    public final String service;
    public final String orgMsgId;
    public final String to;

    public TaskArgs(String number, String msgId, int msgType, String body, int subId, String service, String orgMsgId, String to) {
        this.number = number;
        this.msgId = msgId;
        this.msgType = msgType;
        this.body = body;
        this.subId = subId;
        this.service = service;
        this.orgMsgId = orgMsgId;
        this.to = to;
    }

    public static TedMessageDao messageDao() {
        TedMessageDao dao = TedParserFacade.messageDao;
        if (dao == null) {
            dao = DaoFactory.getMessageDao(AppContextHolder.getContext());
            TedParserFacade.messageDao = dao;
        }
        return dao;
    }

    @Override
    public TedMessage apply(String id) throws Throwable {
        long messageId = Long.parseLong(id);
        // Stored under the host's thread in the high 32 bits, as MessageHelper loads and deletes them.
        long threadId = SmsThreadQueriesKt.getThreadId(AppContextHolder.getContext(), messageId, msgType);
        long key = threadId < 0 ? messageId : (threadId << 32) | messageId;
        TedMessageDao dao = messageDao();
        TedMessage message = dao.query(key);
        if (message == null || body == null || !body.equals(message.getBody())) {
            // The date is the host's own date of the message, as for IP messages (IpMessageCreator), so
            // bindKey() matches the list item's key (msgId followed by receivedTime).
            long date = SmsThreadQueriesKt.getMessageDate(AppContextHolder.getContext(), messageId, msgType);
            message = new TedMessage(key, number, TedMessage.TYPE_INBOX, date, service, subId,
                    body, TedMessage.F_NONE, 0, null, null, null, null, "", msgType, "",
                    orgMsgId == null ? "" : orgMsgId, to == null ? "" : to);
            dao.insert(message);
        }
        return TedParserFacade.buildMissingChecks(message).blockingGet();
    }
}
