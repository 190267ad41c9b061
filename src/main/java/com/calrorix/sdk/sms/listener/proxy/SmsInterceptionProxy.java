package com.calrorix.sdk.sms.listener.proxy;

import android.os.Bundle;

import unnamed.HonorUtil;
import unnamed.Logger2;

public final class SmsInterceptionProxy {
    private static final String TAG = "TedSmsInterception";
    private static final String INTERCEPTION_LISTENER_CLS = "com.hihonor.android.telephony.HwSmsInterceptionListenerEx";
    private static final String INTERCEPTION_LISTENER_CLS_LEGACY = "com.hu%si.android.telephony.HwSmsInterceptionListenerEx";

    public interface Callbacks {
        int handleSmsDeliverAction(Bundle bundle);

        int handleWapPushDeliverAction(Bundle bundle);

        boolean sendNumberBlockedRecord(Bundle bundle);
    }

    public interface Listener {
        void register(int subId);
        void unregister(int subId);
    }

    /**
     * Tries the com.hihonor class first and the legacy name second. Returns null when neither
     * class can be loaded, so callers must check before register().
     */
    public static Listener createSmsInterceptionListener(final Callbacks callbacks) {
        Listener listener = null;
        try {
            // Probe the class before constructing, so the wrapper that links against it is only
            // built when it exists.
            Class.forName(INTERCEPTION_LISTENER_CLS);
            listener = new HonorSmsInterception(callbacks);
            Logger2.tag(TAG).e("create interception listener success.");
        } catch (ClassNotFoundException ignored) {

        }
        if (listener == null) {
            try {
                // The legacy name contains a %s placeholder, so it goes through
                // HonorUtil.formatPackageName before the lookup.
                Class.forName(HonorUtil.formatPackageName(INTERCEPTION_LISTENER_CLS_LEGACY));
                listener = new HonorSmsInterceptionLegacy(callbacks);
                Logger2.tag(TAG).e("create legacy interception listener success.");
            } catch (ClassNotFoundException ignored) {

            }
        }
        return listener;
    }

}
