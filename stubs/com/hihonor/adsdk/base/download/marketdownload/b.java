package com.hihonor.adsdk.base.download.marketdownload;

import com.hihonor.adsdk.base.download.g;
import com.hihonor.adsdk.common.log.LogUtil;

import java.util.List;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's app-market downloader. The market's download service is not there, so a task handed to it is only logged.
 */
public class b {
    public static void b(b downloader, g task) {
        LogUtil.warn("MarketDownload", "market download unavailable for " + (task == null ? null : task.packageName));
    }

    public static void c(b downloader, List<?> items) {
        LogUtil.warn("MarketDownload", "market download unavailable for " + items);
    }

    public static void e(b downloader, List<?> items) {
        LogUtil.warn("MarketDownload", "market download unavailable for " + items);
    }
}
