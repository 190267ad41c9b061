package unnamed;

import android.content.Context;

/**
 * What the ad-button index parser needs before it is built: the patch models over
 * files/teddata/ (CardConfig.load, once per process) and the database factory its index files
 * open with (helper).
 */
public final class PatchEnvironment {
    public static final TedActionDispatcher helper = new TedActionDispatcher(10);

    private PatchEnvironment() {
    }

    public static void init(Context context) {
        CardConfig.load(context);
    }
}
