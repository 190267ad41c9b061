/*
 * Holds at most one upstream Disposable for an observer. The first onSubscribe stores it, and any
 * later one is disposed at once.
 */
package unnamed;

import java.util.Objects;

public abstract class DisposableObserverSlot<T> implements Observer2<T> {
    public Disposable upstream;

    @Override
    public final void onSubscribe(Disposable next) {
        Disposable current = this.upstream;
        Class<?> componentType = getClass();
        Objects.requireNonNull(next, "next is null");
        if (current != null) {
            next.dispose();
            // A second subscription is reported through throwSubscribeError, unless the slot had
            // already been marked DISPOSED.
            if (current != DisposableHelper.DISPOSED) {
                AppUtils2.throwSubscribeError(componentType);
            }
        } else {
            this.upstream = next;
        }
    }
}
