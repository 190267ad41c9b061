/*
 * Weak reference to a ViewDataBinding that also carries a local field index, a listener and a
 * pending value. The binding can be garbage-collected while this object is still alive, and the
 * reference is then enqueued on the given ReferenceQueue.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class Binding<T> extends WeakReference<ViewDataBinding> {
    public final int index;

    public final BindingListener<T> listener;

    public T pendingValue;

    public Binding(ViewDataBinding viewDataBinding, int localFieldId, BindingListener<T> listener, ReferenceQueue<ViewDataBinding> referenceQueue) {
        super(viewDataBinding, referenceQueue);
        this.index = localFieldId;
        this.listener = listener;
    }

    // 将挂起的值交给监听器并清空，返回是否存在挂起的值
    public boolean releasePending() {
        boolean needsFlush = false;
        T obj = this.pendingValue;
        if (obj != null) {
            listener.detach(obj);
            needsFlush = true;
        }
        this.pendingValue = null;
        return needsFlush;
    }
}
