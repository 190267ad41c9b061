// Stand-in for the older ROM's SMS interception API (legacy package name) (part of the phone's system, not available elsewhere).
package com.huawei.android.telephony;

import android.os.Bundle;

/**
 * What a registered interception listener is asked for each incoming message, before the default
 * SMS app stores it. handleSmsDeliverAction answers 0 to let the SMS through, 1 to block it and
 * -1 when the bundle holds no valid SMS.
 */
public interface HwSmsInterceptionCallBack {
    int handleSmsDeliverAction(Bundle smsInfo);

    int handleWapPushDeliverAction(Bundle wapPushInfo);

    boolean sendNumberBlockedRecord(Bundle smsInfo);
}
