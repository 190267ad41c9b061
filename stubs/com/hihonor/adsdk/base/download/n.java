package com.hihonor.adsdk.base.download;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Listener of the load state of an app's download.
 */
public interface n {
    void hnadsa(String loadState, int reason);
}
