/*
 * A mutable holder pairing a name with a raw HashMap of parameters.
 */
package unnamed;

import java.util.HashMap;

public final class NamedParams {
    public String name;
    public HashMap params;
}
