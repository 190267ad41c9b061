// Stand-in for the phone maker's app-market download/install client (the market app is not on this device).
package com.hihonor.dlinstall.ipc;

import android.util.Log;

/**
 * The client's link to the market's service (shortened name kept as callers spell it). The market
 * app is not there, so no call reaches it: each is logged as such.
 */
public class b {
    private static final String TAG = "DownloadInstallIpc";

    private static void missing(String call, Object what) {
        Log.w(TAG, call + " " + what + ": app market not installed");
    }

    public static void a(b client, int state, String pkgName, int code, String message) {
        missing("state " + state, pkgName);
    }

    public static void o(b client, int state, String pkgName, int code, String message) {
        missing("state " + state, pkgName);
    }

    public static void k(int channel, b client, String taskId) {
        missing("task k", taskId);
    }

    public static void h(int channel, b client, String taskId) {
        missing("task h", taskId);
    }

    public static void j(int channel, b client, String taskId) {
        missing("task j", taskId);
    }

    public static void c(int channel, b client, String extend) {
        missing("task c", extend);
    }
}
