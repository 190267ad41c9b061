/*
 * Receives download and install events from the download-install client through one shared
 * listener and passes each one on to per-package listeners and to per-package report records.
 * onDownloadInstallCallback reads the event's bundle and first handles event 11 on its own path.
 * Any other known event is turned into a state code and sent as one DownloadStateInfo to every
 * AppStateListener registered for that package. The DownloadReport held in the AppDiReportManager
 * singleton is then updated, but only when the callback params name the expected di_src. Events 3,
 * 6 and 9 are then forwarded to TypedCallbackHolder. release() and onServiceShutdown() tear down
 * this shared state.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.dlinstall.DownloadInstallClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public final class AppDownloadRegistry {
    /**
     * The single listener instance used everywhere; release() works on this same object.
     */
    public static final DownloadCallbackListener listener = new DownloadCallbackListener();

    public static void release() {
        DownloadCallbackListener registryListener = AppDownloadRegistry.listener;
        // The released flag is set while holding the callbacks map's monitor, the same lock object
        // callers can use when they change the map.
        synchronized (registryListener.callbacksByPackage) {
            registryListener.released = true;
        }
        DownloadInstallClient.unregisterListener(registryListener);
        // Report records are cleared under the manager's own lock, which is the lock the callback
        // and onServiceShutdown take when they read or change reports.
        AppDiReportManager reportManager = AppDiReportManager.SingletonHolder.INSTANCE;
        synchronized (reportManager) {
            Logger2.get("AppDIMonitor").info("AppDIMonitor plugin release");
            reportManager.reportInfos.clear();
        }
        // After unregistering, the per-package listener sets are dropped and ready is reset, so
        // the listener has to be set up again before it can be used.
        registryListener.callbacksByPackage.clear();
        registryListener.ready = false;
        Logger2.get("TedAimAppDIRegistry").info("registry released.");
    }

    /**
     * Listeners receive onFailure(channel, packageName) for event 11 and
     * onSuccess(DownloadStateInfo) for every mapped event.
     */
    public interface AppStateListener extends ResultCallback {
    }

    public static final class DownloadCallbackListener extends DownloadListenerAdapter {
        public boolean released;
        public boolean ready;
        /**
         * Keys are package names and values are sets of AppStateListener, cast on each read.
         */
        public final HashMap callbacksByPackage = new HashMap<>();

        @Override
        public final void onDownloadInstallCallback(int event, Bundle bundle) {
            // A null bundle is ignored, so no listener, report or IP callback is reached.
            if (bundle == null) {
                return;
            }
            // A missing package name becomes "" and a missing channel becomes -1; both are still
            // used for lookups and callbacks.
            String packageName = bundle.getString("key_package_name", "");
            int channel = bundle.getInt("key_channel", -1);
            // Event 11 notifies listeners through onFailure, marks the report's traffic dialog
            // flag, and returns before the state mapping, the report update and the IP callbacks.
            if (event == 11) {
                Logger2.get("TedAimAppDIRegistry").info("onDownloadInstallCallback EV_ON_TRAFFIC_DOWNLOAD");
                Set<AppStateListener> set = (Set<AppStateListener>) this.callbacksByPackage.get(packageName);
                if (set != null && !set.isEmpty()) {
                    for (AppStateListener stateListener : set) {
                        stateListener.onFailure(channel, packageName);
                    }
                }
                AppDiReportManager appDiReportManager = AppDiReportManager.SingletonHolder.INSTANCE;
                synchronized (appDiReportManager) {
                    DownloadReport reportInfo = appDiReportManager.getReportInfo(packageName);
                    if (reportInfo != null) {
                        reportInfo.isShowTrafficDialog = "1";
                    }
                }
                return;
            }
            long currentSize = bundle.getLong("key_current_size", -1L);
            long totalSize = bundle.getLong("key_total_size", -1L);
            // Missing values take sentinels: -1 for sizes, error code and speed, Integer.MIN_VALUE
            // for the waiting state and 0 for the task type.
            int waitingState = bundle.getInt("key_download_waiting_state", Integer.MIN_VALUE);
            int taskType = bundle.getInt("key_task_type", 0);
            int errorCode = bundle.getInt("key_error_code", -1);
            String errorMessage = bundle.getString("key_error_message", "");
            float speed = bundle.getFloat("key_speed", -1.0f);
            String callbackParams = bundle.getString("key_ext_sdk_callback_params");
            // Map the installer event to the state passed to listeners
            int state;
            switch (event) {
                case 1:
                case 7:
                    // Events 1 and 7 share one state: error code 401 gives 0 and any other code
                    // gives -1. For example, event 7 with code 500 gives -1.
                    state = errorCode == 401 ? 0 : -1;
                    break;
                case 2:
                    state = 5;
                    break;
                case 3:
                    state = 1;
                    break;
                case 4:
                    state = 4;
                    break;
                case 5:
                    state = 2;
                    break;
                case 6:
                    // Event 6 also submits an AimAppTask of type 0 carrying the package name and
                    // callback params before its state is set to 3.
                    TedSdkLauncher.submitTask(new AimAppTask(0, packageName, callbackParams));
                    state = 3;
                    break;
                case 8:
                    state = 6;
                    break;
                case 9:
                    state = 7;
                    break;
                case 10:
                    state = -2;
                    break;
                default:
                    // An unlisted event is only logged; no listener, report or IP callback runs
                    // for it.
                    Logger2.get("TedAimAppDIRegistry").info(ServiceRespMapper.newBuilderWithInts("Ignore Event:", " errCode:", " errMsg:", event, errorCode).append(errorMessage).toString());
                    return;
            }
            Set<AppStateListener> set2 = (Set<AppStateListener>) this.callbacksByPackage.get(packageName);
            if (set2 != null && !set2.isEmpty()) {
                // One DownloadStateInfo with source fixed at 1 is built only when a package has
                // listeners, and every listener in the set receives that same instance.
                DownloadStateInfo.Builder downloadStateBuilder = DownloadStateInfo.newBuilder();
                downloadStateBuilder.source = 1;
                downloadStateBuilder.state = state;
                downloadStateBuilder.channel = channel;
                downloadStateBuilder.downloadedBytes = currentSize;
                downloadStateBuilder.totalBytes = totalSize;
                downloadStateBuilder.errorCode = errorCode;
                downloadStateBuilder.errorExtra = errorMessage;
                downloadStateBuilder.pkgName = packageName;
                downloadStateBuilder.taskType = taskType;
                downloadStateBuilder.subState = waitingState;
                downloadStateBuilder.speed = speed;
                DownloadStateInfo downloadStateInfo = new DownloadStateInfo(downloadStateBuilder);
                for (AppStateListener stateListener : set2) {
                    stateListener.onSuccess(downloadStateInfo);
                }
            }
            AppDiReportManager reportManager = AppDiReportManager.SingletonHolder.INSTANCE;
            // Report updates need both a non-empty package name and non-empty callback params;
            // otherwise only a log line is written.
            if (StringUtils2.isNullOrEmpty(packageName)) {
                Logger2.get("AppDIMonitor").info("callbackIpMessage pkgName is null or empty.");
            } else if (StringUtils2.isNullOrEmpty(callbackParams)) {
                Logger2.get("AppDIMonitor").info("onStateChanged params is null or empty.");
            } else {
                try {
                    long current = bundle.getLong("key_current_size", -1L);
                    long total = bundle.getLong("key_total_size", -1L);
                    int reportErrorCode = bundle.getInt("key_error_code", -1);
                    String reportErrorMessage = bundle.getString("key_error_message", "");
                    // Progress is a percentage with one decimal. Event 6 forces "100" and
                    // non-positive sizes give "0". For example, 512 of 2048 bytes gives 51200 /
                    // 2048 = 25.0, shown as "25.0".
                    String progress = event == 6 ? "100" : (current <= 0 || total <= 0) ? "0" : String.format(Locale.CHINA, "%.1f", Double.valueOf((double) (current * 100L) / total));
                    // Only params whose JSON di_src equals the fixed source string are reported.
                    // Params that are not valid JSON throw, and the catch below logs them.
                    if ("com.hihonor.intelligent.message.DIApp".equals(new JSONObject(callbackParams).optString("di_src", ""))) {
                        // Events 2 through 10 set the report status to "0" through "8" in order.
                        if (event == 2) {
                            reportManager.updateReportInfo(packageName, "0");
                        } else if (event == 3) {
                            // Event 3 starts monitoring the package before setting status "1".
                            reportManager.startMonitor(packageName);
                            reportManager.updateReportInfo(packageName, "1");
                        } else if (event == 4) {
                            reportManager.updateReportInfo(packageName, "2");
                            // Event 4 stops monitoring only when a report exists for the package.
                            if (reportManager.getReportInfo(packageName) != null) {
                                reportManager.stopMonitor(packageName);
                            }
                        } else {
                            if (event == 5) {
                                reportManager.updateReportInfo(packageName, "3");
                                // The progress computed above is written under the manager's lock,
                                // so it is not mixed with other report changes.
                                synchronized (reportManager) {
                                    DownloadReport reportInfo2 = reportManager.getReportInfo(packageName);
                                    if (reportInfo2 != null) {
                                        reportInfo2.downloadProgress = progress;
                                    }
                                }
                            } else if (event == 6) {
                                reportManager.updateReportInfo(packageName, "4");
                                DownloadReport reportInfo3 = reportManager.getReportInfo(packageName);
                                if (reportInfo3 != null) {
                                    reportInfo3.downloadProgress = "100";
                                }
                            } else if (event == 7) {
                                reportManager.updateReportInfo(packageName, "5");
                                // Event 7 stores the download error code as a string together with
                                // its message, sets status "5" and stops monitoring, all in one
                                // locked block.
                                String downloadErrorCode = String.valueOf(reportErrorCode);
                                synchronized (reportManager) {
                                    DownloadReport reportInfo4 = reportManager.getReportInfo(packageName);
                                    if (reportInfo4 != null) {
                                        reportInfo4.downloadErrorCode = downloadErrorCode;
                                        reportInfo4.downloadErrorMsg = reportErrorMessage;
                                        reportInfo4.status = "5";
                                        reportManager.stopMonitor(packageName);
                                    }
                                }
                            } else if (event == 8) {
                                reportManager.updateReportInfo(packageName, "6");
                            } else if (event == 9) {
                                reportManager.updateReportInfo(packageName, "7");
                                synchronized (reportManager) {
                                    // Event 9 sets status "7" and stops monitoring only when a
                                    // report exists.
                                    DownloadReport reportInfo5 = reportManager.getReportInfo(packageName);
                                    if (reportInfo5 != null) {
                                        reportInfo5.status = "7";
                                        reportManager.stopMonitor(packageName);
                                    }
                                }
                            } else if (event == 10) {
                                reportManager.updateReportInfo(packageName, "8");
                                // Event 10 records the install error code and message, sets status
                                // "8" and ends monitoring.
                                String installErrorCode = String.valueOf(reportErrorCode);
                                synchronized (reportManager) {
                                    DownloadReport reportInfo6 = reportManager.getReportInfo(packageName);
                                    if (reportInfo6 != null) {
                                        reportInfo6.installErrorCode = installErrorCode;
                                        reportInfo6.installErrorMsg = reportErrorMessage;
                                        reportInfo6.status = "8";
                                        reportManager.stopMonitor(packageName);
                                    }
                                }
                            }
                        }
                        // The report is logged at debug level only when it is present and not
                        // null.
                        if (reportManager.reportInfos.containsKey(packageName)) {
                            DownloadReport info = (DownloadReport) reportManager.reportInfos.get(packageName);
                            if (info != null) {
                                Logger2.get("AppDIMonitor").debug("onStateChanged info is " + info);
                            }
                        }
                    } else {
                        Logger2.get("AppDIMonitor").info("onStateChanged not report, It's not mine.");
                    }
                } catch (Throwable error) {
                    Logger2.LogBuilder logger = Logger2.get("AppDIMonitor");
                    Logger2.logError(error, new StringBuilder("onStateChanged error "), logger);
                }
            }
            // These forwards run whether or not the report branch ran, so the package name may be
            // "" and the params may be null here.
            if (event == 3) {
                TypedCallbackHolder.handleIpCallback("EVENT_STATE_DOWNLOAD_NOW", packageName, callbackParams);
            } else if (event == 6) {
                TypedCallbackHolder.handleIpCallback("EVENT_STATE_DOWNLOAD_FINISH", packageName, callbackParams);
            } else if (event == 9) {
                TypedCallbackHolder.handleIpCallback("EVENT_STATE_DOWNLOAD_INSTALLED", packageName, callbackParams);
            }
        }

        @Override
        public final void onServiceShutdown() {
            AppDiReportManager appDiReportManager = AppDiReportManager.SingletonHolder.INSTANCE;
            // The whole flush runs under the manager's lock, so no event callback can change
            // reports while it runs.
            synchronized (appDiReportManager) {
                if (appDiReportManager.reportInfos.isEmpty()) {
                    Logger2.get("AppDIMonitor").info("AppDIMonitor is empty");
                } else {
                    try {
                        Iterator iterator = appDiReportManager.reportInfos.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            DownloadReport info = (DownloadReport) appDiReportManager.reportInfos.get(key);
                            // Only reports with a non-empty status are sent, each first marked as
                            // killed with isKill "1". Entries with no status are dropped without
                            // being sent.
                            if (info != null && !TextUtils.isEmpty(info.status)) {
                                info.isKill = "1";
                                AppUtils2.reportAppDownloadState(info);
                            }
                            // Entries are removed through the iterator, which lets the key set be
                            // changed during the loop. A successful pass leaves the map empty.
                            iterator.remove();
                        }
                    } catch (Throwable error) {
                        // A failure ends the loop, so entries not yet reached stay in the map.
                        Logger2.get("AppDIMonitor").error("onServiceShutdown error " + error.getMessage());
                    }
                }
            }
        }
    }
}
