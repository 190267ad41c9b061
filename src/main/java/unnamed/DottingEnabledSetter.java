package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Applies the smart-SMS switch to dotting once the delayed signal arrives: dots are sent only
 * while the switch is on and the device is ready.
 */
public final class DottingEnabledSetter implements Consumer<Object> {
    public final boolean enabled;

    public DottingEnabledSetter(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object signal) {
        // Dotting also needs a provisioned device (the Ready gate), as at load.
        boolean value = this.enabled && DeviceSetup.isReady(TedSdkLauncher.SdkRuntime.appContext);
        boolean previous = DottingManager.enabled.getAndSet(value);
        Logger2.tag("TedDotting").info("dotting enabled:" + previous + " -> " + value);
    }
}
