package unnamed;

import com.hihonor.linker.entry.model.PushMsgData;

import java.util.HashMap;

public final class ReceiveIpMsgReporter {

  public static void reportReceive(String pushMsgId, int msgStatus, String ruleId, String tplId, PushMsgData pushMsg) {
    Logger2.get("ReceiveIpMsgReport").info("ReceiveIpMsgReport");
    final HashMap<String, String> map = new HashMap<>();
    map.put("push_msg_id", pushMsgId);
    map.put("tplId", tplId);
    map.put("ruleId", ruleId);
    map.put("msg_status", String.valueOf(msgStatus));
    if (pushMsg != null) {
      map.put("origMsgId", pushMsg.getOrigMsgId());
      map.put("from", pushMsg.getFrom());
      map.put("to", pushMsg.getTo());
      map.put("ip_msg_version", pushMsg.getVersion());
      map.put("msgType", String.valueOf(pushMsg.getMsgType()));
      map.put("ts", String.valueOf(pushMsg.getTs()));
      map.put("timeout", String.valueOf(pushMsg.getTimeout()));
      map.put("toType", String.valueOf(pushMsg.getToType()));
      map.put("traceInfo", String.valueOf(pushMsg.getTraceInfo()));
      map.put("type", String.valueOf(pushMsg.getType()));
    }
    Analytics.report("884901010014", map);
  }
}
