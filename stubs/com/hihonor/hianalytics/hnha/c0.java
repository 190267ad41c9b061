// Stand-in for the phone maker's analytics SDK (not published on any registry): one of its task types.
package com.hihonor.hianalytics.hnha;

/**
 * An SDK task without a time argument; f runs it (the call ServiceHolder makes for its other
 * kinds). The SDK's own task classes supply the step.
 */
public abstract class c0 {
    protected abstract Object run();

    public static Object f(c0 task) {
        return task.run();
    }
}
