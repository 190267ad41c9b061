package unnamed;

import androidx.fragment.app.Fragment;

public final class DelegatingListener implements HostFragmentListener {
    public final Fragment delegate;

    public DelegatingListener(Fragment hostFragment) {
        this.delegate = hostFragment;
    }

    @Override
    public final void onDelegateEvent(Fragment hostFragment) {
        this.delegate.getClass();
    }
}
