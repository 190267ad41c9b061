package com.calrorix.sdk.update;

import unnamed.Logger2;
import io.reactivex.rxjava3.functions.Action;

public final class CancelUpdateTask implements Action {
    public final UpdateChecker checker;

    public CancelUpdateTask(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        Logger2.tag("TedUpdater").e("checkUpdate canceled index:" + this.checker.getIndex());
        // Resets the running flag only if it is still 1, so a repeated cancel leaves it at 0.
        UpdateManager.checkRunning.compareAndSet(1, 0);
    }
}
