// Stand-in for the phone maker's analytics SDK (not published on any registry): nothing is sent.
package com.hihonor.hianalytics.util;

import android.content.Context;

/**
 * The SDK's application context (set when an instance is built or logging is enabled) and its
 * safe form of exceptions for logs.
 */
public final class SystemUtils {
    private static volatile Context context;

    private SystemUtils() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context newContext) {
        if (newContext != null) {
            context = newContext.getApplicationContext() != null ? newContext.getApplicationContext() : newContext;
        }
    }

    /**
     * The exception's class and message with every run of 4 or more digits (numbers, ids) masked,
     * for example "java.io.IOException: host 10.0.0.1 user ****".
     */
    public static String getDesensitizedException(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        String message = throwable.getMessage();
        String name = throwable.getClass().getName();
        if (message == null) {
            return name;
        }
        return name + ": " + message.replaceAll("\\d{4,}", "****");
    }
}
