// Stand-in for the phone maker's app-market download/install client (the market app is not on this device).
package com.hihonor.dlinstall.state;

public class DIDownloadingState extends DIState {
    private final long currSize;
    private final long totalSize;
    private final int taskType;
    private final float speed;

    public DIDownloadingState(String pkgName, long currSize, long totalSize, int taskType, float speed) {
        super(pkgName);
        this.currSize = currSize;
        this.totalSize = totalSize;
        this.taskType = taskType;
        this.speed = speed;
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
     * Bytes per second.
     */
    public float getSpeed() {
        return speed;
    }
}
