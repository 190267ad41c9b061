// Stand-in for the phone maker's system-app updater install SDK (the updater service is not on this device).
package com.hihonor.updater.installsdk.api;

import java.util.List;

/**
 * Told the statuses of the packages asked about.
 */
public interface AppStatusCallback {
    void onStatusLoaded(int status, List list);
}
