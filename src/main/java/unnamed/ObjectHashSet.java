/*
 * Open-addressing hash set with linear probing over a power-of-two table. add spreads hashCode by
 * multiplying it by a fixed constant and folding the high bits into the low ones, then probes
 * forward to an equal entry or an empty slot. It doubles the table once size reaches threshold.
 * backShiftDelete removes an entry and shifts later members of the same probe chain back, so
 * lookups never stop early at a gap. table, mask (table length minus 1) and threshold must be set
 * before the first add; only growth sets them here.
 */
package unnamed;

public final class ObjectHashSet<T> {
    public T[] table;
    public int size;
    public int mask;
    public int threshold;

    public void add(Disposable value) {
        T[] table = this.table;
        int mask = this.mask;

        int hash = value.hashCode() * -1640531527;
        // Only the masked low bits choose the slot: with mask 15, the low four bits of the mixed
        // hash give a position from 0 to 15.
        int pos = (hash ^ hash >>> 16) & mask;

        T current = table[pos];

        free:
        {
            // An equal entry already present ends the call unchanged, so duplicates are never
            // stored. The probe loop stops only at an equal entry or a null slot, so the table
            // must always keep a free slot.
            if (current != null) {
                if (current.equals(value)) {
                    return;
                }
                Object next;
                do {
                    pos++;
                    pos &= mask;
                    next = table[pos];
                    if (next == null) {
                        break free;
                    }
                } while (!next.equals(value));
                return;
            }
        }

        table[pos] = (T) value;

        int newSize = this.size + 1;
        this.size = newSize;

        // Growth example: length 16 becomes 32, mask 31, threshold (int)(32 * 0.75) = 24.
        if (newSize >= this.threshold) {
            // double the capacity and rehash every entry
            T[] oldTable = this.table;
            int index = oldTable.length;
            int newCapacity = index << 1;
            int newMask = newCapacity - 1;
            Object[] newTable = new Object[newCapacity];
            int remaining = newSize;
            // The old table is walked down from its end, skipping nulls, for exactly newSize
            // entries, so the walk stops at the last live entry.
            while (remaining-- != 0) {
                Object entry;
                do {
                    index--;
                    entry = oldTable[index];
                } while (entry == null);

                int entryHash = entry.hashCode() * -1640531527;
                int slot = (entryHash ^ entryHash >>> 16) & newMask;

                // Entries are already distinct, so collisions in the new table are resolved by
                // probing alone, with no equals check.
                if (newTable[slot] != null) {
                    do {
                        slot++;
                        slot &= newMask;
                    } while (newTable[slot] != null);
                }

                newTable[slot] = oldTable[index];
            }
            this.mask = newMask;
            this.threshold = (int) (newCapacity * 0.75F);
            this.table = (T[]) newTable;
        }
    }

    // clears the slot at pos and moves later entries of the same probe chain back into the gap
    public void backShiftDelete(int pos, int mask, Object[] keys) {
        // pos must hold a live entry; size is reduced before the chain is repaired.
        this.size--;
        while (true) {
            int next = pos + 1;
            while (true) {
                next &= mask;
                Object entry = keys[next];
                if (entry == null) {
                    keys[pos] = null;
                    return;
                }
                int hash = entry.hashCode() * -1640531527;
                int slot = (hash ^ hash >>> 16) & mask;
                // The entry at next moves into the gap only if its home slot lies outside the
                // cyclic range (pos, next]. With mask 7, pos 2 and next 3, a home slot of 3 keeps
                // the entry in place, while 2 or 1 moves it. With wrap, pos 6 and next 1, home
                // slot 0 stays but 5 moves.
                if (pos <= next ? pos >= slot || slot > next : pos >= slot && slot > next) {
                    keys[pos] = entry;
                    pos = next;
                    break;
                }
                next++;
            }
        }
    }
}
