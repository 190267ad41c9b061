package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The SIM cards by slot (0 and 1): subscription id, IMSI and phone number. SmartSmsApp sets the
 * telephony manager and reflects the ROM helpers (HwTelephonyManager.getLine1NumberFromImpu,
 * TelephonyManagerEx.getSubscriberId, SubscriptionManagerEx.getSubId) under gate; a helper the ROM
 * lacks falls back to the platform API. Until gate succeeded every map is empty.
 */
public final class SimSlotMap {
    private static final String TAG = "HaReportHelperUtil";
    private static final int SLOT_COUNT = 2;
    public static final ExpiringLock gate = new ExpiringLock("SimSlotMap", false);
    public static volatile TelephonyManager telephonyManager;
    public static volatile Object hwTelephonyDefault;
    public static volatile Method line1Method;
    public static volatile Method subscriberIdMethod;
    public static volatile Method subIdMethod;

    private SimSlotMap() {
    }

    /** The subscription id of the slot, -1 when the slot is empty. */
    public static int getSubId(int slotId) {
        try {
            Method method = subIdMethod;
            if (method != null) {
                return (Integer) method.invoke(null, slotId);
            }
            Context context = AppContextHolder.getContext();
            SubscriptionManager sm = context == null ? null : context.getSystemService(SubscriptionManager.class);
            SubscriptionInfo info = sm == null ? null : sm.getActiveSubscriptionInfoForSimSlotIndex(slotId);
            if (info != null) {
                return info.getSubscriptionId();
            }
        } catch (Throwable t) {
            Logger2.tag(TAG).warn("getSubId error:" + t);
        }
        return -1;
    }

    /** The slot a message's subscription id belongs to, -1 when no SIM has it. */
    public static int mapStatusCode(int subId) {
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            if (subId >= 0 && getSubId(slot) == subId) {
                return slot;
            }
        }
        return -1;
    }

    private static TelephonyManager managerFor(int subId) {
        TelephonyManager tm = telephonyManager;
        if (tm != null && Build.VERSION.SDK_INT >= 24) {
            tm = tm.createForSubscriptionId(subId);
        }
        return tm;
    }

    private static String imsiOf(int subId) {
        try {
            Method method = subscriberIdMethod;
            if (method != null) {
                return (String) method.invoke(null, telephonyManager, subId);
            }
            TelephonyManager tm = managerFor(subId);
            return tm == null ? null : tm.getSubscriberId();
        } catch (Throwable t) {
            Logger2.tag(TAG).warn("get imsi error:" + t);
            return null;
        }
    }

    private static String numberOf(int subId) {
        try {
            Method method = line1Method;
            if (method != null && hwTelephonyDefault != null) {
                return (String) method.invoke(hwTelephonyDefault, subId);
            }
            TelephonyManager tm = managerFor(subId);
            return tm == null ? null : tm.getLine1Number();
        } catch (Throwable t) {
            Logger2.tag(TAG).warn("get line1 number error:" + t);
            return null;
        }
    }

    private static HashMap<Integer, String> collect(boolean imsi) {
        HashMap<Integer, String> map = new HashMap<>();
        if (!gate.acquireWithTimeout(0L)) {
            return map;
        }
        try {
            for (int slot = 0; slot < SLOT_COUNT; slot++) {
                int subId = getSubId(slot);
                if (subId < 0) {
                    continue;
                }
                String value = imsi ? imsiOf(subId) : numberOf(subId);
                if (!TextUtils.isEmpty(value)) {
                    map.put(slot, value);
                }
            }
        } finally {
            gate.release();
        }
        return map;
    }

    public static HashMap<Integer, String> getSlotImsiMap() {
        return collect(true);
    }

    public static HashMap<Integer, String> getSlotPhoneMap() {
        return collect(false);
    }

    public static String getImsiBySlot(int slotId) {
        return getSlotImsiMap().get(slotId);
    }

    public static ArrayList<String> getImsiList() {
        return new ArrayList<>(getSlotImsiMap().values());
    }
}
