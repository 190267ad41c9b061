package com.calrorix.sdk.update;

import com.calrorix.service.update.model.Update;

import java.net.UnknownHostException;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.EmptyServerResponseException;
import unnamed.Logger2;
import unnamed.UpdateCallbacks;

/**
 * Action 0 treats the value as a fetched Update. Any other action treats it as a Throwable from
 * the check.
 */
public final class UpdateResultHandler implements Consumer, Function {
    public final UpdateChecker checker;
    public final int action;

    public UpdateResultHandler(UpdateChecker checker, int action) {
        this.action = action;
        this.checker = checker;
    }

    @Override
    public void accept(Object value) {
        switch (this.action) {
            case 0:
                UpdateManager.tryDownload((Update) value, this.checker);
                return;
            default:
                // Any value that is not a Throwable throws ClassCastException here.
                Throwable throwable = (Throwable) value;
                Logger2.tag("TedUpdater").e("checkUpdate end index:" + this.checker.getIndex());
                // The check has ended, so the running flag is reset before the error is handled.
                UpdateManager.checkRunning.compareAndSet(1, 0);
                if (throwable instanceof UnknownHostException) {
                    // no network, nothing to report
                    return;
                } else if (throwable instanceof EmptyServerResponseException) {
                    // An empty server response means there is no update, so the schedule is
                    // renewed with the same index.
                    Logger2.tag("TedUpdater").e("checkUpdate, index:" + this.checker.getIndex() + ",no need upgrade.");
                    UpdateChecker.saveIndexAndTimestamp(this.checker.getIndex());
                    return;
                } else {
                    UpdateCallbacks.logThrowable("checkUpdate error:", throwable, Logger2.tag("TedUpdater"));
                    return;
                }
        }
    }

    @Override
    public Object apply(Object value) {
        // The returned 0 only signals completion.
        UpdateManager.tryDownload((Update) value, this.checker);
        return 0;
    }
}
