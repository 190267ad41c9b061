// Stand-in for the phone maker's network framework common library (not published on any registry).
package com.hihonor.framework.common;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * The framework's log. A message may hold %s placeholders for the arguments; a Throwable as the
 * last argument is logged with its stack trace.
 */
public final class Logger {
    private Logger() {
    }

    public static void v(String tag, String format, Object... args) {
        Log.v(tag, format(format, args), throwable(args));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, format(format, args), throwable(args));
    }

    public static void w(String tag, String format, Object... args) {
        Log.w(tag, format(format, args), throwable(args));
    }

    private static Throwable throwable(Object[] args) {
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }

    private static String format(String format, Object[] args) {
        if (format == null || args == null || args.length == 0 || !format.contains("%")) {
            return format;
        }
        try {
            return String.format(Locale.ENGLISH, format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
