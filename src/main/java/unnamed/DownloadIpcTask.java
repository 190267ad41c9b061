/*
 * Carries one set of callback values for a client so they can be delivered on whichever thread
 * runs the task. Action 0 passes them to the static method a on the client's class, and any other
 * action passes them to the static method o.
 */
package unnamed;

public final class DownloadIpcTask implements Runnable {
    // Selects which client callback receives the values
    public final int action;
    public final com.hihonor.dlinstall.ipc.b client;
    public final int state;
    public final String packageName;
    public final int code;
    public final String message;

    public DownloadIpcTask(com.hihonor.dlinstall.ipc.b client, int state, String packageName, int code, String message, int action) {
        this.action = action;
        this.client = client;
        this.state = state;
        this.packageName = packageName;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                com.hihonor.dlinstall.ipc.b.a(this.client, this.state, this.packageName, this.code, this.message);
                return;
            default:
                com.hihonor.dlinstall.ipc.b.o(this.client, this.state, this.packageName, this.code, this.message);
                return;
        }
    }
}
