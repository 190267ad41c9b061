package com.calrorix.sdk.update;

import android.content.Context;

import unnamed.Consumer2;
import unnamed.ChannelMapper;

/**
 * Type 1 handles a success with an index. Every other type handles a failure with a Throwable.
 */
public final class UpdateCheckerAdapter implements ChannelMapper, Consumer2 {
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
        // The argument must be a Context, or the cast throws.
        return UpdateChecker.loadChecker((Context)obj);
    }
}
