package unnamed;

public final class DelegatingListener implements HostFragmentListener {
    public final HostFragment delegate;

    public DelegatingListener(HostFragment hostFragment) {
        this.delegate = hostFragment;
    }

    @Override
    public final void onDelegateEvent(HostFragment hostFragment) {
        this.delegate.getClass();
    }
}
