package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.sdk.data.PushMsgDataV2;
import com.calrorix.sms.db.IpMessageDB;
import com.calrorix.sms.db.TedMessageDao;
import com.calrorix.sms.model.IpMsgEntity;
import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.model.TedMessage;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Checks incoming IP push messages (verify, duplicates) and saves the parsed ones: the push into
 * IpMessageDB, the TedMessage into the smart-SMS database, then tells the listeners.
 */
public final class MessageDispatcher2 {
    /** Read directly by the verification pass, so it exists from the start. */
    public static final MessageDispatcher2 instance = new MessageDispatcher2();

    /** Verification requests sent this session (SmsRequestUtils), newest last. */
    public final List<VerificationRequest> verifications = new CopyOnWriteArrayList<>();
    /** Told of every message saved by dispatch. */
    public final List<SingleObserver<TedMessage>> listeners = new CopyOnWriteArrayList<>();
    /** Push ids seen lately, so a push delivered twice at once is handled once. */
    private final Set<String> recent = Collections.newSetFromMap(new LinkedHashMap<String, Boolean>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
            return size() > 200;
        }
    });

    public static MessageDispatcher2 getInstance() {
        return instance;
    }

    private static TedMessageDao messageDao() {
        return IpMessageHelper.messageDao != null ? IpMessageHelper.messageDao
                : DaoFactory.getMessageDao(TedSdkLauncher.SdkRuntime.appContext);
    }

    /**
     * 0 passes; 2 the push timed out (ts + timeout is past), 3 no SIM has the IMSI it is sent to
     * (toType 1), 6 that SIM is not in service, 5 the user blocked the service number.
     */
    public int verify(PushMsgDataV2 data) {
        long now = System.currentTimeMillis();
        if (data.getTimeout() > 0 && data.getTs() > 0 && now > data.getTs() + data.getTimeout()) {
            return 2;
        }
        if (data.getToType() == 1) {
            Integer slot = null;
            for (Map.Entry<Integer, String> entry : SimSlotMap.getSlotImsiMap().entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue()) && TextUtils.equals(entry.getValue(), data.getTo())) {
                    slot = entry.getKey();
                    break;
                }
            }
            if (slot == null) {
                return 3;
            }
            if (!SimUtils.isSimReady(TedSdkLauncher.SdkRuntime.appContext, slot)) {
                return 6;
            }
        }
        TedChannel channel = NumberCache.getChannel(data.getFrom());
        if (channel != null && channel.isBlock()) {
            return 5;
        }
        return 0;
    }

    /** A message of the same original id is stored already. */
    public boolean isDuplicate(PushMsgData data) {
        return !TextUtils.isEmpty(data.getOrigMsgId()) && messageDao().queryIpMsgByOrigMsgId(data.getOrigMsgId()) != null;
    }

    /** The push was seen before in this process; the first call for a push records it. */
    public boolean isRepeated(PushMsgData data) {
        String key = data.getOrigMsgId() + "|" + data.getcHash();
        synchronized (recent) {
            return !recent.add(key);
        }
    }

    /**
     * Saves the message when subscribed: the push row, then the TedMessage without its body,
     * replacing a stored one of the same id. smartMms selects the reported event pair (a message
     * the host stored, or a template parsed for the host's list). Gives the message, or fails when
     * the insert failed.
     */
    public Single<TedMessage> dispatch(TedMessage msg, PushMsgData pushData, boolean smartMms) {
        return Single.create(emitter -> {
            Context context = TedSdkLauncher.SdkRuntime.appContext;
            if (context != null && pushData != null) {
                IpMessageDB.get(context).ipMsgDao().insertMsg(IpMsgEntity.create(msg.getMsgId(), null, pushData));
            }
            if (messageDao().query(msg.getId()) != null) {
                messageDao().deleteMsgById(msg.getId());
            }
            TedMessage stored = msg.copy(msg.getId(), msg.getNumber(), msg.getType(), msg.getDate(), msg.getService(),
                    msg.getSubId(), "", msg.getFlag(), msg.getMode(), msg.getCard(), msg.getLinks(), msg.getAction(),
                    msg.getAimTpl(), msg.getCode(), msg.getMsgType(), msg.getServiceId(), msg.getOrgMsgId(), msg.getTo());
            boolean insertSuccess = messageDao().insert(stored) > 0L;
            StateEvent event;
            if (smartMms) {
                event = insertSuccess ? StateEvent.SAVE_MSG_SMART_MMS_SUCCESS : StateEvent.SAVE_MSG_SMART_MMS_FAILED;
                ReceiveIpMsgReporter.reportReceive(msg.getMsgId(), insertSuccess ? 2004 : 2005, null, null, pushData);
            } else {
                event = insertSuccess ? StateEvent.MEDIA_TEMPLATE_PARSE_SUCCEED : StateEvent.MEDIA_TEMPLATE_PARSE_FAILED;
            }
            EventReporter.getInstance().report(event, IpMessageHelper.buildBundle(msg.getOrgMsgId(), null, null, msg.getTo()));
            if (!insertSuccess) {
                Logger2.forTag("MsgManager").warn("insert msg to db failed");
                emitter.onError(new IllegalStateException("insert db failed"));
                return;
            }
            for (SingleObserver<TedMessage> listener : listeners) {
                listener.onSuccess(msg);
            }
            emitter.onSuccess(msg);
        });
    }
}
