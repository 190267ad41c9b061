// Stand-in for the phone ROM's SMS helper (part of the phone's system; the plug-in reaches it by reflection).
package com.hihonor.android.telephony;

import android.telephony.SmsMessage;

/**
 * ROM additions to SmsMessage.
 */
public final class SmsMessageEx {
    private SmsMessageEx() {
    }

    /**
     * Whether one part of a multi-part SMS was decoded into something usable: a body or raw user data.
     */
    public static boolean isWrappedSmsMessageValid(SmsMessage message) {
        if (message == null) {
            return false;
        }
        String body = message.getMessageBody();
        if (body != null && !body.isEmpty()) {
            return true;
        }
        byte[] userData = message.getUserData();
        return userData != null && userData.length > 0;
    }
}
