package com.hihonor.adsdk.base.widget.base;

/**
 * Stand-in for an internal type of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. An ad view whose animation the SDK
 * drives.
 */
public interface f {
}
