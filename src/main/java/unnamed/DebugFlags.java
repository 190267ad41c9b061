package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * Store demo mode (Settings.Global device_demo_mode = 1). On a demo device the personalised
 * recommendation row is hidden and its switch shown off and locked, choices are neither saved nor
 * reported, and app-market downloads are not offered. Read again whenever a plug-in or linker
 * settings page starts.
 */
public final class DebugFlags {
    public static volatile boolean debugMode;

    private DebugFlags() {
    }

    public static void init() {
        refresh();
    }

    public static void refresh() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        try {
            debugMode = Settings.Global.getInt(context.getContentResolver(), "device_demo_mode", 0) == 1;
        } catch (Throwable t) {
            Logger2.tag("DebugFlags").warn("read demo mode error:" + t);
        }
    }
}
