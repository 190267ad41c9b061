/*
 * Carries one click report. A Builder collects the message, template and rule IDs, click type,
 * position and open type, the constructor copies them into final fields, and getParams turns them
 * into a string map that goes with the fixed event name.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ClickReportEvent extends TrackedMessage {
    public static final int SCENE_TYPE = 0;
    public final String messageId;
    public final String templateId;
    public final String ruleId;
    public final String clickType;
    public final int position;
    public final String openType;

    public ClickReportEvent(Builder builder) {
        super(builder);
        this.messageId = builder.messageId;
        this.templateId = builder.templateId;
        this.ruleId = builder.ruleId;
        this.clickType = builder.clickType;
        this.position = builder.position;
        this.openType = builder.openType;
    }

    @Override
    public final String getEventName() {
        return "884902010005";
    }

    @Override
    public final Map<String, String> getParams() {
        // Each call builds a new map, and null fields stay as null values. Position becomes its
        // decimal text, so 3 gives "3". Keys are fixed strings, and openType differs in case from
        // the rest.
        HashMap<String, String> hashMap = new HashMap<>(16);
        hashMap.put("Business", "90");
        hashMap.put("MessageID", this.messageId);
        hashMap.put("TemplateID", this.templateId);
        hashMap.put("RuleID", this.ruleId);
        hashMap.put("ClickType", this.clickType);
        hashMap.put("Position", String.valueOf(this.position));
        hashMap.put("openType", this.openType);
        return hashMap;
    }

    public static final class Builder extends TrackedMessage.Builder<Builder> {
        public int position;
        public String clickType;
        public String ruleId;
        public String templateId;
        public String messageId;
        public String openType;

        public Builder() {
            this.value = this;
        }
    }
}
