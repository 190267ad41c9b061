package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Report of a click on an AIM app card (and of the download it led to): the template click
 * (Business "90", the event of ClickReportEvent) with the app's package and the app state before
 * and after the click. clickType: "2" detail, "3" privacy, "4" permissions, "5" introduction,
 * "6" download button; type "8" marks a finished download; click is the clickType that started it.
 */
public final class AimAppClickEvent extends TrackedMessage {
    public final Context context;
    public final boolean enabled;
    public final String templateId;
    public final String messageId;
    public final String ruleId;
    public final String packageName;
    public final String clickType;
    public final String click;
    public final String beforeState;
    public final String afterState;
    public final String type;
    public final String status;
    public final String result;

    public AimAppClickEvent(Builder builder) {
        super(builder);
        this.context = builder.context;
        this.enabled = builder.enabled;
        this.templateId = builder.templateId;
        this.messageId = builder.messageId;
        this.ruleId = builder.ruleId;
        this.packageName = builder.packageName;
        this.clickType = builder.clickType;
        this.click = builder.click;
        this.beforeState = builder.beforeState;
        this.afterState = builder.afterState;
        this.type = builder.type;
        this.status = builder.status;
        this.result = builder.result;
    }

    @Override
    public final String getEventName() {
        return "884902010005";
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>(16);
        map.put("Business", "90");
        map.put("MessageID", messageId);
        map.put("TemplateID", templateId);
        map.put("RuleID", ruleId);
        map.put("ClickType", clickType != null ? clickType : click);
        map.put("PackageName", packageName);
        map.put("BeforeState", beforeState);
        map.put("AfterState", afterState);
        map.put("Type", type);
        map.put("Status", status);
        map.put("Result", result);
        return map;
    }

    /**
     * Posts the report; a builder with enabled off sends nothing.
     */
    public final void send() {
        if (!enabled) {
            Logger2.tag("TedAimAppReporter").info("app event disabled, not sent.");
            return;
        }
        EventBus.post(this);
    }

    public static final class Builder extends TrackedMessage.Builder<Builder> {
        public Context context;
        public boolean enabled;
        public String templateId;
        public String messageId;
        public String ruleId;
        public String packageName;
        public String clickType;
        public String click;
        public String beforeState;
        public String afterState;
        public String type;
        public String status;
        public String result;

        public Builder() {
            this.value = this;
        }
    }
}
