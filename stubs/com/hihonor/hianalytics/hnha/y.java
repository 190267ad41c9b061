// Stand-in for the phone maker's analytics SDK (not published on any registry): one of its task types.
package com.hihonor.hianalytics.hnha;

import android.util.Pair;

import java.util.HashSet;
import java.util.List;

/**
 * An SDK task with deferred steps. The static methods are the entry points the SDK's deferred
 * tasks (b3) call; each runs the step on the task. The SDK's own task classes supply the steps.
 */
public abstract class y {
    protected abstract Object runBatch(List<?> items);

    protected abstract Object runMerge(HashSet<?> first, HashSet<?> second, List<?> items);

    public static Object k(y task, List<?> items) {
        return task.runBatch(items);
    }

    public static Object r(y task, HashSet<?> first, HashSet<?> second, List<?> items) {
        return task.runMerge(first, second, items);
    }

    protected abstract Object runStep(String step, Object... args);

    public static Object s(y task, long timeMillis) {
        return task.runStep("s", timeMillis);
    }

    public static Object i(y task, long timeMillis) {
        return task.runStep("i", timeMillis);
    }

    public static Object v(y task, Pair<?, ?> payload, String template) {
        return task.runStep("v", payload, template);
    }
}
