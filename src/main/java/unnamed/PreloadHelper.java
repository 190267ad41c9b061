package unnamed;

import android.content.Context;

/**
 * Loads the parser engine that the main init made (TedParserFacade.engine) on the SDK executor,
 * so the first message to parse does not wait for the models, and registers the card layout
 * providers. The engine is used only while its gate is held; a gate that is not ready (the main
 * init failed or the SDK is being released) skips the load.
 */
public final class PreloadHelper {
    /** Told the engine's load result (ServiceRespMapper 13, the init-result logger). */
    public static volatile ServiceRespMapper callback;

    private PreloadHelper() {
    }

    public static void init(Context context) {
        if (context == null) {
            Logger2.tag("TedParserSdk").warn("preload context is null");
            return;
        }
        TedSdkLauncher.submitTask(PreloadHelper::preload);
    }

    private static void preload() {
        ExpiringLock gate = TedParserFacade.gate;
        if (!gate.acquireWithTimeout(0L)) {
            Logger2.tag("TedParserSdk").info("preload skipped, parser not ready");
            return;
        }
        try {
            TedCardStore engine = TedParserFacade.engine;
            if (engine != null) {
                ServiceRespMapper result = callback;
                engine.initEngine(result != null ? result : new ServiceRespMapper(13));
            }
        } catch (Throwable t) {
            Logger2.logThrowable("preload engine error:", t, Logger2.tag("TedParserSdk"));
        } finally {
            gate.release();
        }
        LayoutRegistry.init();
    }
}
