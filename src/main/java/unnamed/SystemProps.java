package unnamed;

// Process-wide system values that the coroutine-style helpers size themselves by.
public final class SystemProps {
    /** Processors available to the VM. */
    public static final int value = Runtime.getRuntime().availableProcessors();

    private SystemProps() {
    }
}
