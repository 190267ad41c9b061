/*
 * Builds a TedIndexParser whose builder holds a fixed name and three file names, the caller's
 * dispatcher, TedPatchManager's shared cipher, the static resolver and a DefaultPatchParser, with
 * load mode 0.
 */
package unnamed;

import com.calrorix.sms.model.TedModelResolver;

public final class MediaPatchFactory {
    /**
     * Read on each call, so set it before createPatchLoader runs; a null value is passed through
     * as is.
     */
    public static TedModelResolver resolver;

    public static TedIndexParser createPatchLoader(TedActionDispatcher helper) {
        TedIndexParser.Builder builder = new TedIndexParser.Builder();
        builder.name = "TedMediaAd";
        builder.formatFileName = "sms_media_patch_ac.index";
        builder.dataFileName = "sms_media_patch_others.index";
        builder.databaseFileName = "sms_media_patch_regex.db";
        builder.dispatcher = helper;
        builder.cipher = TedPatchManager.cipherHelper;
        builder.resolver = resolver;
        builder.resultParser = new DefaultPatchParser();
        builder.loadMode = 0;
        return new TedIndexParser(builder);
    }
}
