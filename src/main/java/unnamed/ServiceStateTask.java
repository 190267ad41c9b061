package unnamed;

import android.content.Context;
import android.telephony.ServiceState;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Work after a telephony service-state change, on the SDK executor. kind 0: once a SIM is in
 * service, the SIM identities that analytics keeps (Analytics.imsi and Analytics.numberList, as
 * hashes, never the raw values) are read again and stored in the request prefs when they changed.
 */
public final class ServiceStateTask implements Runnable {
    public final ServiceState serviceState;
    public final int kind;

    public ServiceStateTask(ServiceState serviceState, int kind) {
        this.serviceState = serviceState;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                refreshSimIdentities();
                return;
            default:
                Logger2.tag("TelephonyService").warn("unknown service state task:" + this.kind);
        }
    }

    private void refreshSimIdentities() {
        ServiceState state = this.serviceState;
        // Out of service, emergency only or powered off: the SIM values may not be readable yet.
        if (state == null || state.getState() != ServiceState.STATE_IN_SERVICE) {
            return;
        }
        Context context = TelephonyRegistry.context;
        if (context == null) {
            return;
        }
        try {
            String imsi = joinHashes(SimSlotMap.getImsiList());
            String numbers = joinHashes(new ArrayList<>(SimSlotMap.getSlotPhoneMap().values()));
            if (!TextUtils.isEmpty(imsi) && !imsi.equals(Analytics.imsi)) {
                Analytics.imsi = imsi;
                PrefsUtil.putString(context, "Key_imsi", imsi);
            }
            if (!TextUtils.isEmpty(numbers) && !numbers.equals(Analytics.numberList)) {
                Analytics.numberList = numbers;
                PrefsUtil.putString(context, "KEY_numberlist", numbers);
            }
            Logger2.tag("TelephonyService").info("service state in service, sim count:"
                    + (TextUtils.isEmpty(imsi) ? 0 : imsi.split(",").length));
        } catch (Throwable t) {
            Logger2.tag("TelephonyService").warn("refresh sim info error:" + t);
        }
    }

    /** Sorted, so the same SIMs give the same text whatever slot they sit in. */
    private static String joinHashes(ArrayList<String> values) {
        ArrayList<String> hashes = new ArrayList<>();
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                hashes.add(StringUtils2.hash(value));
            }
        }
        Collections.sort(hashes);
        return TextUtils.join(",", hashes);
    }
}
