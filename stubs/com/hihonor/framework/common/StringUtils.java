// Stand-in for the phone maker's network framework common library (not published on any registry).
package com.hihonor.framework.common;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Masks what could identify a user in an error message before it is reported: IPv4 addresses
     * and runs of 4 or more digits. For example "connect to 10.1.2.3 for 13800001234 failed" becomes
     * "connect to *.*.*.* for **** failed". Null stays null.
     */
    public static String anonymizeMessage(String message) {
        if (message == null) {
            return null;
        }
        return message.replaceAll("\\b\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\b", "*.*.*.*")
                .replaceAll("\\d{4,}", "****");
    }
}
