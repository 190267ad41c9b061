/*
 * Keeps key-value pairs in two parallel arrays: hashes holds each key's hash in the order the
 * binary search relies on, and array holds the key at slot 2i and its value at 2i+1. Lookups
 * binary-search the hash, then scan neighbours sharing that hash for an equal key. Inserts and
 * removals shift both arrays together. Backing arrays of capacity 4 and 8 are reused through two
 * static free lists shared by every instance under a class-wide lock. Count is re-read after
 * copies, and a mismatch throws ConcurrentModificationException; this reports unsynchronized
 * changes from another thread but does not make the map thread-safe.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public class ArrayMapLite<K, V> {
    /**
     * Head of the free list of recycled capacity-8 arrays. Slot 0 of each cached array points to
     * the next cached array, and slot 1 holds its hashes array.
     */
    public static Object[] cacheLarge;
    /**
     * Length of the large free list; recycleArrays stops adding once it reaches 10.
     */
    public static int cacheLargeSize;
    /**
     * The same kind of free list for capacity-4 arrays, with cacheSmallSize as its length.
     */
    public static Object[] cacheSmall;
    public static int cacheSmallSize;
    public Object[] array = CommonUtils.EMPTY_ARRAY;
    public int[] hashes = CommonUtils.EMPTY_INTS;
    /**
     * Number of entries. Only the first count hashes and the first 2*count array slots are live.
     */
    public int count = 0;

    /**
     * Pushes a pair of backing arrays onto the matching free list when hashes has length 8 or 4
     * and that list holds fewer than 10. Arrays of any other size are dropped. Slots 2 to 2*size-1
     * are nulled so the cache keeps no keys or values alive, and slots 0 and 1 are overwritten
     * with the list link and the hashes array.
     */
    public static void recycleArrays(int[] hashes, Object[] array, int size) {
        if (hashes.length == 8) {
            synchronized (ArrayMapLite.class) {
                if (cacheLargeSize < 10) {
                    array[0] = cacheLarge;
                    array[1] = hashes;
                    for (int i = (size << 1) - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    cacheLarge = array;
                    cacheLargeSize++;
                }
            }
            return;
        }
        if (hashes.length == 4) {
            synchronized (ArrayMapLite.class) {
                if (cacheSmallSize < 10) {
                    array[0] = cacheSmall;
                    array[1] = hashes;
                    for (int i = (size << 1) - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    cacheSmall = array;
                    cacheSmallSize++;
                }
            }
        }
    }

    public void clear() {
        int size = this.count;
        if (size > 0) {
            int[] oldHashes = this.hashes;
            Object[] oldArray = this.array;
            // The shared empty arrays go in before recycling, so this map no longer references
            // arrays that another map may take from the cache.
            this.hashes = CommonUtils.EMPTY_INTS;
            this.array = CommonUtils.EMPTY_ARRAY;
            this.count = 0;
            recycleArrays(oldHashes, oldArray, size);
        }
        // A positive count here means entries were added while the clear ran.
        if (this.count > 0) {
            throw new ConcurrentModificationException();
        }
    }

    public final boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public final boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    /**
     * Installs new hashes and array of the given capacity. For sizes 4 and 8 it takes a pair from
     * a free list when one is cached; otherwise it allocates arrays of length size and 2*size.
     * Slots 0 and 1 of a reused array are cleared because they held the list link and the hashes
     * reference. Existing entries are not copied; callers do that themselves.
     */
    public final void allocate(int size) {
        if (size == 8) {
            synchronized (ArrayMapLite.class) {
                Object[] bashArray = cacheLarge;
                if (bashArray != null) {
                    this.array = bashArray;
                    cacheLarge = (Object[]) bashArray[0];
                    this.hashes = (int[]) bashArray[1];
                    bashArray[1] = null;
                    bashArray[0] = null;
                    cacheLargeSize--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (ArrayMapLite.class) {
                Object[] bashArray = cacheSmall;
                if (bashArray != null) {
                    this.array = bashArray;
                    cacheSmall = (Object[]) bashArray[0];
                    this.hashes = (int[]) bashArray[1];
                    bashArray[1] = null;
                    bashArray[0] = null;
                    cacheSmallSize--;
                    return;
                }
            }
        }
        this.hashes = new int[size];
        this.array = new Object[size << 1];
    }

    /**
     * Grows the arrays to at least minimumCapacity, copying the live entries across and recycling
     * the old arrays. It never shrinks: asking a capacity-4 map for 3 changes nothing.
     */
    public final void ensureCapacity(int minimumCapacity) {
        int size = this.count;
        int[] hashes = this.hashes;
        if (hashes.length < minimumCapacity) {
            Object[] oldArray = this.array;
            allocate(minimumCapacity);
            if (this.count > 0) {
                System.arraycopy(hashes, 0, this.hashes, 0, size);
                System.arraycopy(oldArray, 0, this.array, 0, size << 1);
            }
            recycleArrays(hashes, oldArray, size);
        }
        if (this.count != size) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Equal when the other object is an ArrayMapLite or a java.util.Map of the same size in which
     * every key maps to an equal value. A null value matches only when the other side holds the
     * key with null. A ClassCastException or NullPointerException from the other side's lookup
     * counts as not equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ArrayMapLite) {
            ArrayMapLite arrayMapLite = (ArrayMapLite) obj;
            if (this.count != arrayMapLite.count) {
                return false;
            }
            for (int i = 0; i < this.count; i++) {
                try {
                    Object key = keyAt(i);
                    Object value = valueAt(i);
                    Object orDefault = arrayMapLite.getOrDefault(key, null);
                    if (value == null) {
                        if (orDefault != null || !arrayMapLite.containsKey(key)) {
                            return false;
                        }
                    } else if (!value.equals(orDefault)) {
                        return false;
                    }
                } catch (ClassCastException | NullPointerException e) {
                    return false;
                }
            }
            return true;
        }
        if (obj instanceof Map) {
            Map map = (Map) obj;
            if (this.count != map.size()) {
                return false;
            }
            for (int i = 0; i < this.count; i++) {
                try {
                    Object key = keyAt(i);
                    Object value = valueAt(i);
                    Object mapValue = map.get(key);
                    if (value == null) {
                        if (mapValue != null || !map.containsKey(key)) {
                            return false;
                        }
                    } else if (!value.equals(mapValue)) {
                        return false;
                    }
                } catch (ClassCastException | NullPointerException e) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the entry index of key, or a negative value when it is absent. Distinct keys can
     * share a hash, so after the binary-search hit it scans forward and then backward through the
     * run of equal hashes. A miss after scanning returns ~end, the complement of the slot just
     * past the run. Example: hashes [3,7,7,9], missing key with hash 7 hit at 1, scan stops at 3,
     * returns ~3 = -4, and put inserts at 3.
     */
    public final int indexOf(int hash, Object key) {
        int size = this.count;
        if (size == 0) {
            return -1;
        }
        int index;
        try {
            index = CommonUtils.binarySearch(this.hashes, size, hash);
        } catch (ArrayIndexOutOfBoundsException e) {
            // An out-of-range read during the search is reported as a concurrent change instead of
            // leaking an array exception.
            throw new ConcurrentModificationException();
        }
        if (index < 0) {
            return index;
        }
        if (key.equals(this.array[index << 1])) {
            return index;
        }
        int end = index + 1;
        while (end < size && this.hashes[end] == hash) {
            if (key.equals(this.array[end << 1])) {
                return end;
            }
            end++;
        }
        for (int before = index - 1; before >= 0 && this.hashes[before] == hash; before--) {
            if (key.equals(this.array[before << 1])) {
                return before;
            }
        }
        return ~end;
    }

    public final V get(Object key) {
        return (V) getOrDefault(key, null);
    }

    public final V getOrDefault(Object key, V defaultValue) {
        int index = indexOfKey(key);
        // A key that is present with a null value returns null, not defaultValue.
        return index >= 0 ? (V) this.array[(index << 1) + 1] : defaultValue;
    }

    public final int indexOfKey(Object key) {
        // Null keys are stored with hash 0 and found by indexOfNull, because hashCode cannot be
        // called on null.
        return key == null ? indexOfNull() : indexOf(key.hashCode(), key);
    }

    /**
     * Sums key hash XOR value hash over all entries, with null values counting 0. This is the
     * entry-hash sum java.util.Map defines, so it stays consistent with equals against a Map.
     */
    @Override
    public int hashCode() {
        int[] hashes = this.hashes;
        Object[] array = this.array;
        int c = this.count;
        int r = 0;
        // values sit at the odd positions of the array
        int index = 1;
        for (int i = 0; i < c; i++) {
            Object obj = array[index];
            int hash = hashes[i];
            int valueHash = 0;
            if (obj != null) {
                valueHash = obj.hashCode();
            }
            r += valueHash ^ hash;
            index += 2;
        }
        return r;
    }

    /**
     * The same search as indexOf, restricted to hash 0 and testing slots for null. A non-null key
     * can also hash to 0, so the run still has to be scanned.
     */
    public final int indexOfNull() {
        int size = this.count;
        if (size == 0) {
            return -1;
        }
        int index;
        try {
            index = CommonUtils.binarySearch(this.hashes, size, 0);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
        if (index < 0) {
            return index;
        }
        if (this.array[index << 1] == null) {
            return index;
        }
        int end = index + 1;
        while (end < size && this.hashes[end] == 0) {
            if (this.array[end << 1] == null) {
                return end;
            }
            end++;
        }
        for (int before = index - 1; before >= 0 && this.hashes[before] == 0; before--) {
            if (this.array[before << 1] == null) {
                return before;
            }
        }
        return ~end;
    }

    public final boolean isEmpty() {
        return this.count <= 0;
    }

    /**
     * Linear scan of the odd (value) slots. Returns slot/2 for the first equal value, or -1, so it
     * costs time proportional to size, unlike key lookup.
     */
    public final int indexOfValue(Object v) {
        int N = this.count * 2;
        Object[] array = this.array;
        int index = 1;
        if (v == null) {
            while (index < N) {
                if (array[index] == null) {
                    return index >> 1;
                }
                index += 2;
            }
        } else {
            while (index < N) {
                if (v.equals(array[index])) {
                    return index >> 1;
                }
                index += 2;
            }
        }
        return -1;
    }

    public final K keyAt(int i) {
        return (K) this.array[i << 1];
    }

    /**
     * If this map is empty, the source's ordered hashes and pairs are copied wholesale with no
     * re-searching. Otherwise each entry goes through put, so an existing key gets the new value.
     * Capacity is reserved for the summed sizes first, so overlapping keys can leave unused room.
     */
    public void putAll(ArrayMapLite<? extends K, ? extends V> mapSnapshot) {
        int ca = mapSnapshot.count;
        ensureCapacity(this.count + ca);
        int size = this.count;
        int i = 0;
        if (size == 0) {
            if (ca > 0) {
                System.arraycopy(mapSnapshot.hashes, 0, this.hashes, 0, ca);
                System.arraycopy(mapSnapshot.array, 0, this.array, 0, ca << 1);
                this.count = ca;
                return;
            }
            return;
        }
        while (i < ca) {
            put(mapSnapshot.keyAt(i), mapSnapshot.valueAt(i));
            i++;
        }
    }

    /**
     * Removes entry i and returns its value. Removing the only entry recycles both arrays and
     * resets to the shared empties. When capacity is above 8 and under a third is used, it moves
     * to smaller arrays: size plus half for more than 8 entries, else 8. Example: capacity 30 with
     * 9 entries becomes 13. Otherwise later entries shift left in place.
     */
    public V removeAt(int i) {
        Object[] array = this.array;
        int index = i << 1;
        Object oldValue = array[index + 1];
        int size = this.count;
        int nsize = 0;
        if (size <= 1) {
            recycleArrays(this.hashes, array, size);
            this.hashes = CommonUtils.EMPTY_INTS;
            this.array = CommonUtils.EMPTY_ARRAY;
        } else {
            nsize = size - 1;
            int[] hashes = this.hashes;
            int n = hashes.length;
            if (n > 8 && size < hashes.length / 3) {
                allocate(size > 8 ? size + (size >> 1) : 8);
                int currentCount = this.count;
                // Checked before copying so entries added during allocate are not silently lost.
                if (size != currentCount) {
                    throw new ConcurrentModificationException();
                }
                if (i > 0) {
                    System.arraycopy(hashes, 0, this.hashes, 0, i);
                    System.arraycopy(array, 0, this.array, 0, index);
                }
                if (i < nsize) {
                    System.arraycopy(hashes, i + 1, this.hashes, i, nsize - i);
                    System.arraycopy(array, (i + 1) << 1, this.array, index, (nsize - i) << 1);
                }
            } else {
                if (i < nsize) {
                    System.arraycopy(hashes, i + 1, hashes, i, nsize - i);
                    Object[] moved = this.array;
                    System.arraycopy(moved, (i + 1) << 1, moved, index, (nsize - i) << 1);
                }
                Object[] current = this.array;
                int last = nsize << 1;
                // The freed last pair is nulled so the array holds no stale references.
                current[last] = null;
                current[last + 1] = null;
            }
        }
        int currentCount = this.count;
        if (size != currentCount) {
            throw new ConcurrentModificationException();
        }
        this.count = nsize;
        return (V) oldValue;
    }

    /**
     * There is no check against count, so index must be a live entry.
     */
    public V setValueAt(int index, V value) {
        int valueIndex = (index << 1) + 1;
        Object oldValue = this.array[valueIndex];
        this.array[valueIndex] = value;
        return (V) oldValue;
    }

    public final V valueAt(int i) {
        return (V) this.array[(i << 1) + 1];
    }

    /**
     * Replaces the value when the key exists and returns the old one. Otherwise inserts at the
     * complement of the negative search result and returns null. A full map grows 0→4, 4→8, then
     * by half (8→12, 12→18), so the first two sizes can come from the free lists.
     */
    public V put(K key, V value) {
        int index;
        int hash;
        int osize = this.count;
        if (key == null) {
            index = indexOfNull();
            hash = 0;
        } else {
            hash = key.hashCode();
            index = indexOf(hash, key);
        }
        if (index >= 0) {
            int valueIndex = (index << 1) + 1;
            Object[] current = this.array;
            V old = (V) current[valueIndex];
            current[valueIndex] = value;
            return old;
        }
        int insertAt = ~index;
        int[] oldHashes = this.hashes;
        if (osize >= oldHashes.length) {
            int n = 4;
            if (osize >= 8) {
                n = (osize >> 1) + osize;
            } else if (osize >= 4) {
                n = 8;
            }
            Object[] oldArray = this.array;
            allocate(n);
            if (osize != this.count) {
                throw new ConcurrentModificationException();
            }
            if (this.hashes.length > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, oldHashes.length);
                System.arraycopy(oldArray, 0, this.array, 0, oldArray.length);
            }
            recycleArrays(oldHashes, oldArray, osize);
        }
        if (insertAt < osize) {
            int[] currentHashes = this.hashes;
            // Opens a gap at insertAt by moving later hashes one place right and later pairs two
            // slots right.
            System.arraycopy(currentHashes, insertAt, currentHashes, insertAt + 1, osize - insertAt);
            Object[] currentArray = this.array;
            System.arraycopy(currentArray, insertAt << 1, currentArray, (insertAt + 1) << 1, (this.count - insertAt) << 1);
        }
        int size = this.count;
        // The count and bounds checks catch a change between the search and the write.
        if (osize == size) {
            int[] currentHashes = this.hashes;
            if (insertAt < currentHashes.length) {
                currentHashes[insertAt] = hash;
                Object[] currentArray = this.array;
                int keyIndex = insertAt << 1;
                currentArray[keyIndex] = key;
                currentArray[keyIndex + 1] = value;
                this.count = size + 1;
                return null;
            }
        }
        throw new ConcurrentModificationException();
    }

    /**
     * A key mapped to null is treated as absent, so its value is overwritten.
     */
    public final V putIfAbsent(K key, V value) {
        V current = (V) getOrDefault(key, null);
        return current == null ? (V) put(key, value) : current;
    }

    /**
     * Returns null both when the key is missing and when it was mapped to null.
     */
    public final V remove(Object key) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return (V) removeAt(index);
        }
        return null;
    }

    public final V replace(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return (V) setValueAt(index, value);
        }
        return null;
    }

    public final int size() {
        return this.count;
    }

    /**
     * Prints {k=v, ...}. A key or value that is this map itself is shown as (this Map) to avoid
     * endless recursion. The 28 characters per entry only sizes the initial buffer.
     */
    @Override
    public final String toString() {
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(this.count * 28);
        buffer.append('{');
        for (int i = 0; i < this.count; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            K key = keyAt(i);
            if (key != this) {
                buffer.append(key);
            } else {
                buffer.append("(this Map)");
            }
            buffer.append('=');
            V value = valueAt(i);
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * Removes only when the stored value equals value, with null matching null.
     */
    public final boolean remove(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            V mapValue = (V) valueAt(index);
            if (value == mapValue || (value != null && value.equals(mapValue))) {
                removeAt(index);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Replaces only when the stored value equals oldValue, with null matching null.
     */
    public final boolean replace(K key, V oldValue, V newValue) {
        int index = indexOfKey(key);
        if (index >= 0) {
            V mapValue = (V) valueAt(index);
            if (mapValue == oldValue || (oldValue != null && oldValue.equals(mapValue))) {
                setValueAt(index, newValue);
                return true;
            }
            return false;
        }
        return false;
    }
}
