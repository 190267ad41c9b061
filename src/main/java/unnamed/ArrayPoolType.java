/*
 * Adapts an array pool to one of two array kinds picked by type. 0 selects byte arrays with
 * one-byte elements, and any other value selects int arrays with four-byte elements. Each method
 * switches on the same field, so name, length, element size and allocation always agree.
 */
package unnamed;

/**
 * array Pool
 */
public final class ArrayPoolType implements ArrayPoolAdapter {

    public final int type;

    public ArrayPoolType(int type) {
        this.type = type;
    }

    @Override
    public String getName() {
        switch (type) {
            case 0:
                return "ByteArrayPool";
            default:
                return "IntegerArrayPool";
        }
    }

    @Override
    public int getLength(Object array) {
        // The array must match the kind chosen by type; passing the other kind throws
        // ClassCastException.
        switch (type) {
            case 0:
                return ((byte[]) array).length;
            default:
                return ((int[]) array).length;
        }
    }

    @Override
    public int getElementSize() {
        switch (type) {
            case 0:
                return 1;
            default:
                return 4;
        }
    }

    @Override
    public Object newArray(int i) {
        switch (type) {
            case 0:
                return new byte[i];
            default:
                return new int[i];
        }
    }
}
