package unnamed;

import com.calrorix.sms.model.TedModelResolver;

import java.util.Properties;

/**
 * Owns the card patch resolver (files/teddata/card/, built once per process by
 * TedSdkLauncher.initSecondary). card_patch* updates are handed to it.
 */
public final class CardPatchManager {
    public static volatile TedModelResolver resolver;

    /**
     * Registers every card patch file named in config with the resolver, copying the bundled
     * copy out of assets the first time, and returns the resolver.
     */
    public static TedModelResolver create(Properties config) {
        TedModelResolver cardResolver = resolver;
        if (cardResolver == null) {
            throw new IllegalStateException("card patch resolver is null");
        }
        if (config != null) {
            for (String fileName : config.stringPropertyNames()) {
                cardResolver.registerFileAndCopyFromAssets("TedCardPatch", fileName);
            }
        }
        return cardResolver;
    }
}
