package com.hihonor.adsdk.base.widget.download.d;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The download button's mobile-data confirmation; the confirmed download is left to the market, which the stand-in does not have.
 */
public class d {
    public static void a(d confirmation) {
        LogUtil.warn("HnDownloadButton", "download over mobile data confirmed, market download unavailable");
    }
}
