/*
 * Runnable whose step picks one piece of startup or teardown work on shared static receiver state.
 * Steps 0 and 1 unregister or register the UpdaterLog receiver. Step 2 starts a single-thread
 * executor that runs step 3, which writes an ART profile through ProfileInstaller. Step 4
 * registers the SMS request receivers and settings observers, step 5 tears down SimCardUtil, and
 * any other step registers SimCardUtil's SIM receiver and network callback. Steps 0 and 5 skip
 * unregistering a receiver whose static field is null.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;

import androidx.profileinstaller.ProfileInstaller;

import com.calrorix.sdk.SimCardUtil;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupTask implements Runnable {
    public final int step;
    public final Context context;

    public StartupTask(final Context context, final int step) {
        this.step = step;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0:
                // Clearing the field after unregistering makes a repeated step 0 fail the null
                // check, so it does not unregister twice, which Android rejects with
                // IllegalArgumentException.
                if (UpdaterLog.receiver != null) {
                    this.context.unregisterReceiver(UpdaterLog.receiver);
                    UpdaterLog.receiver = null;
                }
                UpdaterLog.receivers.clear();
                return;
            case 1:
                UpdaterLog.registerReceiver(this.context, true);
                return;
            case 2:
                // With a core size of 0 and an unbounded queue, the pool starts one thread for the
                // task. The keep-alive of 0 lets that thread end as soon as it is idle, so the
                // executor leaves nothing running.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>()).execute(new StartupTask(this.context, 3));
                return;
            case 3:
                // Diagnostics run inline and are dropped; a profile already written is kept.
                ProfileInstaller.writeProfile(this.context);
                return;
            case 4:
                UpdateLogger.registerCallback(SmsRequestUtils.networkCallback, "RequestUtils");
                // The network callback is registered even when the context is null; only the
                // receivers and observers depend on the context.
                if (this.context != null) {
                    SmsRequestUtils.ipMessageService = new SmsRequestUtils.SimStateReceiver();
                    SmsRequestUtils.powerReceiver = new SmsRequestUtils.PowerConnectedReceiver();
                    if (Build.VERSION.SDK_INT >= 33) {
                        this.context.registerReceiver(SmsRequestUtils.ipMessageService,
                            new IntentFilter("android.intent.action.SIM_STATE_CHANGED"), 2);
                        this.context.registerReceiver(SmsRequestUtils.powerReceiver,
                            new IntentFilter("android.intent.action.ACTION_POWER_CONNECTED"), 2);
                    } else {
                        this.context.registerReceiver(SmsRequestUtils.ipMessageService,
                            new IntentFilter("android.intent.action.SIM_STATE_CHANGED"));
                        this.context.registerReceiver(SmsRequestUtils.powerReceiver,
                            new IntentFilter("android.intent.action.ACTION_POWER_CONNECTED"));
                    }
                    // The oaid key is watched in both Global and Secure settings, including
                    // descendant URIs, and both feed the same observer.
                    this.context.getContentResolver().registerContentObserver(Settings.Global.getUriFor("oaid"),
                        true, SmsRequestUtils.oaidObserver);
                    this.context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("oaid"), true,
                        SmsRequestUtils.oaidObserver);
                    this.context.getContentResolver().registerContentObserver(
                        Settings.Global.getUriFor("intelligent_message_enabled"), true, SmsRequestUtils.switchObserver);
                    return;
                }
                return;
            case 5:
                UpdaterLog.log("SimCardUtil");
                // The network callback and the cached SimCardUtil references are cleared even when
                // no receiver was registered.
                if (SimCardUtil.simStateReceiver != null) {
                    this.context.unregisterReceiver(SimCardUtil.simStateReceiver);
                    SimCardUtil.simStateReceiver = null;
                }
                UpdateLogger.unregisterCallback(SimCardUtil.networkCallback);
                SimCardUtil.reporter = null;
                SimCardUtil.recordDao = null;
                SimCardUtil.hwTelephonyManager = null;
                // The cached Method fields are released together with the rest of SimCardUtil's
                // static state.
                SimCardUtil.getLine1NumberMethod = null;
                SimCardUtil.getSubIdMethod = null;
                SimCardUtil.getSubscriberIdMethod = null;
                SimCardUtil.getSimOperatorMethod = null;
                SimCardUtil.pendingTask = null;
                return;
            default:
                final IntentFilter filter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
                SimCardUtil.simStateReceiver = new SimCardUtil.SimStateReceiver();
                if (Build.VERSION.SDK_INT >= 33) {
                    this.context.registerReceiver(SimCardUtil.simStateReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    this.context.registerReceiver(SimCardUtil.simStateReceiver, filter);
                }
                UpdateLogger.registerCallback(SimCardUtil.networkCallback, "SimCardUtil");
        }
    }
}
