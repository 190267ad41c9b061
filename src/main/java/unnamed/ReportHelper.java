package unnamed;

import com.calrorix.sms.model.AimTpl;

/**
 * Builds the click reports of one AIM app card: each builder carries the card's template, message
 * and rule ids, its message type and the app's package.
 */
public final class ReportHelper {
    public final AimTpl tpl;
    public final String pkgName;

    public ReportHelper(AimTpl tpl, String pkgName) {
        this.tpl = tpl;
        this.pkgName = pkgName;
    }

    public AimAppClickEvent.Builder newEventBuilder() {
        AimAppClickEvent.Builder builder = new AimAppClickEvent.Builder();
        builder.context = TedSdkLauncher.SdkRuntime.appContext;
        builder.enabled = true;
        builder.templateId = tpl.getId();
        builder.ruleId = tpl.getRule();
        builder.messageId = tpl.getMsgId();
        builder.packageName = pkgName;
        builder.setMessageType(tpl.getMsgType());
        return builder;
    }
}
