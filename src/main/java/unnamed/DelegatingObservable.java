package unnamed;

public final class DelegatingObservable extends StreamBase {
    public final StreamSource source;

    public DelegatingObservable(StreamSource source) {
        this.source = source;
    }

    /**
     * Adds no behavior: every observer subscribes straight to the wrapped source.
     */
    @Override
    public final void subscribe(StreamObserver observer) {
        this.source.subscribe(observer);
    }
}
