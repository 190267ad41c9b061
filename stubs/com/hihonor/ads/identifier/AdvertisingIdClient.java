// Stand-in for the phone maker's advertising-id (OAID) client (served by a system app that is not here).
package com.hihonor.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Asks the system's advertising-id service for the device's advertising id. That service is not on
 * this device, so every request fails the way it does on a phone without it: with an IOException.
 */
public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("advertising id service not available");
    }

    public static final class Info {
        public final String id;

        public Info(String id) {
            this.id = id;
        }
    }
}
