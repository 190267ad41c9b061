// Stand-in for a listener type of the phone maker's remote-config core SDK (not published on any registry).
package com.hihonor.hm.remoteconfigcore.d;

import java.util.List;

/**
 * Told the items of a fetched config and its version.
 */
public interface d_2 {
    void hnadsa(List payload, int version);
}
