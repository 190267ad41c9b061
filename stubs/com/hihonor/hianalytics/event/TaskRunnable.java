// Stand-in for the phone maker's analytics SDK (not published on any registry): its task type.
package com.hihonor.hianalytics.event;

/**
 * A task the SDK runs on its worker.
 */
public interface TaskRunnable extends Runnable {
}
