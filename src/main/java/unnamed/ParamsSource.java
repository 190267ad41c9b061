/*
 * Declares a supplier of a parameter map through a single getParams method.
 */
package unnamed;

import java.util.HashMap;

public interface ParamsSource {
    HashMap getParams();
}
