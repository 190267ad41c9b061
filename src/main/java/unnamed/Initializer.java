package unnamed;

import java.util.HashMap;

/**
 * State of the secondary init that the host starts with ISmartSmsUtilProcessor.init: the
 * init-result listener it installs (mapper, ServiceRespMapper 13), the CPD slot whose list is
 * shown as express ads (defaultSlotId; no slot is configured in this build, so none is) and the
 * init-completion report, sent under reportInitCompLock. The lock is open from class load on, so
 * reports wait only for a release in progress.
 */
public final class Initializer {
    public static volatile String defaultSlotId;
    public static volatile ServiceRespMapper mapper;
    public static final ExpiringLock reportInitCompLock = new ExpiringLock("TedInitComp", false);

    static {
        if (reportInitCompLock.beginInit()) {
            reportInitCompLock.markInitSuccess();
        }
    }

    private Initializer() {
    }

    /** A maintenance report under eventId, with the result code and its details. */
    public static void report(int code, String eventId, String payload, String extra) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", String.valueOf(code));
        map.put("payload", payload == null ? "" : payload);
        map.put("extra", extra == null ? "" : extra);
        Logger2.tag("TedInitComp").info("report " + eventId + " code:" + code);
        Analytics.report(eventId, map);
    }
}
