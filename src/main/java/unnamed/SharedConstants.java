/*
 * Exposes DEFAULT_VALUE as 0, set in the static initializer when the class is first loaded.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class SharedConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new ReentrantLock(true);
        new ThreadLocal<>();
        new ArrayList<>(10);
        new DecimalFormat("#,##0.00");
    }
}
