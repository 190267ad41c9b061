// Stand-in for the phone maker's app-market download/install client (the market app is not on this device).
package com.hihonor.dlinstall;

import android.os.Bundle;

/**
 * Download and install events of the market for the packages a caller asked about. Every event also
 * arrives as onDownloadInstallCallback(event, bundle) with keys key_package_name, key_channel,
 * key_task_type, key_current_size, key_total_size, key_speed, key_download_waiting_state,
 * key_error_code, key_error_message and key_ext_sdk_callback_params. Events: 1 none, 2 waiting,
 * 3 download started, 4 paused, 5 progress, 6 downloaded, 7 download failed, 8 installing,
 * 9 installed, 10 install failed, 11 waiting for a traffic (mobile data) confirmation.
 */
public interface DownloadInstallV4Listener {
    void onDownloadInstallCallback(int event, Bundle bundle);

    void onServiceShutdown();

    void onDownloadWaiting(int channel, String pkgName);

    void onDownloadWaiting(int channel, String pkgName, long currentSize, long totalSize, int waitingState,
            int taskType);

    void onDownloadStart(int channel, String pkgName);

    void onDownloadStart(int channel, String pkgName, long currentSize, long totalSize, int taskType);

    void onDownloadProgress(int channel, String pkgName, long currentSize, long totalSize, float speed);

    void onDownloadProgress(int channel, String pkgName, long currentSize, long totalSize, float speed, int taskType);

    void onDownloadPause(int channel, String pkgName);

    void onDownloadPause(int channel, String pkgName, long currentSize, long totalSize, int taskType);

    void onDownloadSuccess(int channel, String pkgName);

    void onDownloadSuccess(int channel, String pkgName, int taskType);

    void onDownloadFail(int channel, String pkgName, int errorCode, String errorMessage);

    void onDownloadFail(int channel, String pkgName, int errorCode, String errorMessage, int taskType);

    void onInstallStart(int channel, String pkgName);

    void onInstallSuccess(int channel, String pkgName);

    void onInstallFail(int channel, String pkgName, int errorCode, String errorMessage);

    void onFailResult(int channel, String pkgName, int errorCode, String errorMessage);

    void onTrafficDownload(int channel, String pkgName);
}
