package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

public final class ServiceStateListener extends PhoneStateListener {
    @Override // android.telephony.PhoneStateListener
    public final void onServiceStateChanged(ServiceState serviceState) {
        // Processing is handed to submitTask instead of being done inside the callback.
        super.onServiceStateChanged(serviceState);
        TedSdkLauncher.submitTask(new ServiceStateTask(serviceState, 0));
    }
}
