// Stand-in for a listener type of the phone maker's remote-config core SDK (not published on any registry).
package com.hihonor.hm.remoteconfigcore.d;

import com.hihonor.hm.remoteconfig.entity.FailureInfo;

/**
 * Told that a config fetch failed. The remote-config core SDK itself stays out of the build; its
 * failure details are the FailureInfo of the remote-config SDK that is built.
 */
public interface e {
    void hnadsa(FailureInfo failureInfo);
}
