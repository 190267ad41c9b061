package unnamed;

/**
 * Keys stay sorted ascending in keys[0..size), with each value at the same index.
 */
public final class IntSparseMap<E> implements Cloneable {
    public static final Object DELETED = new Object();
    public int[] keys;
    public int size;
    public Object[] values;

    public IntSparseMap() {
        // Capacity is the first (2^n)-12 not below 40, divided by 4: 64-12=52, so 13 slots.
        int i = 40;
        int i2 = 4;
        while (true) {
            if (i2 < 32) {
                int i3 = (1 << i2) - 12;
                if (40 <= i3) {
                    i = i3;
                    break;
                }
                i2++;
            } else {
                break;
            }
        }
        int i4 = i / 4;
        this.keys = new int[i4];
        this.values = new Object[i4];
    }

    public final void put(int key, E value) {
        int i = this.size;
        // A key above the current largest is appended without a binary search.
        if (i == 0 || key > this.keys[i - 1]) {
            if (i >= this.keys.length) {
                // Grows the same way as the constructor: size 13 needs 56, which rounds to 116,
                // giving 29 slots.
                int i3 = (i + 1) * 4;
                int i2 = i3;
                int i4 = 4;
                while (true) {
                    if (i4 < 32) {
                        int i5 = (1 << i4) - 12;
                        if (i3 <= i5) {
                            i2 = i5;
                            break;
                        }
                        i4++;
                    } else {
                        break;
                    }
                }
                int i6 = i2 / 4;
                int[] iArr = new int[i6];
                Object[] objArr = new Object[i6];
                int[] iArr2 = this.keys;
                System.arraycopy(iArr2, 0, iArr, 0, iArr2.length);
                Object[] objArr2 = this.values;
                System.arraycopy(objArr2, 0, objArr, 0, objArr2.length);
                this.keys = iArr;
                this.values = objArr;
            }
            this.keys[i] = key;
            this.values[i] = value;
            this.size = i + 1;
            return;
        }
        int iBinarySearchInt = CommonUtils.binarySearch(this.keys, this.size, key);
        if (iBinarySearchInt >= 0) {
            this.values[iBinarySearchInt] = value;
            return;
        }
        // A negative search result is the bitwise complement of the insertion point.
        int i7 = ~iBinarySearchInt;
        if (i7 < this.size) {
            Object[] objArr3 = this.values;
            // A DELETED slot at the insertion point is reused in place, with no shift.
            if (objArr3[i7] == DELETED) {
                this.keys[i7] = key;
                objArr3[i7] = value;
                return;
            }
        }
        int i8 = this.size;
        if (i8 >= this.keys.length) {
            int i10 = (i8 + 1) * 4;
            int i9 = i10;
            int i11 = 4;
            while (true) {
                if (i11 < 32) {
                    int i12 = (1 << i11) - 12;
                    if (i10 <= i12) {
                        i9 = i12;
                        break;
                    }
                    i11++;
                } else {
                    break;
                }
            }
            int i13 = i9 / 4;
            int[] iArr3 = new int[i13];
            Object[] objArr4 = new Object[i13];
            int[] iArr4 = this.keys;
            System.arraycopy(iArr4, 0, iArr3, 0, iArr4.length);
            Object[] objArr5 = this.values;
            System.arraycopy(objArr5, 0, objArr4, 0, objArr5.length);
            this.keys = iArr3;
            this.values = objArr4;
        }
        // Shifts the tail right by one to open slot i7 while keeping key order.
        int i14 = this.size - i7;
        if (i14 != 0) {
            int[] iArr5 = this.keys;
            System.arraycopy(iArr5, i7, iArr5, i7 + 1, i14);
            Object[] objArr6 = this.values;
            System.arraycopy(objArr6, i7, objArr6, i7 + 1, this.size - i7);
        }
        this.keys[i7] = key;
        this.values[i7] = value;
        this.size++;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        try {
            IntSparseMap intSparseMap = (IntSparseMap) super.clone();
            // The arrays are copied, but the value objects are shared with the original.
            intSparseMap.keys = (int[]) this.keys.clone();
            intSparseMap.values = (Object[]) this.values.clone();
            return intSparseMap;
        } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public final String toString() {
        if (this.size <= 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(this.keys[i]);
            sb.append('=');
            Object obj = this.values[i];
            // A map holding itself prints a marker instead of recursing forever.
            if (obj != this) {
                sb.append(obj);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
