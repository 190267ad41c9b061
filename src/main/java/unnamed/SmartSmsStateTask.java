package unnamed;

import com.calrorix.sdk.SimCardUtil;
import com.calrorix.sdk.sms.listener.TedSmsInterception;
import com.calrorix.sdk.update.UpdateManager;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Single;

public final class SmartSmsStateTask implements Runnable {
    public final int kind;
    public final int state;

    /**
     * Arguments are (state, kind), the reverse of the field order. Kind 0 treats state as a
     * network capability; any other kind re-reads the SmartSms preference.
     */
    public SmartSmsStateTask(int i, int i2) {
        this.kind = i2;
        this.state = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                UpdateManager.netCapability = this.state;
                UpdateManager.scheduleCheck();
                return;
            default:
                int i = this.state;
                // Enablement comes from the stored preference; state only decides, at 1, whether
                // analytics is switched on.
                boolean isSmartSmsEnabled = SmartSmsPrefs.isSmartSmsEnabled();
                Logger2.of("TedSdk").log("SmartSms state changed:" + isSmartSmsEnabled);
                if (isSmartSmsEnabled) {
                    if (i == 1) {
                        Analytics.setEnabled(true);
                    }
                    TedSmsInterception.register();
                    SimCardUtil.listening = true;
                    SimCardUtil.triggerAimUpdate(101);
                    TedSdkLauncher.submitTask(new ScheduledTask(3));
                } else {
                    // Disabling leaves analytics as it was.
                    TedSmsInterception.unregister();
                    UpdateManager.stopUpdate();
                }
                // Apply the new dotting state after a 500 ms delay
                Single iu = Single.just("delaySetDottingEnabled").delay(500L, TimeUnit.MILLISECONDS, io.reactivex.rxjava3.schedulers.Schedulers.computation());
                DottingEnabledSetter setter = new DottingEnabledSetter(isSmartSmsEnabled);
                iu.doOnSuccess(setter).subscribe();
                return;
        }
    }
}
