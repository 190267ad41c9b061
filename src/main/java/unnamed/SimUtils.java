/*
 * Static helpers that report whether a SIM slot's subscription is in service. A slot index is
 * mapped to a subscription id through SimSlotMap, and a TelephonyManager scoped to that id is
 * asked for its ServiceState. Any missing piece makes the answer false: a null context, no
 * READ_PHONE_STATE grant, no telephony service, no subscription or no state. isAnySimReady checks
 * slots 0 and 1. isSimReadyForPhone first checks that a phone number and an IMSI are both known,
 * then checks the slot holding that phone number.
 */
package unnamed;

import android.content.Context;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SimUtils {
    public static boolean isAnySimReady(Context context) {
        // Short-circuits, so slot 1 is only queried when slot 0 is not in service.
        return isSimReady(context, 0) || isSimReady(context, 1);
    }

    public static boolean isSimReady(Context context, int i) {
        boolean ready = false;
        if (context == null) {
            return false;
        } else if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
            return false;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager != null) {
                int subId = SimSlotMap.getSubId(i);
                // -1 means SimSlotMap has no subscription for this slot.
                if (subId == -1) {
                    return false;
                }
                TelephonyManager subscriptionManager = telephonyManager.createForSubscriptionId(subId);
                ServiceState serviceState;
                if (subscriptionManager != null) {
                    serviceState = subscriptionManager.getServiceState();
                } else {
                    serviceState = null;
                }
                // 0 is ServiceState.STATE_IN_SERVICE
                if (serviceState != null && serviceState.getState() == 0) {
                    ready = true;
                }
            }
            return ready;
        }
    }

    public static boolean isSimReadyForPhone(Context context, String str, String str2) {
        int i;
        HashMap phones = SimSlotMap.getSlotPhoneMap();
        HashMap imsis = SimSlotMap.getSlotImsiMap();
        // The phone and the IMSI are each looked up independently across all slots, so they need
        // not belong to the same slot.
        if (!phones.containsValue(str) || !imsis.containsValue(str2)) {
            Logger2.withTag("SimUtil").warn("getVerificationCode phone or imsi is not exist.");
            return false;
        }
        // Scans for the first slot whose stored phone number equals str; that slot's index is then
        // checked for service.
        Iterator it = phones.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                // Falls back to slot 0 if no entry matched.
                i = 0;
                break;
            }
            Map.Entry entry = (Map.Entry) it.next();
            if (TextUtils.equals((String) entry.getValue(), str)) {
                i = ((Integer) entry.getKey()).intValue();
                break;
            }
        }
        return isSimReady(context, i);
    }
}
