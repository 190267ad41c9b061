// Stand-in for the phone maker's analytics SDK (not published on any registry): its lifecycle check.
package com.hihonor.hianalytics.mid.policy;

import com.hihonor.hianalytics.event.EventLog;

/**
 * The SDK's periodic check of the app's lifecycle, which would send due reports. Nothing is sent
 * here, so the check only logs that it ran.
 */
public final class LifecycleMonitor {
    private LifecycleMonitor() {
    }

    public static void runCheck() {
        EventLog.debug("LifecycleMonitor", "lifecycle check: reports are not sent");
    }
}
