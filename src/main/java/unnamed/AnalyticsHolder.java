/*
 * Mutable holder for one analytics instance reference, which stays null until a caller assigns it.
 */
package unnamed;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

public final class AnalyticsHolder {
    public HiAnalyticsInstance analytics;
}
