package unnamed;

import com.calrorix.sms.model.TedModelResolver;

/**
 * Builds the index parser for media patches from three index and database files.
 */
public final class MediaPatchFactory {
    public static TedModelResolver resolver;

    public static TedIndexParser createPatchLoader(TedActionDispatcher helper) {
        TedIndexParser.Builder builder = new TedIndexParser.Builder();
        builder.parserName = "TedMediaAd";
        builder.path1 = "sms_media_patch_ac.index";
        builder.path2 = "sms_media_patch_others.index";
        builder.path3 = "sms_media_patch_regex.db";
        builder.helper = helper;
        builder.callback = TedPatchManager.SMS_CIPHER_HELPER;
        // resolver is static and must be assigned before this call, or the builder gets null.
        builder.resolver = resolver;
        builder.resultParser = new DefaultPatchParser();
        builder.registerMode = 0;
        return new TedIndexParser(builder);
    }
}
