package com.hihonor.adsdk.base.dialog;

import com.hihonor.adsdk.common.log.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Honor ad SDK's app-dialog manager: collects the packages that a request
 * returned but that were not shown, which the SDK offers later in its own dialog.
 */
public final class AppDialogManager {
    private static final AppDialogManager INSTANCE = new AppDialogManager();
    private final Set<String> packages = new LinkedHashSet<>();

    private AppDialogManager() {
    }

    public static AppDialogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addPackage(String pkg) {
        if (pkg != null && packages.add(pkg)) {
            LogUtil.debug("AppDialogManager", "addPackage " + pkg);
        }
    }

    public synchronized List<String> getPackages() {
        return new ArrayList<>(packages);
    }
}
