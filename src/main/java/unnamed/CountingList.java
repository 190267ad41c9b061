/*
 * Wraps an ArrayList and also serves as an AtomicInteger holding its size, so the count can be
 * read without touching the list. Each add, addAll, remove, removeAll, retainAll and clear call
 * delegates to the list first and then stores the new size. size() and isEmpty() read that
 * counter, while all queries, iterators and views go straight to the list. set keeps the element
 * count, so it never updates the counter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.concurrent.atomic.AtomicInteger;

// Keeps the list size mirrored in the atomic value
public final class CountingList<T> extends AtomicInteger implements List<T>, RandomAccess {
    /**
     * Public backing list; writes made on it directly bypass the counter, so size() would no
     * longer match.
     */
    public final ArrayList<T> list;

    public CountingList() {
        super();
        this.list = new ArrayList<>();
    }

    @Override
    public final void add(int index, T value) {
        list.add(index, value);
        // lazySet is an ordered store, so another thread may briefly read the previous count
        // before seeing the new one.
        lazySet(list.size());
    }

    @Override
    public final boolean add(T value) {
        boolean result = list.add(value);
        lazySet(list.size());
        return result;
    }

    @Override
    public final boolean addAll(int index, Collection<? extends T> collection) {
        boolean result = list.addAll(index, collection);
        lazySet(list.size());
        return result;
    }

    @Override
    public final boolean addAll(Collection<? extends T> elements) {
        boolean result = list.addAll(elements);
        lazySet(list.size());
        return result;
    }

    @Override
    public final void clear() {
        list.clear();
        // The list is known to be empty here, so zero is stored without asking the list for its
        // size.
        lazySet(0);
    }

    @Override
    public final boolean contains(Object o) {
        return list.contains(o);
    }

    @Override
    public final boolean containsAll(Collection<?> c) {
        return list.containsAll(c);
    }

    @Override  // java.lang.Object
    public final boolean equals(Object obj) {
        // Two CountingLists compare by their backing lists; anything else is compared against the
        // backing list, replacing AtomicInteger's identity equality.
        if (obj instanceof CountingList) {
            return list.equals(((CountingList) obj).list);
        } else {
            return list.equals(obj);
        }
    }

    @Override
    public final T get(int i) {
        return list.get(i);
    }

    @Override  // java.lang.Object
    public final int hashCode() {
        return list.hashCode();
    }

    @Override
    public final int indexOf(Object obj) {
        return list.indexOf(obj);
    }

    @Override
    public final boolean isEmpty() {
        // Emptiness comes from the counter, not from the list.
        return get() == 0;
    }

    @Override
    public final Iterator<T> iterator() {
        return list.iterator();
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return list.lastIndexOf(obj);
    }

    @Override
    public final ListIterator<T> listIterator() {
        return list.listIterator();
    }

    @Override
    public final ListIterator<T> listIterator(int index) {
        return list.listIterator(index);
    }

    @Override
    public final T remove(int i) {
        T value = list.remove(i);
        lazySet(list.size());
        return value;
    }

    @Override
    public final boolean remove(Object obj) {
        boolean result = list.remove(obj);
        lazySet(list.size());
        return result;
    }

    @Override
    public final boolean removeAll(Collection<?> c) {
        boolean result = list.removeAll(c);
        lazySet(list.size());
        return result;
    }

    @Override
    public final boolean retainAll(Collection<?> c) {
        boolean result = list.retainAll(c);
        lazySet(list.size());
        return result;
    }

    @Override
    public final T set(int index, T value) {
        // Replacing an element keeps the size, so the counter is left alone.
        return list.set(index, value);
    }

    @Override
    public final int size() {
        // Returns the mirrored count, which every mutating method refreshes after delegating.
        return get();
    }

    @Override
    public final List<T> subList(int fromIndex, int toIndex) {
        return list.subList(fromIndex, toIndex);
    }

    @Override
    public final Object[] toArray() {
        return list.toArray();
    }

    @Override
    public final <E> E[] toArray(E[] array) {
        return list.toArray(array);
    }

    @Override
    public final String toString() {
        return list.toString();
    }
}
