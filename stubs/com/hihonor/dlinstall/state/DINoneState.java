// Stand-in for the phone maker's app-market download/install client (the market app is not on this device).
package com.hihonor.dlinstall.state;

/**
 * The market has no task for the package.
 */
public class DINoneState extends DIState {
    public DINoneState(String pkgName) {
        super(pkgName);
    }
}
