/*
 * Runs one of three background jobs, chosen by action, and feeds each the same two strings. Action
 * 0 parses params as JSON and sends a click event for pkgName only when di_src matches one fixed
 * source and click, tpl_id, rule_id and msg_id are all non-empty. In every other case it logs why
 * and stops. Action 1 hands both strings to the child verification-code request, and any other
 * action passes them to the delete-by-message-and-thread-id call.
 */
package unnamed;

import com.calrorix.sms.plugin.TedSmartSmsUtilProcessor;

import org.json.JSONObject;

/**
 * 按 action 分派执行的后台任务
 */
public final class AimAppTask implements Runnable {
    /**
     * Chooses the branch in run: 0, 1, or any other value.
     */
    public final int action;
    public final String pkgName;
    public final String params;

    public AimAppTask(int action, String pkgName, String params) {
        this.action = action;
        this.pkgName = pkgName;
        this.params = params;
    }

    @Override
    public final void run() {
        String pkgName;
        String params;
        switch (action) {
            case 0: {
                pkgName = this.pkgName;
                params = this.params;

                // Both inputs are checked first, so a null or empty params never reaches the JSON
                // parser.
                if (StringUtils2.isNullOrEmpty(pkgName)) {
                    Logger2.d("TedAimAppReporter").e("tryDotDownloadSuccess pkgName is null or empty.");
                    return;
                }
                if (StringUtils2.isNullOrEmpty(params)) {
                    Logger2.d("TedAimAppReporter").e("tryDotDownloadSuccess params is null or empty.");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(params);
                    // optString with an empty default turns a missing key into "", so absent
                    // fields fall into the not-report paths instead of throwing.
                    String diSrc = json.optString("di_src", "");
                    if ("com.hihonor.intelligent.message.DIApp".equals(diSrc)) {
                        String click = json.optString("click", "");
                        String tplId = json.optString("tpl_id", "");
                        String ruleId = json.optString("rule_id", "");
                        String msgId = json.optString("msg_id", "");
                        if (!click.isEmpty() && !tplId.isEmpty() && !ruleId.isEmpty() && !msgId.isEmpty()) {
                            Logger2.d("TedAimAppReporter").e("tryDotDownloadSuccess report.");
                            AimAppClickEvent.Builder builder = new AimAppClickEvent.Builder();
                            builder.status = "0";
                            builder.result = "0";
                            builder.type = "0";
                            builder.enabled = true;
                            builder.context = TedSdkLauncher.SdkRuntime.appContext;
                            builder.templateId = tplId;
                            builder.messageId = msgId;
                            builder.ruleId = ruleId;
                            builder.packageName = pkgName;
                            builder.click = click;
                            // This overwrites the "0" set a few lines above, so the event is sent
                            // with type "8".
                            builder.type = "8";
                            new AimAppClickEvent(builder).send();
                            return;
                        }
                        Logger2.d("TedAimAppReporter").e("tryDotDownloadSuccess not report, click:" + click + " tplId:" + tplId + " ruleId:" + ruleId + " msgId:" + msgId);
                        return;
                    }
                    Logger2.d("TedAimAppReporter").e("tryDotDownloadSuccess not report, It's not mine.");
                } catch (Throwable th) {
                    // A JSON parse error, or any failure while building or sending the event, is
                    // caught and logged, so this branch never throws out of run.
                    UpdateCallbacks.logThrowable("tryDotDownloadSuccess error:", th, Logger2.d("TedAimAppReporter"));
                }
            } break;
            case 1: {
                pkgName = this.pkgName;
                params = this.params;
                SmsRequestUtils.getChildVerificationCode(pkgName, params);
            } break;
            default: {
                pkgName = this.pkgName;
                params = this.params;
                // Any action other than 0 or 1, negative values included, lands here, with pkgName
                // as the first argument.
                com.calrorix.sms.plugin.MessageHelper.deleteByMessageIdAndThreadId(pkgName, params);
            } break;
        }
    }
}
