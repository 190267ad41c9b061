package unnamed;

import java.util.Map;

/**
 * Exposes an ArrayMapStore (kind 0) or, for any other kind, an ArraySetStore through the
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
            ((ArrayMapStore) this.delegate).clear();
            return;
        }
        ((ArraySetStore) this.delegate).clear();
    }


    /**
     * For the map, index 2 with offset 1 reads array[5], and offset 0 reads array[4]. For the set,
     * offset is ignored.
     */
    @Override
    public final Object valueAt(int index, int offset) {
        int i = this.kind;
        if (i == 0) {
            // Keys and values are stored interleaved
            return ((ArrayMapStore) this.delegate).array[(index << 1) + offset];
        }
        return ((ArraySetStore) this.delegate).array[index];
    }

    @Override
    public final Map toMap() {
        int i = this.kind;
        if (i == 0) {
            return (ArrayMapStore) this.delegate;
        }
        throw new UnsupportedOperationException("not a map");
    }


    @Override
    public final int size() {
        int i = this.kind;
        if (i == 0) {
            return ((ArrayMapStore) this.delegate).size;
        }
        return ((ArraySetStore) this.delegate).size;
    }


    @Override
    public final int indexOfKey(Object obj) {
        int i = this.kind;
        if (i == 0) {
            return ((ArrayMapStore) this.delegate).indexOfKey(obj);
        }
        return ((ArraySetStore) this.delegate).indexOf(obj);
    }


    /**
     * A set element plays the part of both key and value, so value lookup is the same as key
     * lookup.
     */
    @Override
    public final int indexOfValue(Object obj) {
        int i = this.kind;
        if (i == 0) {
            return ((ArrayMapStore) this.delegate).indexOfValue(obj);
        }
        return ((ArraySetStore) this.delegate).indexOf(obj);
    }


    /**
     * For the set, the second argument is ignored.
     */
    @Override
    public final void add2(Object obj, Object obj2) {
        int i = this.kind;
        if (i == 0) {
            ((ArrayMapStore) this.delegate).put(obj, obj2);
            return;
        }
        ((ArraySetStore) this.delegate).add(obj);
    }


    @Override
    public final void removeAt(int i) {
        int i2 = this.kind;
        if (i2 == 0) {
            ((ArrayMapStore) this.delegate).removeAt(i);
            return;
        }
        ((ArraySetStore) this.delegate).removeAt(i);
    }


    @Override
    public final Object setValueAt(int i, Object obj) {
        int i2 = this.kind;
        if (i2 == 0) {
            return ((ArrayMapStore) this.delegate).setValueAt(i, obj);
        }
        throw new UnsupportedOperationException("not a map");
    }
}
