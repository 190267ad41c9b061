// Stand-in for the phone ROM's telephony manager (part of the phone's system; the plug-in reaches it by reflection).
package com.hihonor.android.telephony;

import android.app.ActivityThread;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * ROM telephony additions, answered from the platform TelephonyManager of the running device.
 */
public final class HwTelephonyManager {
    private static final String TAG = "HwTelephonyManager";
    private static final HwTelephonyManager DEFAULT = new HwTelephonyManager();

    private HwTelephonyManager() {
    }

    public static HwTelephonyManager getDefault() {
        return DEFAULT;
    }

    /**
     * The subscription's own number. The ROM reads it from the IMS public identity; here it is the
     * line-1 number the platform keeps for the subscription. Null when unknown or not permitted.
     */
    public String getLine1NumberFromImpu(int subId) {
        Context context = ActivityThread.currentApplication();
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
            if (telephonyManager == null) {
                return null;
            }
            return telephonyManager.createForSubscriptionId(subId).getLine1Number();
        } catch (RuntimeException e) {
            Log.w(TAG, "getLine1NumberFromImpu subId=" + subId + ": " + e);
            return null;
        }
    }
}
