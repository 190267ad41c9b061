// Stand-in for the phone maker's app-market download/install client (the market app is not on this device).
package com.hihonor.dlinstall.state;

public class DIDownloadSuccessState extends DIState {
    private final long totalSize;
    private final int taskType;

    public DIDownloadSuccessState(String pkgName, long totalSize, int taskType) {
        super(pkgName);
        this.totalSize = totalSize;
        this.taskType = taskType;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getTaskType() {
        return taskType;
    }
}
