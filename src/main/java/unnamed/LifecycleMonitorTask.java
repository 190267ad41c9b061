/*
 * A task that, when run, delegates straight to LifecycleMonitor.runCheck and keeps no state of its
 * own.
 */
package unnamed;

import com.hihonor.hianalytics.event.TaskRunnable;
import com.hihonor.hianalytics.mid.policy.LifecycleMonitor;

public final class LifecycleMonitorTask implements TaskRunnable {
    @Override
    public final void run() {
        LifecycleMonitor.runCheck();
    }
}
