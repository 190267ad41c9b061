/*
 * Crash handler that logs the thread and throwable, reports it through StringUtils2, then passes
 * it to the handler that was default before.
 */
package com.calrorix.smartsms;

import unnamed.Logger2;
import unnamed.StringUtils2;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler delegate;

    public UncaughtExceptionLogger(Thread.UncaughtExceptionHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Logger2.forTag("SmartSmsApp").error("onCreate uncaughtException Thread:" + thread + ", Throwable:" + throwable);
        StringUtils2.reportError("SmartSmsApp.onCreate", throwable, true);
        // Passed on after logging and reporting, so the earlier handler still runs.
        delegate.uncaughtException(thread, throwable);
    }
}
