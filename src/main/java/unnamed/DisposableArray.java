/*
 * Fixed slots of Disposables torn down together. replace swaps a slot by compare-and-set and
 * disposes the value it displaced. dispose marks every slot DISPOSED. Slot 0 doubles as the state
 * flag, so isDisposed and dispose's early exit read only it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * An array of Disposables that are disposed at once. Once the array is disposed,
 * any resource passed to replace is disposed immediately.
 */
public final class DisposableArray extends AtomicReferenceArray<Disposable> implements Disposable {

    public DisposableArray(int size) {
        super(size);
    }

    public final boolean replace(int index, Disposable newValue) {
        // The loop retries when another thread changes the slot between get and compareAndSet. A
        // slot already DISPOSED makes the incoming value dispose at once and return false.
        for (;;) {
            Disposable old = get(index);
            if (old == DisposableHelper.DISPOSED) {
                newValue.dispose();
                return false;
            }

            if (compareAndSet(index, old, newValue)) {
                if (old != null) {
                    old.dispose();
                }
                return true;
            }
        }
    }

    @Override
    public final void dispose() {
        if (get(0) != DisposableHelper.DISPOSED) {
            int len = length();
            for (int i = 0; i < len; ++i) {
                Disposable d = get(i);
                if (d != DisposableHelper.DISPOSED) {
                    // getAndSet hands each old value to one caller only, so concurrent disposals
                    // never dispose it twice.
                    d = getAndSet(i, DisposableHelper.DISPOSED);
                    if (d != DisposableHelper.DISPOSED && d != null) {
                        d.dispose();
                    }
                }
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get(0) == DisposableHelper.DISPOSED;
    }
}
