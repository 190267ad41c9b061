/*
 * Builds the shared static sdk object once, under a class-wide lock. The logger's beginInit
 * decides whether a call may proceed. PatchEnvironment is set up first, then a builder is filled
 * with three file names and helpers taken from PatchEnvironment and TedPatchManager. Any throwable
 * marks the attempt failed and is logged, not rethrown.
 */
package unnamed;

import android.content.Context;

/**
 * Entry point that initializes the ad SDK.
 */
public final class AdSdkInitializer {

    public static final ExpiringLock logger =
            new ExpiringLock("TedAdSdk", false);

    /**
     * Only a successful run of init assigns this field, so it stays null until then.
     */
    public static TedIndexParser sdk;

    public static void init(Context app) {
        synchronized (AdSdkInitializer.class) {
            if (!logger.beginInit()) {
                return;
            }
            try {
                // This runs before the builder below reads PatchEnvironment.helper.
                PatchEnvironment.init(app);

                TedIndexParser.Builder builder = new TedIndexParser.Builder();
                builder.name = "TedBtnAd";
                builder.formatFileName = "sms_bubble_patch_ac.index";
                builder.dataFileName = "sms_bubble_patch_others.index";
                builder.databaseFileName = "sms_bubble_patch_regex.db";
                builder.dispatcher = PatchEnvironment.helper;
                builder.cipher = TedPatchManager.cipherHelper;
                builder.resolver = TedPatchManager.getModelResolver();
                builder.resultParser = new DefaultPatchParser();
                builder.loadMode = 0;

                sdk = new TedIndexParser(builder);
                logger.markInitSuccess();
            } catch (Throwable e) {
                logger.markInitFailed();
                Logger2.tag("TedAdSdk").error("TedAdSdk init error:", e);
            }
        }
    }
}
