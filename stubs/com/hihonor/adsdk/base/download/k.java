package com.hihonor.adsdk.base.download;

import com.hihonor.updater.installsdk.api.AppStatusInfo;
import com.hihonor.updater.installsdk.api.DIInfo;

import java.util.List;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's download-status query through the updater service; the statuses it gets are logged.
 */
public class k {
    public static void a(n listener, int status, List list) {
        LogUtil.info("AdDownload", "status loaded:" + status + " apps:" + (list == null ? 0 : list.size()));
    }

    public static void b(k query, DIInfo info, AppStatusInfo status) {
        LogUtil.info("AdDownload", "app status:" + status + " info:" + info);
    }
}
