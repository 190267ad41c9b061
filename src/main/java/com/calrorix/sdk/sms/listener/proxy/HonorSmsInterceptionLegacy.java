package com.calrorix.sdk.sms.listener.proxy;

import android.os.Bundle;

import com.huawei.android.telephony.HwSmsInterceptionCallBack;
import com.huawei.android.telephony.HwSmsInterceptionListenerEx;

/**
 * Same as HonorSmsInterception but bound to the com.huawei classes. Build it only after the legacy
 * class lookup has succeeded, or construction fails.
 */
final class HonorSmsInterceptionLegacy implements SmsInterceptionProxy.Listener {
    private final HwSmsInterceptionListenerEx listener;

    public HonorSmsInterceptionLegacy(SmsInterceptionProxy.Callbacks callbacks) {
        // Each callback passes the bundle on unchanged and returns the Callbacks result as is.
        listener = new HwSmsInterceptionListenerEx(new HwSmsInterceptionCallBack() {
            @Override
            public int handleSmsDeliverAction(Bundle bundle) {
                return callbacks.handleSmsDeliverAction(bundle);
            }

            @Override
            public int handleWapPushDeliverAction(Bundle bundle) {
                return callbacks.handleWapPushDeliverAction(bundle);
            }

            @Override
            public boolean sendNumberBlockedRecord(Bundle bundle) {
                return callbacks.sendNumberBlockedRecord(bundle);
            }
        });
    }

    @Override
    public void register(int subId) {
        // subId is passed through unchanged; unregister with the same subId.
        listener.registerListener(subId);
    }

    @Override
    public void unregister(int subId) {
        listener.unregisterListener(subId);
    }
}
