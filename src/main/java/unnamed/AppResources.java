/*
 * Resources subclass with a constant defaultId of zero, built by passing null to the superclass.
 */
package unnamed;

import android.content.res.Resources;

public final class AppResources extends Resources {
    public static final int defaultId;

    static {
        defaultId = 0;
    }

    protected AppResources() {
        super(null);
    }
}
