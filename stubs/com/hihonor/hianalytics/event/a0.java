// Stand-in for the phone maker's analytics SDK (not published on any registry): one of its task types.
package com.hihonor.hianalytics.event;

/**
 * A reader of the event store with deferred steps keyed by name. d and g are the entry points the
 * store's deferred tasks (b3) call; the SDK's own reader classes supply the step.
 */
public abstract class a0 {
    protected abstract Object runStep(String step, String key);

    public static Object d(a0 reader, String key) {
        return reader.runStep("d", key);
    }

    public static Object g(a0 reader, String key) {
        return reader.runStep("g", key);
    }
}
