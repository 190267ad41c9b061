package unnamed;

import androidx.activity.result.ActivityResultLauncher;

import java.util.concurrent.atomic.AtomicReference;

public final class PickImageFragmentListener extends ActivityResultLauncher<Object> {

    public final AtomicReference reference;

    public PickImageFragmentListener(AtomicReference reference) {
        this.reference = reference;
    }

    @Override
    public final void launch(Object arg) {
        ActivityResultLauncher launcher = (ActivityResultLauncher) reference.get();
        // The reference must already hold a launcher; while it is empty, every launch throws.
        if (launcher == null) {
            throw new IllegalStateException("Operation cannot be started before fragment is in created state");
        }
        launcher.launch("image/*");
    }

}
