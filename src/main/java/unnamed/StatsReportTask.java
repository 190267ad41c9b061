/*
 * Runs a stats action on a map, chosen by type. Type 0 reports the map as a stream event, and any
 * other type clears the map.
 */
package unnamed;

import java.util.HashMap;

public final class StatsReportTask implements Runnable {
    public final int type;
    public final HashMap map;

    public StatsReportTask(HashMap map, int type) {
        this.type = type;
        this.map = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                // The map is converted by Analytics.toEventParams and sent under a fixed event
                // identifier.
                Analytics.instance.onStreamEvent(0, "884901010005", Analytics.toEventParams(this.map));
                return;
            default:
                this.map.clear();
                return;
        }
    }
}
