// Stand-in for the phone maker's analytics SDK (not published on any registry): one of its record types.
package com.hihonor.hianalytics.hnha;

/**
 * A record the SDK keeps in order (see util.f).
 */
public class f0 {
}
