/*
 * Fragment attach listener that keeps a reference to a fragment; on each attach event it only
 * calls getClass() on that stored fragment and does nothing else.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

public final class DelegatingListener implements FragmentOnAttachListener {
    public final Fragment delegate;

    public DelegatingListener(Fragment hostFragment) {
        this.delegate = hostFragment;
    }

    @Override
    public final void onAttachFragment(FragmentManager fragmentManager, Fragment hostFragment) {
        this.delegate.getClass();
    }
}
