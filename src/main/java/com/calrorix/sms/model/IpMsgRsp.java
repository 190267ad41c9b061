/*
 * Converts an incoming PushMsgData into an IpMsgData. It fills in the sender address, send time,
 * local receive time, a subscription slot, the fixed protocol value, a readable body, and the full
 * message as JSON. The slot comes from matching the message's recipient against SimSlotMap's
 * per-slot values.
 */
package com.calrorix.sms.model;

import android.text.TextUtils;

import com.hihonor.linker.entry.model.IpMsgData;
import com.hihonor.linker.entry.model.MsgBody;
import com.hihonor.linker.entry.model.PushMsgData;

import java.util.HashMap;

import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.SimSlotMap;

public class IpMsgRsp {
    private static final String TAG = "IpMsgRsp";
    private static final int TYPE_IMSI = 1;
    private static final int SLOT_INDEX_0 = 0;
    private static final int SLOT_INDEX_1 = 1;

    public static IpMsgData createIpMsgData(PushMsgData msg) {
        IpMsgData ipMsgData = new IpMsgData();
        ipMsgData.setAddress(msg.getFrom());
        ipMsgData.setSendTime(msg.getTs());
        ipMsgData.setReceiveTime(System.currentTimeMillis());
        ipMsgData.setSubId(getSubId(msg));
        ipMsgData.setProtocol(11);

        // With a body and data, the text is the title and content joined by one space, or the
        // content alone when the title is null or empty. For example, title "A" and content "B"
        // give "A B". With no body or data, the message body is not set.
        if ((msg.getBody() != null) && (msg.getBody().getData() != null)) {
            MsgBody.Data data = msg.getBody().getData();
            if (TextUtils.isEmpty(data.getTitle())) {
                ipMsgData.setMsgBody(data.getContent());
            } else {
                ipMsgData.setMsgBody(data.getTitle() + " " + data.getContent());
            }
        }
        ipMsgData.setContent(JsonUtils.toJson(msg));
        return ipMsgData;
    }

    /**
     * Returns slot 0 or 1 when toType equals TYPE_IMSI and the recipient equals that slot's value
     * from SimSlotMap.getSlotImsiMap, checking slot 0 first. A null message, any other type, no
     * match, or an exception gives -1.
     */
    private static int getSubId(PushMsgData msg) {
        if (msg == null) {
            return -1;
        }

        try {
            if (msg.getToType() != TYPE_IMSI) {
                return -1;
            }

            if (msg.getToType() == TYPE_IMSI) {
                String to = msg.getTo();
                HashMap<Integer, String> simSlots = SimSlotMap.getSlotImsiMap();
                if (simSlots.containsKey(SLOT_INDEX_0) &&
                        TextUtils.equals(simSlots.get(SLOT_INDEX_0), to)) {
                    return SLOT_INDEX_0;
                }
                if (simSlots.containsKey(SLOT_INDEX_1) &&
                        TextUtils.equals(simSlots.get(SLOT_INDEX_1), to)) {
                    return SLOT_INDEX_1;
                }
            }
        } catch (Exception e) {
            // Exceptions from the slot lookup are logged and fall through to -1.
            Logger2.withTag(TAG).error("getSubId error " + e.getMessage());
        }
        return -1;
    }
}
