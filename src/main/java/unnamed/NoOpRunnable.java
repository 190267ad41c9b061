package unnamed;

public final class NoOpRunnable implements Runnable {
    /**
     * Both constructor arguments are ignored, and run does nothing.
     */
    public NoOpRunnable(FontManager.Callback callback, int i) {
    }

    @Override
    public final void run() {
    }
}
