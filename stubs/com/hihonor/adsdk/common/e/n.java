package com.hihonor.adsdk.common.e;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Error listener of the SDK's remote-config use.
 */
public interface n {
    void hnadsa(Exception error, String message);
}
