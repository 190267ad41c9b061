// Stand-in for the phone maker's analytics SDK (not published on any registry): one of its task types.
package com.hihonor.hianalytics.event;

/**
 * A step of the event store that the SDK runs later on its worker and whose result it then uses.
 */
public interface b3 {
    Object a();
}
