// Stand-in for the host messaging app's contact cache (the plug-in reads and updates it by reflection inside the host).
package com.android.mms.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Contact {
    private static final Map<String, Contact> CACHE = new ConcurrentHashMap<>();

    private boolean existsInDatabase;
    private String a2pSubTitle;

    /** The cached contact of a number, created on first use; a new one is not a saved contact. */
    public static Contact get(String number, boolean canBlock) {
        return CACHE.computeIfAbsent(number, n -> new Contact());
    }

    public boolean existsInDatabase() {
        return existsInDatabase;
    }

    public String getA2pSubTitle() {
        return a2pSubTitle;
    }

    public void setA2pSubTitle(String a2pSubTitle) {
        this.a2pSubTitle = a2pSubTitle;
    }
}
