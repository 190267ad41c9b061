package unnamed;

import java.util.Objects;

/**
 * Drops an item when its key equals the key of the item just before it. Example: keys A, A, B, A
 * emit the first, third and fourth items.
 */
public final class DistinctUntilChangedOperator<T, K> extends ValueHolder2 {
    public final ChannelMapper<? super T, K> keySelector;
    public final EqualityComparer<? super K, ? super K> comparer;

    public DistinctUntilChangedOperator(Observable source, ChannelMapper keySelector, EqualityComparer comparer) {
        super(source);
        this.keySelector = keySelector;
        this.comparer = comparer;
    }

    @Override
    public final void subscribeActual(Observer2<? super T> observer) {
        DistinctObserver<T, K> distinct = new DistinctObserver<>(observer, keySelector, comparer);
        ((ObservableSource) payload).subscribe(distinct);
    }

    public static final class DistinctObserver<T, K> extends BasicFuseableObserver<T, T> {
        public final ChannelMapper<? super T, K> keySelector;
        public final EqualityComparer<? super K, ? super K> comparer;
        public K lastKey;
        public boolean hasValue;

        public DistinctObserver(Observer2<? super T> actual, ChannelMapper<? super T, K> keySelector, EqualityComparer<? super K, ? super K> comparer) {
            super(actual);
            this.keySelector = keySelector;
            this.comparer = comparer;
        }

        @Override
        public final void onNext(T t) {
            if (done) {
                return;
            }

            // In fused mode onNext only signals that items are ready; the filtering happens in
            // poll.
            if (sourceMode != 0) {
                downstream.onNext(t);
                return;
            }

            K key;
            try {
                key = keySelector.apply(t);

                boolean same;
                if (hasValue) {
                    // only the default comparer is used, which compares keys with Objects.equals
                    ((Comparers.EqualsComparer) comparer).getClass();
                    same = Objects.equals(lastKey, key);
                    // The key is stored even when it is equal, so each item is compared with its
                    // immediate predecessor.
                    lastKey = key;
                    if (same) {
                        return;
                    }
                } else {
                    hasValue = true;
                    lastKey = key;
                }

            } catch (Throwable ex) {
                // A failing key selector ends the sequence with that error.
                fail(ex);
                return;
            }

            downstream.onNext(t);
        }

        @Override
        public final T poll() throws Throwable {
            // Equal-keyed items are skipped until a changed one appears or the queue runs dry;
            // null means nothing is available yet.
            for (;;) {
                T v = queue.poll();
                if (v == null) {
                    return null;
                }

                // Exceptions from the key selector propagate to the caller of poll.
                K key = keySelector.apply(v);
                if (!hasValue) {
                    hasValue = true;
                    lastKey = key;
                    return v;
                }

                ((Comparers.EqualsComparer) comparer).getClass();
                if (!Objects.equals(lastKey, key)) {
                    lastKey = key;
                    return v;
                }
                lastKey = key;
            }
        }
    }
}
