package unnamed;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Page shows of the host's conversation and notification lists. Showing one is the moment to
 * sync the smart-SMS state with the system setting and report the switch, personalisation and
 * bubble style again (ScheduledTask 4, as at init), at most once every REPORT_INTERVAL of uptime
 * and only on a provisioned device.
 */
public final class ScenePageTracker {
    public static final long REPORT_INTERVAL = TimeUnit.HOURS.toMillis(24);
    private static long lastReportTime = -1L;

    private ScenePageTracker() {
    }

    public static void trackPageShow() {
        long now = SystemClock.elapsedRealtime();
        synchronized (ScenePageTracker.class) {
            if (lastReportTime >= 0 && now - lastReportTime < REPORT_INTERVAL) {
                return;
            }
            lastReportTime = now;
        }
        if (!DeviceSetup.isProvisioned(TedSdkLauncher.SdkRuntime.appContext)) {
            return;
        }
        TedSdkLauncher.submitTask(new ScheduledTask(4));
    }
}
