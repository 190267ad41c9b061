// Stand-in for the phone maker's global route service (GRS) client (not published on any registry).
package com.hihonor.framework.network.grs;

import android.content.Context;

/**
 * What a route lookup is for: the app and the country it serves.
 */
public class GrsBaseInfo {
    private final String appName;
    private String serCountry;

    public GrsBaseInfo(Context context) {
        this.appName = context == null ? null : context.getPackageName();
    }

    public String getAppName() {
        return appName;
    }

    public String getSerCountry() {
        return serCountry;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }
}
