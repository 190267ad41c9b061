/*
 * Checks whether an SMS sender is an "aim" sender through a shared static client and records each
 * outcome as a numeric result code. init builds that client from a host string resource and a 1000
 * ms timeout. It calls state.e() on success, or state.d() and logs on any throwable. isAimSms runs
 * only when state.a() is true and calls state.c() in its finally block. release passes ex0.I to
 * state.h, and the callbacks a and b clear the client or forward error reports.
 */
package com.calrorix.sdk.sms.listener;

import android.content.Context;

import com.hihonor.intelligentmessage.R;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import unnamed.ex0;
import unnamed.f2;
import unnamed.mh;
import unnamed.on0;
import unnamed.pn0;
import unnamed.sv0;
import unnamed.tw;
import unnamed.u1;
import unnamed.wn0;
import unnamed.x1;
import unnamed.x3;
import unnamed.xw;
import unnamed.z1;

public class AimPreprocessorHelper {
    private static final String TAG = "TedAimWhiteList";
    /**
     * Handed to the builder as field f in init.
     */
    private static final long timeoutInMillis = 1000;
    /**
     * Result codes sent through report: 1 and 2 for an answered check, 3 to 5 for failures.
     */
    private static final int IS_AIM = 1;
    private static final int IS_NOT_AIM = 2;
    private static final int ERROR_TIMEOUT = 3;
    private static final int ERROR_NET_TIMEOUT = 4;
    private static final int ERROR_UNKNOWN = 5;
    private static final boolean debug = false;
    private static final tw state = new tw(TAG, false);
    private static u1 instance;

    public static void init(Context context) {
        if (!state.g()) {
            return;
        }
        try {
            pn0.a(context);
            String host = context.getString(R.string.sms_aim_host);
            u1.a builder = new u1.a();
            builder.a = wn0.b.b;
            builder.b = on0.a();
            builder.c = new z1(host);
            builder.d = String.valueOf(wn0.b.d_2);
            builder.e = wn0.b.e;
            builder.f = timeoutInMillis;
            instance = new u1(builder);
            state.e();
        } catch (Throwable e) {
            state.d();
            xw.e(TAG).c("Init CardBlack list error:" + e);
        }
    }

    public static boolean isAimSms(String text, String sender) {
        boolean isAim = false;
        if (!state.a()) {
            return isAim;
        }
        try {
            f2 repositoryResult = instance.c(sender);
            // An identity match with f2.e returns false with no report, though the finally block
            // still runs.
            if (repositoryResult == f2.e) {
                return false;
            }
            try {
                isAim = instance.a(repositoryResult.d);
                report(repositoryResult.a, repositoryResult.b, isAim ? IS_AIM : IS_NOT_AIM);
                xw.e(TAG).e("is aim sms:" + isAim);
            } catch (Exception e) {
                xw.e(TAG).e("is aim sms error:" + e);
                if (e instanceof TimeoutException) {
                    report(repositoryResult.a, repositoryResult.b, ERROR_TIMEOUT);
                } else if (e instanceof x1) {
                    if (e.getCause() instanceof SocketTimeoutException) {
                        report(repositoryResult.a, repositoryResult.b, ERROR_NET_TIMEOUT);
                    } else {
                        report(repositoryResult.a, repositoryResult.b, ERROR_UNKNOWN);
                    }
                } else {
                    report(repositoryResult.a, repositoryResult.b, ERROR_UNKNOWN);
                }
            }
        } finally {
            state.c();
        }
        return isAim;
    }

    private static void sendReport(int errorCode, String msg, String host) {
        mh.c(new x3(errorCode, msg, host));
    }

    // Called by the release callback
    public static void a() {
        clearInstance();
    }

    // Called by the report callback
    public static void b(int errorCode, String msg, String host) {
        sendReport(errorCode, msg, host);
    }

    private static void clearInstance() {
        instance = null;
    }

    public static void release() {
        state.h(ex0.I);
    }

    private static void report(String host, String path, int result) {
        // Result goes first, then host and path, which isAimSms takes from fields a and b of the
        // lookup result.
        sv0 event = new sv0(result, host, path);
        wn0.a(event);
    }
}
