package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The error step of a SIM status report (SimStateChangeTask): the failure is logged with the SIM's
 * key, and the next SIM state change reports again.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final String simKey;
    public final int kind;

    public ErrorConsumer(String simKey, int kind) {
        this.simKey = simKey;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Logger2.of("SimCardUtil").error("report sim state " + kind + " failed, sim:" + simKey + " " + error);
    }
}
