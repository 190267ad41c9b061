/*
 * Reports whether the device has finished its initial setup, reading system settings and caching a
 * positive answer in a static volatile flag. isReady combines that answer with the Smart SMS
 * preference. Both methods are synchronized on the class, and the query is also guarded by a
 * separate lock object.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public final class DeviceSetup {

    public static volatile boolean provisioned;
    public static final Object lock = new Object();

    public static synchronized boolean isReady(Context context) {
        boolean enabled = SmartSmsPrefs.isSmartSmsEnabled();
        // The non-short-circuit & means isProvisioned still runs, and may query settings, even
        // when the preference is off.
        return isProvisioned(context) & enabled;
    }

    // Falls back to the global provisioning flag when the secure setting is missing
    public static synchronized boolean isProvisioned(Context context) {
        if (context == null) {
            // Without a context no setting can be read, so the cached flag is returned as is,
            // false until a query has succeeded.
            return provisioned;
        }
        // Only a false flag triggers a query; once true it stays true, while a false result is
        // queried again on the next call.
        if (!provisioned) {
            synchronized (lock) {
                if (!provisioned) {
                    // -1 marks a missing secure setting; a stored 0 is not below zero, so in that
                    // case the global setting is never consulted.
                    int value = -1;
                    ContentResolver contentResolver = context.getContentResolver();
                    try {
                        value = Settings.Secure.getInt(contentResolver, "user_setup_complete");
                    } catch (Settings.SettingNotFoundException e) {
                        Logger2.tag("TedSettings").error("get setup error:" + e);
                    }

                    if (value < 0) {
                        try {
                            value = Settings.Global.getInt(contentResolver, "device_provisioned");
                        } catch (Settings.SettingNotFoundException e) {
                            Logger2.tag("TedSettings").error("get provisioned error:" + e);
                        }
                    }
                    // Any positive setting value counts as provisioned.
                    provisioned = value > 0;
                }
            }
        }
        return provisioned;
    }
}
