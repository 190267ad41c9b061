// Stand-in for the older ROM's SMS interception API (legacy package name) (part of the phone's system, not available elsewhere).
package com.huawei.android.telephony;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An SMS interception listener. registerListener(priority) puts it on the system's list; the system
 * asks the registered listeners, highest priority first, about every incoming SMS and WAP push
 * before the default SMS app gets it, and stops at the first one that blocks it.
 *
 * There is no telephony stack here to do the asking: deliverSms / deliverSmsIntent / deliverWapPush
 * are where a runner or a test hands the stand-in an incoming message, and they ask the registered
 * listeners the way the system does.
 */
public class HwSmsInterceptionListenerEx {
    private static final String TAG = "HwSmsInterception";
    /**
     * Key of the SMS_DELIVER intent (extras "pdus" and "format") in the bundle a listener gets.
     */
    public static final String HANDLE_KEY_AIDL_SMS_INTENT = "HANDLE_SMS_INTENT";
    public static final int RESULT_NOT_BLOCK = 0;
    public static final int RESULT_BLOCK = 1;
    public static final int RESULT_INVALID = -1;

    private static final List<HwSmsInterceptionListenerEx> REGISTERED = new ArrayList<>();

    private final HwSmsInterceptionCallBack callBack;
    private int priority;

    public HwSmsInterceptionListenerEx(HwSmsInterceptionCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Registering again with another priority moves the listener.
     */
    public void registerListener(int priority) {
        synchronized (REGISTERED) {
            REGISTERED.remove(this);
            this.priority = priority;
            REGISTERED.add(this);
            Collections.sort(REGISTERED, (a, b) -> Integer.compare(b.priority, a.priority));
        }
        Log.i(TAG, "registerListener priority=" + priority);
    }

    /**
     * Only removes the listener when it was registered with that priority.
     */
    public void unregisterListener(int priority) {
        synchronized (REGISTERED) {
            if (this.priority == priority && REGISTERED.remove(this)) {
                Log.i(TAG, "unregisterListener priority=" + priority);
            }
        }
    }

    public static boolean isAnyListenerRegistered() {
        synchronized (REGISTERED) {
            return !REGISTERED.isEmpty();
        }
    }

    /**
     * Hands an incoming SMS to the registered listeners. Returns RESULT_BLOCK when a listener
     * blocked it (the default SMS app would then not get it), RESULT_INVALID when no listener
     * blocked it and one found the bundle invalid, else RESULT_NOT_BLOCK.
     */
    public static int deliverSms(Bundle smsInfo) {
        boolean invalid = false;
        for (HwSmsInterceptionListenerEx listener : snapshot()) {
            int result = listener.callBack.handleSmsDeliverAction(smsInfo);
            Log.i(TAG, "handleSmsDeliverAction priority=" + listener.priority + " result=" + result);
            if (result == RESULT_BLOCK) {
                return RESULT_BLOCK;
            }
            invalid |= result == RESULT_INVALID;
        }
        return invalid ? RESULT_INVALID : RESULT_NOT_BLOCK;
    }

    /**
     * Wraps an SMS_DELIVER intent (extras "pdus" and "format", as the radio layer builds it) into the
     * bundle the listeners read, and delivers it.
     */
    public static int deliverSmsIntent(Intent smsIntent) {
        Bundle smsInfo = new Bundle();
        smsInfo.putParcelable(HANDLE_KEY_AIDL_SMS_INTENT, smsIntent);
        return deliverSms(smsInfo);
    }

    public static int deliverWapPush(Bundle wapPushInfo) {
        for (HwSmsInterceptionListenerEx listener : snapshot()) {
            if (listener.callBack.handleWapPushDeliverAction(wapPushInfo) == RESULT_BLOCK) {
                return RESULT_BLOCK;
            }
        }
        return RESULT_NOT_BLOCK;
    }

    private static List<HwSmsInterceptionListenerEx> snapshot() {
        synchronized (REGISTERED) {
            return new ArrayList<>(REGISTERED);
        }
    }
}
