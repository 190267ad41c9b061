// Stand-in for the phone maker's app-market download/install client (the market app is not on this device).
package com.hihonor.dlinstall.state;

/**
 * The market's task state of one package.
 */
public abstract class DIState {
    private final String pkgName;

    protected DIState(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPkgName() {
        return pkgName;
    }
}
