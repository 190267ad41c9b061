// Stand-in for the phone maker's analytics SDK (not published on any registry): one of its record types.
package com.hihonor.hianalytics.event;

/**
 * A message the event store is handed to keep (see y.p).
 */
public class h0 {
}
