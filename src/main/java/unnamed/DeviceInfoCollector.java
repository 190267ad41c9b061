package unnamed;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@Deprecated
public final class DeviceInfoCollector {
    public static DeviceInfoCollector instance;
    public final CopyOnWriteArrayList<ParamsSource> providers = new CopyOnWriteArrayList<>();

    /**
     * Lazily creates the shared instance. The lock and the second null check stop two threads from
     * creating separate ones.
     */
    public static DeviceInfoCollector getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (DeviceInfoCollector.class) {
            if (instance == null) {
                instance = new DeviceInfoCollector();
            }
        }
        return instance;
    }

    public final HashMap collectDeviceInfo(Context context) {
        HashMap map = new HashMap();
        // Provider params go in first, so the fixed keys below overwrite any provider entry with
        // the same name.
        for (ParamsSource provider : this.providers) {
            map.putAll(provider.getParams());
        }
        BatteryManager batteryManager = (BatteryManager) context.getSystemService("batterymanager");
        int intProperty = batteryManager.getIntProperty(4);
        map.put("battery_level", Integer.valueOf(intProperty));
        // 125 is used when the brightness setting is absent.
        map.put("screen_brightness", Integer.valueOf(Settings.System.getInt(context.getContentResolver(), "screen_brightness", 125)));
        map.put("model", Build.MODEL);
        SignalStrength signalStrength = ((TelephonyManager) context.getSystemService("phone")).getSignalStrength();
        // A missing signal reading yields 0.
        int gsmSignalStrength = signalStrength != null ? signalStrength.getGsmSignalStrength() : 0;
        map.put("signal_strength", Integer.valueOf(gsmSignalStrength));
        map.put("network_type", UpdateLogger.getNetworkType());
        return map;
    }
}
