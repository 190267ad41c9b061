// Stand-in for the phone ROM's subscription helper (part of the phone's system; the plug-in reaches it by reflection).
package com.hihonor.android.telephony;

import android.app.ActivityThread;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;

/**
 * ROM subscription additions, answered from the platform SubscriptionManager of the running device.
 */
public final class SubscriptionManagerEx {
    private static final String TAG = "SubscriptionManagerEx";

    private SubscriptionManagerEx() {
    }

    /**
     * The subscription id of the SIM in a slot, or SubscriptionManager.INVALID_SUBSCRIPTION_ID (-1)
     * when the slot is empty or reading it is not permitted.
     */
    public static int getSubId(int slotId) {
        Context context = ActivityThread.currentApplication();
        if (context == null) {
            return SubscriptionManager.INVALID_SUBSCRIPTION_ID;
        }
        try {
            SubscriptionManager subscriptionManager = context.getSystemService(SubscriptionManager.class);
            SubscriptionInfo info = subscriptionManager == null ? null
                    : subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId);
            return info == null ? SubscriptionManager.INVALID_SUBSCRIPTION_ID : info.getSubscriptionId();
        } catch (RuntimeException e) {
            Log.w(TAG, "getSubId slotId=" + slotId + ": " + e);
            return SubscriptionManager.INVALID_SUBSCRIPTION_ID;
        }
    }
}
