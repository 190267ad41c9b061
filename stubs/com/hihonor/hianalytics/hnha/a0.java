// Stand-in for the phone maker's analytics SDK (not published on any registry): one of its task types.
package com.hihonor.hianalytics.hnha;

/**
 * An SDK task with a step that runs at a given time. c is the entry point the SDK's deferred tasks
 * (b3) call. The SDK's own task classes supply the step.
 */
public abstract class a0 {
    protected abstract Object runAt(long timeMillis);

    public static Object c(a0 task, long timeMillis) {
        return task.runAt(timeMillis);
    }

    // Runs the task's step now (the call ServiceHolder's kind 16 makes).
    public static Object h(a0 task) {
        return task.runAt(System.currentTimeMillis());
    }

    protected abstract Object runStep(String step, Object... args);

    public static Object e(a0 task, String payload, String template) {
        return task.runStep("e", payload, template);
    }
}
