package unnamed;

public final class NoOpRunnable implements Runnable {
    /**
     * Both constructor arguments are ignored, and run does nothing.
     */
    public NoOpRunnable(androidx.core.provider.FontsContractCompat.FontRequestCallback callback, int i) {
    }

    @Override
    public final void run() {
    }
}
