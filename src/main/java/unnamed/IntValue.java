/*
 * Serializable mutable int holder whose string form is just the number, e.g. 42 gives "42".
 */
package unnamed;

import java.io.Serializable;

public final class IntValue implements Serializable {
    public int value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
