/*
 * Creates an ObservableBindingRef from a binding, an int and a reference queue.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

import java.lang.ref.ReferenceQueue;

public interface BindingFactory {
    ObservableBindingRef createBinding(ViewDataBinding binding, int i, ReferenceQueue<ViewDataBinding> referenceQueue);
}
