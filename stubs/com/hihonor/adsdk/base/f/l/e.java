package com.hihonor.adsdk.base.f.l;

import com.hihonor.adsdk.base.f.a;
import com.hihonor.adsdk.base.i.j.b;
import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. A second web-video request handler (same contract as base.f.d).
 */
public class e {
    public static void b(e handler, a.b listener, b result) {
        if (result == null || result.code < 200 || result.code >= 300) {
            LogUtil.warn("WebVideo", "request failed: " + (result == null ? null : result.code));
            listener.disConnect();
        }
    }
}
