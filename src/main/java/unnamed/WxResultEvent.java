package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A result report. From WxResponseReceiver: the WeChat mini program launch result (source "01",
 * WeChat's error code, the program id). From AimPreprocessorHelper: the result of the remote AIM
 * check of an intercepted SMS (result code, sender title, and the MD5 of the body; the text itself
 * is not sent).
 */
public final class WxResultEvent extends TrackedMessage {
    public final String source;
    public final int code;
    public final String id;
    public final String bodyMd5;

    public WxResultEvent(String source, int errCode, String programId) {
        this.source = source;
        this.code = errCode;
        this.id = programId;
        this.bodyMd5 = null;
    }

    public WxResultEvent(int result, String title, String body) {
        this.source = "02";
        this.code = result;
        this.id = title;
        this.bodyMd5 = TrackedMessage.md5(body);
    }

    @Override
    public String getEventName() {
        return "884901010008";
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>(8);
        if (bodyMd5 == null) {
            map.put("Business", "82");
            map.put("FromSource", source);
            map.put("ErrorCode", String.valueOf(code));
            map.put("ProgramID", id);
        } else {
            map.put("Business", "84");
            map.put("Result", String.valueOf(code));
            map.put("Title", id);
            map.put("BodyMD5", bodyMd5);
        }
        return map;
    }
}
