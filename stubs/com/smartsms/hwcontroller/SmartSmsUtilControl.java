// Stands in for the host messaging app's dual-SIM helper (com.hihonor.mms, not part of this project),
// which the plug-in reaches by reflection.
package com.smartsms.hwcontroller;

import android.telephony.SmsMessage;
import android.telephony.SubscriptionManager;

public final class SmartSmsUtilControl {
    private SmartSmsUtilControl() {
    }

    /**
     * The SIM slot (0 or 1) an incoming message came in on: the slot of the message's
     * subscription, -1 when no active SIM has it.
     */
    public static int getSimIndex(SmsMessage message) {
        return message == null ? -1 : SubscriptionManager.getSlotIndex(message.getSubId());
    }
}
