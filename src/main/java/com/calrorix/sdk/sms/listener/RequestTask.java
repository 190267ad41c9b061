package com.calrorix.sdk.sms.listener;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import io.reactivex.rxjava3.core.Single;

/**
 * Runs a request Single to its result on the calling thread; cancel() disposes a running request.
 */
public final class RequestTask implements Callable<Object> {
    private final Single<?> single;
    private volatile Future<?> future;

    public RequestTask(Single<?> single) {
        this.single = single;
    }

    @Override
    public Object call() throws Exception {
        Future<?> running = single.toFuture();
        future = running;
        return running.get();
    }

    public void cancel() {
        Future<?> running = future;
        if (running != null) {
            running.cancel(true);
        }
    }
}
