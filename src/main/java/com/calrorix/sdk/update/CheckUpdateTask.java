package com.calrorix.sdk.update;

public final class CheckUpdateTask implements Runnable {
    @Override
    public final void run() {
        // get() throws IllegalStateException if the UpdateChecker lock cannot be acquired, such as
        // before init finishes.
        UpdateManager.checkUpdate(UpdateChecker.get(), false);
    }
}
