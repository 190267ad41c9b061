/*
 * Bridges RxJava callbacks to UpdateChecker: as a Consumer, type 1 passes an Integer to
 * unlockOnSuccess and any other type passes a Throwable to unlockOnError; as a Function it maps a
 * Context through loadChecker.
 */
package com.calrorix.sdk.update;

import android.content.Context;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class UpdateCheckerAdapter implements Function, Consumer {
    public final int type;

    public UpdateCheckerAdapter(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object obj) {
        switch (type) {
            case 1:
                UpdateChecker.unlockOnSuccess((Integer) obj);
                return;
            default:
                UpdateChecker.unlockOnError((Throwable) obj);
        }
    }

    @Override
    public final Object apply(Object obj) {
        return UpdateChecker.loadChecker((Context)obj);
    }
}
