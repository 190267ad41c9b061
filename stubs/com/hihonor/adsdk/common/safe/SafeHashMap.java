package com.hihonor.adsdk.common.safe;

import java.util.HashMap;

/**
 * Stand-in for the Honor ad SDK's hash map (the SDK is not part of this project): a plain HashMap.
 */
public class SafeHashMap<K, V> extends HashMap<K, V> {
}
