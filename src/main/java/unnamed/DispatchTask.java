/*
 * Type 0 ends the work thread and schedules type 1 on the shared pool, which drops the OWNERS
 * entry keyed by lastLoadTime; any other type reloads the CPD list.
 */
package unnamed;

/**
 * Runs one of the model's background steps, chosen by the task type.
 */
public final class DispatchTask implements Runnable {

    public final int taskType;

    public final CpdViewModel model;

    public DispatchTask(CpdViewModel model, int taskType) {
        this.taskType = taskType;
        this.model = model;
    }

    @Override
    public final void run() {
        final CpdViewModel model = this.model;
        switch (taskType) {
            case 0:
                // The cleanup goes to the pool executor, not to the work thread being stopped.
                DottingManager.Pool.executor.submit(new DispatchTask(model, 1));
                model.workThread.quitSafely();
                return;
            case 1:
                final long ownerId = model.lastLoadTime;
                Logger2.tag("TedDotEvent").log("remove cpd owner id:" + ownerId);
                CpdReport.OWNERS.remove(ownerId);
                return;
            default:
                model.loadCpdList(true);
                return;
        }
    }

}
