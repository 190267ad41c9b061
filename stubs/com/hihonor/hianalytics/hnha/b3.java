// Stand-in for the phone maker's analytics SDK (not published on any registry): one of its task types.
package com.hihonor.hianalytics.hnha;

/**
 * A step the SDK runs later on its worker and whose result it then uses.
 */
public interface b3 {
    Object a();
}
