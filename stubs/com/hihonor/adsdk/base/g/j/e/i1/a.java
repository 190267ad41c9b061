package com.hihonor.adsdk.base.g.j.e.i1;

/**
 * Stand-in for an internal type of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The fields of an ad load report.
 */
public class a {
}
