// Stand-in for the phone maker's app-market download/install client (the market app is not on this device).
package com.hihonor.dlinstall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.hihonor.dlinstall.state.DIState;
import com.hihonor.dlinstall.state.DINoneState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client side of the app market's download-and-install service. The market app is not on this
 * device, so no download task exists: every package reads as DINoneState, a detail page cannot be
 * opened, and a started task fails at once with ERROR_MARKET_NOT_INSTALLED, which registered
 * listeners hear as event 7 (download failed).
 */
public final class DownloadInstallClient {
    private static final String TAG = "DownloadInstallClient";
    public static final int EVENT_DOWNLOAD_FAILED = 7;
    public static final int ERROR_MARKET_NOT_INSTALLED = -1000;
    public static final String MARKET_NOT_INSTALLED = "app market not installed";

    private static final List<DownloadInstallV4Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private DownloadInstallClient() {
    }

    public static DownloadInstallTask.Builder newTaskBuilder(Context context, String pkgName) {
        return new DownloadInstallTask.Builder(context, pkgName);
    }

    public static void registerListener(DownloadInstallV4Listener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregisterListener(DownloadInstallV4Listener listener) {
        LISTENERS.remove(listener);
    }

    /**
     * The market's task state of each package, in the order asked.
     */
    public static List<DIState> getStatuses(Context context, List<String> pkgNames) {
        List<DIState> states = new ArrayList<>();
        if (pkgNames != null) {
            for (String pkgName : pkgNames) {
                states.add(new DINoneState(pkgName));
            }
        }
        return states;
    }

    /**
     * Opens the market's page of the task's app. Without the market nothing opens: false.
     */
    public static boolean openDetailPage(Activity activity, DownloadInstallTask task, String detailInfo, int openType) {
        Log.w(TAG, "openDetailPage " + (task == null ? null : task.getPkgName()) + ": " + MARKET_NOT_INSTALLED);
        return false;
    }

    static void notifyMarketMissing(DownloadInstallTask task) {
        Bundle bundle = new Bundle();
        bundle.putString("key_package_name", task.getPkgName());
        bundle.putInt("key_channel", task.getChannel());
        bundle.putInt("key_task_type", task.getTaskType());
        bundle.putInt("key_error_code", ERROR_MARKET_NOT_INSTALLED);
        bundle.putString("key_error_message", MARKET_NOT_INSTALLED);
        bundle.putString("key_ext_sdk_callback_params", task.getExtCallbackParamsJson());
        Log.w(TAG, "task " + task.getPkgName() + " failed: " + MARKET_NOT_INSTALLED);
        for (DownloadInstallV4Listener listener : LISTENERS) {
            listener.onDownloadFail(task.getChannel(), task.getPkgName(), ERROR_MARKET_NOT_INSTALLED,
                    MARKET_NOT_INSTALLED, task.getTaskType());
            listener.onDownloadInstallCallback(EVENT_DOWNLOAD_FAILED, bundle);
        }
    }
}
