package com.hihonor.adsdk.common.log;

import android.util.Log;

/**
 * Stand-in for the Honor ad SDK's log facade (the SDK itself is not in this project). Every level
 * writes to android.util.Log under the "HnAds_" prefix; a message with arguments is formatted
 * with String.format, and a message that does not fit its arguments is printed as given.
 */
public final class LogUtil {
    private static final String PREFIX = "HnAds_";

    private LogUtil() {
    }

    private static String format(Object msg, Object... args) {
        String text = String.valueOf(msg);
        if (args == null || args.length == 0) {
            return text;
        }
        try {
            return String.format(text, args);
        } catch (RuntimeException e) {
            return text;
        }
    }

    public static void debug(String tag, Object msg, Object... args) {
        Log.d(PREFIX + tag, format(msg, args));
    }

    public static void info(String tag, Object msg, Object... args) {
        Log.i(PREFIX + tag, format(msg, args));
    }

    public static void warn(String tag, Object msg, Object... args) {
        Log.w(PREFIX + tag, format(msg, args));
    }

    public static void error(String tag, Object msg, Object... args) {
        Log.e(PREFIX + tag, format(msg, args));
    }

    public static void d(String tag, Object msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void i(String tag, Object msg, Object... args) {
        info(tag, msg, args);
    }

    public static void w(String tag, Object msg, Object... args) {
        warn(tag, msg, args);
    }

    public static void e(String tag, Object msg, Object... args) {
        error(tag, msg, args);
    }
}
