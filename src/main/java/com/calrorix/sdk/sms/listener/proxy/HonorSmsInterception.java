package com.calrorix.sdk.sms.listener.proxy;

import android.os.Bundle;

import com.hihonor.android.telephony.HwSmsInterceptionCallBack;
import com.hihonor.android.telephony.HwSmsInterceptionListenerEx;

/**
 * Listener backed by the com.hihonor HwSmsInterceptionListenerEx. Build it only after that class
 * has been found, because construction fails with a linkage error when the class is absent.
 */
final class HonorSmsInterception implements SmsInterceptionProxy.Listener {
    private final HwSmsInterceptionListenerEx listener;

    public HonorSmsInterception(SmsInterceptionProxy.Callbacks callbacks) {
        // Each callback passes the bundle on unchanged and returns the Callbacks result as is, so
        // the Callbacks implementation decides what the return values mean.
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
