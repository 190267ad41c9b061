// Stand-in for the phone maker's app-market download/install client (the market app is not on this device).
package com.hihonor.dlinstall.state;

public class DIDownloadPausedState extends DIState {
    private final long currSize;
    private final long totalSize;
    private final int taskType;

    public DIDownloadPausedState(String pkgName, long currSize, long totalSize, int taskType) {
        super(pkgName);
        this.currSize = currSize;
        this.totalSize = totalSize;
        this.taskType = taskType;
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
}
