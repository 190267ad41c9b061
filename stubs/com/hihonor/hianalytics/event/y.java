// Stand-in for the phone maker's analytics SDK (not published on any registry): one of its task types.
package com.hihonor.hianalytics.event;

import android.content.ContentValues;
import android.util.Pair;

import java.util.List;

/**
 * A writer of the event store with deferred steps. The static methods are the entry points the
 * store's deferred tasks (b3) call; each runs the step on the writer, which the SDK's own writer
 * classes supply.
 */
public abstract class y {
    protected abstract Object runStep(String step, Object... args);

    public static Object p(y writer, boolean smartMms, h0 message, List<?> pushData) {
        return writer.runStep("p", smartMms, message, pushData);
    }

    public static Object t(y writer, ContentValues values, Pair<?, ?> pair) {
        return writer.runStep("t", values, pair);
    }

    public static Object u(y writer, ContentValues values, Pair<?, ?> pair) {
        return writer.runStep("u", values, pair);
    }
}
