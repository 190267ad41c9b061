package unnamed;

import android.content.Context;

import com.calrorix.sms.db.IpCallbackDao;
import com.calrorix.sms.db.IpMsgReportDao;
import com.calrorix.sms.db.TedChannelDao;
import com.calrorix.sms.db.TedMenuDao;
import com.calrorix.sms.db.TedMessageDao;
import com.calrorix.sms.db.TedRecordDao;
import com.calrorix.sms.db.TedSmartSmsDB;
import com.calrorix.sms.links.LinkSpec;
import com.calrorix.sms.model.TedCard;
import com.calrorix.sms.model.TedMessage;

import java.util.List;

/**
 * Hands out the DAOs of ted_smart_sms.db (one TedSmartSmsDB per process), and stores a parse
 * result on a message: the field is set, its flag bit marked and the row updated.
 */
public final class DaoFactory {

    private DaoFactory() {
    }

    public static TedSmartSmsDB getDatabase(Context context) {
        return TedSmartSmsDB.Companion.get(context);
    }

    public static TedSmartSmsDB getAppDatabase(Context context) {
        return getDatabase(context);
    }

    public static TedMessageDao getMessageDao(Context context) {
        return getDatabase(context).messageDao();
    }

    public static TedRecordDao getRecordDao(Context context) {
        return getDatabase(context).recordDao();
    }

    public static TedRecordDao recordDao(Context context) {
        return getRecordDao(context);
    }

    public static TedChannelDao getChannelDao(Context context) {
        return getDatabase(context).channelDao();
    }

    public static TedChannelDao channelDao(Context context) {
        return getChannelDao(context);
    }

    /** The sender-number store: channels (name, purpose, logo) by number. */
    public static TedChannelDao getNumberStore(Context context) {
        return getChannelDao(context);
    }

    public static TedMenuDao getMenuDao(Context context) {
        return getDatabase(context).menuDao();
    }

    public static IpMsgReportDao getIpMsgReportDao(Context context) {
        return getDatabase(context).ipMsgReportDao();
    }

    public static IpCallbackDao getIpCallbackDao(Context context) {
        return getDatabase(context).ipCallbackDao();
    }

    /** Stores the recognised card (null: none found) and marks the message as card-parsed. */
    public static TedMessage applyCard(TedMessageDao dao, TedMessage message, TedCard card) {
        message.setCard(card);
        message.setFlag(message.getFlag() | TedMessage.F_CARD);
        dao.updateCard(message.getId(), card, message.getFlag());
        return message;
    }

    /** Stores the links found in the body (null: none) and marks the message as link-parsed. */
    @SuppressWarnings("unchecked")
    public static TedMessage applyList(TedMessageDao dao, TedMessage message, List<?> links) {
        List<LinkSpec> specs = (List<LinkSpec>) links;
        message.setLinks(specs);
        message.setFlag(message.getFlag() | TedMessage.F_LINK);
        dao.updateLinks(message.getId(), specs, message.getFlag());
        return message;
    }
}
