/*
 * Maps int keys to values through two parallel arrays kept sorted by key over the first size
 * slots, so lookups can binary search. put appends directly when the key exceeds the last key.
 * Otherwise it searches, then overwrites an existing key, reuses a DELETED slot, or shifts the
 * tail to insert. Both arrays grow together to a capacity taken from a byte budget of the form
 * 2^shift - 12, divided by four.
 */
package unnamed;

public final class IntSparseMap<E> implements Cloneable {
    /**
     * Sentinel held in values to mark a removed entry; put writes a new key into such a slot in
     * place instead of shifting the arrays.
     */
    public static final Object DELETED = new Object();
    /**
     * Ascending keys in slots 0 to size-1; slots beyond size are spare capacity, and values uses
     * the same indices.
     */
    public int[] keys;
    public int size;
    public Object[] values;

    /**
     * Picks the smallest 2^shift - 12 that is at least 40 bytes: shift 4 gives 4, shift 5 gives
     * 20, shift 6 gives 52, so both arrays start with 52 / 4 = 13 slots.
     */
    public IntSparseMap() {
        int bytes = 40;
        int shift = 4;
        while (true) {
            if (shift < 32) {
                int candidate = (1 << shift) - 12;
                if (40 <= candidate) {
                    bytes = candidate;
                    break;
                }
                shift++;
            } else {
                break;
            }
        }
        int capacity = bytes / 4;
        this.keys = new int[capacity];
        this.values = new Object[capacity];
    }

    public final void put(int key, E value) {
        int count = this.size;
        // An empty map, or a key larger than the current last key, keeps the order by appending at
        // slot count.
        if (count == 0 || key > this.keys[count - 1]) {
            if (count >= this.keys.length) {
                // Growth asks for one more four-byte slot and rounds up to the next 2^shift - 12:
                // with 13 entries, 56 bytes exceeds 52, so shift 7 gives 116 bytes and 29 slots.
                // If no shift below 32 fits, capacity becomes exactly count + 1.
                int needed = (count + 1) * 4;
                int bytes = needed;
                int shift = 4;
                while (true) {
                    if (shift < 32) {
                        int candidate = (1 << shift) - 12;
                        if (needed <= candidate) {
                            bytes = candidate;
                            break;
                        }
                        shift++;
                    } else {
                        break;
                    }
                }
                int capacity = bytes / 4;
                int[] newKeys = new int[capacity];
                Object[] newValues = new Object[capacity];
                int[] oldKeys = this.keys;
                System.arraycopy(oldKeys, 0, newKeys, 0, oldKeys.length);
                Object[] oldValues = this.values;
                System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);
                this.keys = newKeys;
                this.values = newValues;
            }
            this.keys[count] = key;
            this.values[count] = value;
            this.size = count + 1;
            return;
        }
        // A non-negative result is the slot of an existing key, and its value is replaced in
        // place.
        int found = CommonUtils.binarySearch(this.keys, this.size, key);
        if (found >= 0) {
            this.values[found] = value;
            return;
        }
        // A negative result is read as the bitwise complement of the insertion point, so -3 gives
        // index 2.
        int index = ~found;
        // A DELETED slot at the insertion point can take the new key without breaking the order,
        // because the key lies between the keys on either side.
        if (index < this.size) {
            Object[] valueArray = this.values;
            if (valueArray[index] == DELETED) {
                this.keys[index] = key;
                valueArray[index] = value;
                return;
            }
        }
        int currentSize = this.size;
        if (currentSize >= this.keys.length) {
            int needed = (currentSize + 1) * 4;
            int bytes = needed;
            int shift = 4;
            while (true) {
                if (shift < 32) {
                    int candidate = (1 << shift) - 12;
                    if (needed <= candidate) {
                        bytes = candidate;
                        break;
                    }
                    shift++;
                } else {
                    break;
                }
            }
            int capacity = bytes / 4;
            int[] newKeys = new int[capacity];
            Object[] newValues = new Object[capacity];
            int[] oldKeys = this.keys;
            System.arraycopy(oldKeys, 0, newKeys, 0, oldKeys.length);
            Object[] oldValues = this.values;
            System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);
            this.keys = newKeys;
            this.values = newValues;
        }
        // Shifts the tail right by one to open slot index while keeping key order.
        int tail = this.size - index;
        if (tail != 0) {
            int[] keyArray = this.keys;
            System.arraycopy(keyArray, index, keyArray, index + 1, tail);
            Object[] valueArray = this.values;
            System.arraycopy(valueArray, index, valueArray, index + 1, this.size - index);
        }
        this.keys[index] = key;
        this.values[index] = value;
        this.size++;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        try {
            // Copies both arrays so the clone can insert and overwrite without touching this map;
            // the value objects themselves are shared.
            IntSparseMap intSparseMap = (IntSparseMap) super.clone();
            intSparseMap.keys = (int[]) this.keys.clone();
            intSparseMap.values = (Object[]) this.values.clone();
            return intSparseMap;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final String toString() {
        if (this.size <= 0) {
            return "{}";
        }
        // Reserves about 28 characters per entry; an empty map returns {} before any allocation.
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(this.keys[i]);
            sb.append('=');
            Object value = this.values[i];
            // A value that is this map prints as (this Map), so toString does not recurse into
            // itself.
            if (value != this) {
                sb.append(value);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
