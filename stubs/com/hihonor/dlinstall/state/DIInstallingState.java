// Stand-in for the phone maker's app-market download/install client (the market app is not on this device).
package com.hihonor.dlinstall.state;

public class DIInstallingState extends DIState {
    public DIInstallingState(String pkgName) {
        super(pkgName);
    }
}
