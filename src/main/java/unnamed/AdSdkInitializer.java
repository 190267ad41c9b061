package unnamed;

import android.content.Context;

/**
 * Entry point that initializes the ad SDK.
 */
public final class AdSdkInitializer {

    public static final InitGate logger =
            new InitGate("TedAdSdk", false);

    public static TedIndexParser sdk;

    public static void init(Context app) {
        // The class lock keeps two callers from both passing beginInit and building the parser
        // twice.
        synchronized (AdSdkInitializer.class) {
            // False means init has already run or is running, and this call does nothing.
            if (!logger.beginInit()) {
                return;
            }
            try {
                // Runs before the builder reads PatchEnvironment.helper.
                PatchEnvironment.init(app);

                TedIndexParser.Builder builder = new TedIndexParser.Builder();
                builder.parserName = "TedBtnAd";
                builder.path1 = "sms_bubble_patch_ac.index";
                builder.path2 = "sms_bubble_patch_others.index";
                builder.path3 = "sms_bubble_patch_regex.db";
                builder.helper = PatchEnvironment.helper;
                builder.callback = TedPatchManager.cipherHelper;
                builder.resolver = TedPatchManager.getModelResolver();
                builder.resultParser = new DefaultPatchParser();
                builder.registerMode = 0;

                sdk = new TedIndexParser(builder);
                logger.markInitSuccess();
            } catch (Throwable e) {
                logger.markInitFailed();
                Logger2.tag("TedAdSdk").error("TedAdSdk init error:", e);
            }
        }
    }
}
