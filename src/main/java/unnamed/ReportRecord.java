package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Report of an AIM card: its exposure (type "00", parked in Registry.registryByName until the
 * card is mostly visible) or a click on it ("01" image, "02" other view; CPD clicks are sent at
 * once). Sent as the template event 884902010005 (Business "90"); extra is the context the dot
 * record is stored with.
 */
public final class ReportRecord extends TrackedMessage {
    public final Context extra;
    public final String msgId;
    public final String tplId;
    public final String ruleId;
    public final String type;
    public final int position;
    public final boolean cpd;

    public ReportRecord(Builder builder) {
        super(builder);
        this.extra = builder.context;
        this.msgId = builder.msgId;
        this.tplId = builder.tplId;
        this.ruleId = builder.ruleId;
        this.type = builder.type;
        this.position = builder.position;
        this.cpd = builder.cpd;
    }

    @Override
    public final String getEventName() {
        return "884902010005";
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>(16);
        map.put("Business", "90");
        map.put("MessageID", msgId);
        map.put("TemplateID", tplId);
        map.put("RuleID", ruleId);
        map.put("Type", type);
        map.put("Position", String.valueOf(position));
        // "02" marks a CPD click, "01" any other report.
        map.put("CPD", cpd ? "02" : "01");
        return map;
    }

    public static final class Builder extends TrackedMessage.Builder<Builder> {
        public Context context;
        public String msgId;
        public String tplId;
        public String ruleId;
        public String type;
        public int position;
        public boolean cpd;

        public Builder() {
            this.value = this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder msgId(String msgId) {
            this.msgId = msgId;
            return this;
        }

        public Builder tplId(String tplId) {
            this.tplId = tplId;
            return this;
        }

        public Builder ruleId(String ruleId) {
            this.ruleId = ruleId;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder cpd(boolean cpd) {
            this.cpd = cpd;
            return this;
        }

        public ReportRecord build(int msgType) {
            setMessageType(msgType);
            return new ReportRecord(this);
        }
    }
}
