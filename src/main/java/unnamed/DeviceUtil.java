/*
 * Resolves device identity strings: an advertising id with Android ID fallbacks, a trimmed build
 * display string and a URL-encoded device name. The advertising id and the build string are kept
 * in volatile static caches. getDeviceIdentifier synchronizes on DeviceUtil.class and buildId is
 * static synchronized, so both use the same class lock.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.ads.identifier.AdvertisingIdClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class DeviceUtil {

    public static volatile String adIdCache;

    public static volatile String buildIdCache = null;

    /**
     * Returns the cached advertising id if it is set, otherwise queries it and stores whatever id
     * comes back. If that is still empty, it returns "" for a null context, or else "TA" plus the
     * Android ID (just "TA" when the Android ID is null). The fallback is never cached, so later
     * calls retry the advertising lookup.
     */
    public static String getDeviceIdentifier(Context context) {
        synchronized (DeviceUtil.class) {
            if (!StringUtils2.isEmpty(adIdCache)) {
                return adIdCache;
            }

            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (adInfo != null) {
                    adIdCache = adInfo.id;
                }
            } catch (Exception ignored) {
            }

            if (!StringUtils2.isEmpty(adIdCache)) {
                return adIdCache;
            }

            if (context == null) {
                return "";
            }
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                androidId = "";
            }
            return "TA" + androidId;
        }
    }

    /**
     * Keeps the part of Build.DISPLAY after its first space, so "ABC 1.2.3" gives "1.2.3". With no
     * space, indexOf returns -1 and the whole string is kept. A null or empty DISPLAY falls back
     * to Build.ID, which is not cached.
     */
    public static synchronized String buildId() {
        try {
            if(buildIdCache != null) {
                return buildIdCache;
            }
            String buildDisplay = Build.DISPLAY;
            if (buildDisplay != null && buildDisplay.length() > 0) {
                buildIdCache = buildDisplay.substring(buildDisplay.indexOf(" ") + 1);
                return buildIdCache;
            }
        } catch (Exception e) {
            Logger2.of("DeviceUtil").verbose("getBuildId() error : " + e);
        }
        return Build.ID;
    }

    /**
     * Returns the URL-encoded device_name setting. A null or empty name is returned as is, and an
     * encoding failure yields "".
     */
    public static String getDeviceName(final Context context) {
        final String deviceName = Settings.Global.getString(context.getContentResolver(), "device_name");
        String deviceMac = "";
        try {
            if (TextUtils.isEmpty(deviceName)) {
                Logger2.of("DeviceUtil").warn("getDeviceName|name is null");
                return deviceName;
            } else {
                deviceMac = URLEncoder.encode(deviceName, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.of("DeviceUtil").verbose("getDeviceName exception : " + e.getMessage());
        }
        return deviceMac;
    }

    /**
     * Unlike getDeviceIdentifier, this uses no cache and no prefix: it returns the advertising id,
     * else the raw Android ID, else the literal "Unknown".
     */
    @SuppressLint("HardwareIds")
    public static String getAdOrAndroidId(Context context) {
        String deviceId = null;
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo != null) {
                deviceId = adInfo.id;
            }
        } catch (Exception e) {
            Logger2.of("DeviceUtil").error("make ad id error:" + e);
        }
        if (StringUtils2.isEmpty(deviceId)) {
            try {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                Logger2.of("DeviceUtil").error("make android id error:" + e);
            }
        }
        if (StringUtils2.isEmpty(deviceId)) {
            Logger2.of("DeviceUtil").error("make device id failed, device id is null or empty.");
            return "Unknown";
        }
        return deviceId;
    }
}
