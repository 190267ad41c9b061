package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Prepares the patch models of the card parsers: TedPatchManager gets its resolver over
 * files/teddata/ (the address, airport, ad-button and black-list parsers all read it), and the
 * card patch list teddata/card/card_patch.properties is read into config. Each call after the
 * first returns at once, so every init step may call it first.
 */
public final class CardConfig {
    public static final ExpiringLock initGate = new ExpiringLock("TedCardConfig", false);
    /** Card patch files (keys) that the card resolver tracks; empty when the asset is absent. */
    public static volatile Properties config = new Properties();

    public static synchronized void load(Context context) {
        if (!initGate.beginInit()) {
            return;
        }
        try {
            long versionCode = PackageUtilsKt.getVersionCode(context);
            File dataDir = new File(context.getFilesDir(), "teddata/");
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
            String dataDirPath = dataDir.getCanonicalPath() + '/';
            AssetsProviderImpl assetsProvider = new AssetsProviderImpl(context.getAssets());
            TedPatchManager.init(assetsProvider, dataDirPath, dataDirPath, versionCode);
            Properties properties = new Properties();
            try (InputStream in = assetsProvider.getAssetsStream("teddata/card/card_patch.properties")) {
                properties.load(in);
            } catch (IOException e) {
                Logger2.of("TedCardConfig").info("no card patch config:" + e);
            }
            config = properties;
            initGate.markInitSuccess();
        } catch (Throwable ex) {
            initGate.markInitFailed();
            Logger2.of("TedCardConfig").error("card config init error:", ex);
        }
    }
}
