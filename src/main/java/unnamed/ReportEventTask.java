package unnamed;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.HashMap;

/**
 * Sends one HiAnalytics event from the dotting worker: the map under eventId, as event type type
 * (HiAnalyticsInstance 0 operation, 1 maintenance, 2 diff). Nothing is sent before the analytics
 * instance exists.
 */
public final class ReportEventTask implements Runnable {
    public final HashMap map;
    public final String eventId;
    public final int type;

    public ReportEventTask(HashMap map, String eventId, int type) {
        this.map = map;
        this.eventId = eventId;
        this.type = type;
    }

    @Override
    public final void run() {
        HiAnalyticsInstance instance = Analytics.instance;
        if (instance == null) {
            Logger2.tag(Analytics.TAG).warn("analytics instance is null, drop " + this.eventId);
            return;
        }
        instance.onEvent(this.type, this.eventId, Analytics.toEventParams(this.map));
        Logger2.tag(Analytics.TAG).debug("report " + this.eventId + " type:" + this.type);
    }
}
