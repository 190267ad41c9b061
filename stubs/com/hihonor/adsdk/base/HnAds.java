package com.hihonor.adsdk.base;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the Honor ad SDK's entry object (the SDK is not part of this project and its ad
 * service is not rebuilt). The stand-in needs no init call: on first use it takes the process's
 * Application from the platform, which is the context the SDK would otherwise be initialised with.
 * Until a process Application exists it reports itself as not initialised.
 */
public final class HnAds {
    private static final HnAds INSTANCE = new HnAds();
    private volatile Context context;

    private HnAds() {
    }

    public static HnAds get() {
        return INSTANCE;
    }

    public Context getContext() {
        Context current = context;
        if (current == null) {
            current = currentApplication();
            if (current != null) {
                context = current.getApplicationContext() != null ? current.getApplicationContext() : current;
                current = context;
            }
        }
        return current;
    }

    public boolean isInitialized() {
        return getContext() != null;
    }

    private static Context currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object app = activityThread.getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
