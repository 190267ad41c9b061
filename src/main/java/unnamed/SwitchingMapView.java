/*
 * The delegate is cast on every call, so an object that does not match kind fails with
 * ClassCastException on first use, not at construction.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;
import java.util.Map;

/**
 * Exposes an ArrayMap (kind 0) or, for any other kind, an ArraySet through the
 * BaseCollectionMap operations. Map-only operations throw for the set.
 */
public final class SwitchingMapView extends BaseCollectionMap {
    public final int kind;
    public final Object delegate;

    public SwitchingMapView(int i, Object obj) {
        super();
        this.kind = i;
        this.delegate = obj;
    }


    @Override
    public final void clear3() {
        int i = this.kind;
        if (i == 0) {
            ((ArrayMap) this.delegate).clear();
            return;
        }
        ((ArraySet) this.delegate).clear();
    }


    /**
     * offset 0 selects the key and 1 the value, so index 2 with offset 1 reads array[5]; for the
     * set the offset is ignored. The backing array is read directly, without checking index
     * against size.
     */
    @Override
    public final Object valueAt(int index, int offset) {
        int i = this.kind;
        if (i == 0) {
            // Keys and values are stored interleaved
            return ((ArrayMap) this.delegate).array[(index << 1) + offset];
        }
        return ((ArraySet) this.delegate).array[index];
    }

    /**
     * Returns the live ArrayMap, so changes made through it show in this view.
     */
    @Override
    public final Map toMap() {
        int i = this.kind;
        if (i == 0) {
            return (ArrayMap) this.delegate;
        }
        throw new UnsupportedOperationException("not a map");
    }


    @Override
    public final int size() {
        int i = this.kind;
        if (i == 0) {
            return ((ArrayMap) this.delegate).size();
        }
        return ((ArraySet) this.delegate).size();
    }


    @Override
    public final int indexOfKey(Object obj) {
        int i = this.kind;
        if (i == 0) {
            return ((ArrayMap) this.delegate).indexOfKey(obj);
        }
        return ((ArraySet) this.delegate).indexOf(obj);
    }


    /**
     * A set's elements serve as both keys and values, so both lookups use indexOf.
     */
    @Override
    public final int indexOfValue(Object obj) {
        int i = this.kind;
        if (i == 0) {
            return ((ArrayMap) this.delegate).indexOfValue(obj);
        }
        return ((ArraySet) this.delegate).indexOf(obj);
    }


    /**
     * For the set only the first argument is added; the second is ignored.
     */
    @Override
    public final void add2(Object obj, Object obj2) {
        int i = this.kind;
        if (i == 0) {
            ((ArrayMap) this.delegate).put(obj, obj2);
            return;
        }
        ((ArraySet) this.delegate).add(obj);
    }


    @Override
    public final void removeAt(int i) {
        int i2 = this.kind;
        if (i2 == 0) {
            ((ArrayMap) this.delegate).removeAt(i);
            return;
        }
        ((ArraySet) this.delegate).removeAt(i);
    }


    /**
     * For the map, returns the value that was replaced.
     */
    @Override
    public final Object setValueAt(int i, Object obj) {
        int i2 = this.kind;
        if (i2 == 0) {
            return ((ArrayMap) this.delegate).setValueAt(i, obj);
        }
        throw new UnsupportedOperationException("not a map");
    }
}
