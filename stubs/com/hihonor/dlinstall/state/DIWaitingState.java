// Stand-in for the phone maker's app-market download/install client (the market app is not on this device).
package com.hihonor.dlinstall.state;

public class DIWaitingState extends DIState {
    private final long currSize;
    private final long totalSize;
    private final int taskType;
    private final int state;

    public DIWaitingState(String pkgName, long currSize, long totalSize, int taskType, int state) {
        super(pkgName);
        this.currSize = currSize;
        this.totalSize = totalSize;
        this.taskType = taskType;
        this.state = state;
    }

    public long getCurrSize() {
        return currSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getTaskType() {
        return taskType;
    }

    /**
     * What the task waits for (network, Wi-Fi, a free slot).
     */
    public int getState() {
        return state;
    }
}
