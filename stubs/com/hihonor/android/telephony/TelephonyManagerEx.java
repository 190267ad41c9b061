// Stand-in for the phone ROM's telephony helper (part of the phone's system; the plug-in reaches it by reflection).
package com.hihonor.android.telephony;

import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * ROM telephony additions, answered from the platform TelephonyManager of the running device.
 */
public final class TelephonyManagerEx {
    private static final String TAG = "TelephonyManagerEx";

    private TelephonyManagerEx() {
    }

    /**
     * The IMSI of a subscription, or null when there is none or reading it is not permitted.
     */
    public static String getSubscriberId(TelephonyManager telephonyManager, int subId) {
        if (telephonyManager == null) {
            return null;
        }
        try {
            return telephonyManager.createForSubscriptionId(subId).getSubscriberId();
        } catch (RuntimeException e) {
            Log.w(TAG, "getSubscriberId subId=" + subId + ": " + e);
            return null;
        }
    }
}
