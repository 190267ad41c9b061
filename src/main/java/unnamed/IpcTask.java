/*
 * Captures a channel id, a handler and a string argument so that a static call on the handler
 * class can be deferred as a Runnable. The task type picks which of four static methods runs, each
 * receiving the same three values.
 */
package unnamed;

/**
 * Runs one of the IPC handler callbacks, chosen by the task type.
 */
public final class IpcTask implements Runnable {

    public final int taskType;

    public final com.hihonor.dlinstall.ipc.b handler;

    public final int channelId;

    public final String taskId;

    public IpcTask(int channelId, int taskType, com.hihonor.dlinstall.ipc.b ipcHandler, String taskId) {
        this.taskType = taskType;
        this.handler = ipcHandler;
        this.channelId = channelId;
        this.taskId = taskId;
    }

    /**
     * This three-argument form always uses type 3, which takes the default branch; the extend
     * string fills the taskId slot.
     */
    public IpcTask(int channelId, com.hihonor.dlinstall.ipc.b ipcHandler, String extend) {
        this.taskType = 3;
        this.handler = ipcHandler;
        this.taskId = extend;
        this.channelId = channelId;
    }

    @Override
    public final void run() {
        // Types 0, 1 and 2 call k, h and j; every other type calls c.
        switch (taskType) {
            case 0:
                com.hihonor.dlinstall.ipc.b.k(channelId, handler, taskId);
                return;
            case 1:
                com.hihonor.dlinstall.ipc.b.h(channelId, handler, taskId);
                return;
            case 2:
                com.hihonor.dlinstall.ipc.b.j(channelId, handler, taskId);
                return;
            default:
                com.hihonor.dlinstall.ipc.b.c(channelId, handler, taskId);
                return;
        }
    }

}
