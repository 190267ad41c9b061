// Stand-in for the phone maker's global route service (GRS) client (not published on any registry).
package com.hihonor.framework.network.grs;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Facts about the device that route lookups use.
 */
public final class GrsApp {
    /**
     * The client build's brand; its bundled files (such as the trust store) live under this asset
     * folder.
     */
    private static final String BRAND = "hihonor";
    private static final GrsApp INSTANCE = new GrsApp();

    private GrsApp() {
    }

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /**
     * The brand followed by the separator, for example "hihonor/".
     */
    public String getBrand(String separator) {
        return separator == null ? BRAND : BRAND + separator;
    }

    /**
     * The country the device is used in, upper case: the SIM's, else the network's, else the
     * locale's. "UNKNOWN" when none is known.
     */
    public String getIssueCountryCode(Context context) {
        String country = null;
        if (context != null) {
            try {
                TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
                if (telephony != null) {
                    country = telephony.getSimCountryIso();
                    if (TextUtils.isEmpty(country)) {
                        country = telephony.getNetworkCountryIso();
                    }
                }
            } catch (RuntimeException ignored) {
                country = null;
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return TextUtils.isEmpty(country) ? "UNKNOWN" : country.toUpperCase(Locale.ENGLISH);
    }
}
