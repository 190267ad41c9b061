package unnamed;

import com.calrorix.sms.model.AimAck;
import com.calrorix.sms.model.AimTpl;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * Steps keyed by a time or id value: kind 8 finds the links of a message body (value is the
 * message date), kind 4 sends the render ack of an AIM template (value is the message id).
 */
public final class DateFunction implements Function {
    /** Every link type: web, email, phone, address and time. */
    public static final int ALL_LINKS = 1 | 2 | 4 | 8 | 16;

    public final long value;
    public final int kind;

    public DateFunction(long value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) throws Throwable {
        if (kind == 4) {
            AimTpl tpl = (AimTpl) input;
            List<String> sims = tpl.getSimInfo();
            String msgId = tpl.getMsgId() != null ? tpl.getMsgId() : String.valueOf(value);
            // With two SIM entries, entry 1 is the sim id and entry 0 the plmn.
            AimAck ack = new AimAck(msgId, tpl.getId(), tpl.getRule(), AimAck.EVENT_RENDER, AimAck.ACK_SUCCESS,
                    AimAck.STATUS_OK, sims != null && sims.size() > 1 ? sims.get(1) : "",
                    sims != null && sims.size() > 1 ? sims.get(0) : "", tpl.getShortUrl(), tpl.getSmsTime(),
                    tpl.getTplTime());
            AimSdk.reportAck(ack, AimSdk.ackCallback);
            return AimAck.CODE_SENT;
        }
        return LinkFinder.findLinks(ALL_LINKS, (String) input, value);
    }
}
