// Stand-in for a type of the phone maker's remote-config core SDK (not published on any registry).
package com.hihonor.hm.remoteconfigcore;

/**
 * The server a config fetch goes to: the test server (UAT), one of four production regions, or the
 * default.
 */
public enum EnvType {
    DEFAULT,
    UAT,
    DR1,
    DR2,
    DR3,
    DR4
}
