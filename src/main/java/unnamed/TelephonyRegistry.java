package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyCallback;

import androidx.annotation.RequiresApi;

/**
 * The service-state registration of TedSdkLauncher.TelephonyRegisterTask: the context it
 * registered with (null when not registered) and the one callback (API 31+) or listener (older)
 * it registered, kept so release unregisters the same instance.
 */
public final class TelephonyRegistry {
    @SuppressLint("StaticFieldLeak")
    public static volatile Context context;
    public static volatile TelephonyCallback telephonyCallback;
    public static volatile PhoneStateListener phoneStateListener;

    private TelephonyRegistry() {
    }

    /**
     * The API 31+ form of ServiceStateListener: each change is handed to the SDK executor.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    public static final class TelephonyCallbackImpl extends TelephonyCallback
            implements TelephonyCallback.ServiceStateListener {

        @Override
        public final void onServiceStateChanged(ServiceState serviceState) {
            TedSdkLauncher.submitTask(new ServiceStateTask(serviceState, 0));
        }
    }
}
