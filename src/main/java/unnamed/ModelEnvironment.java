package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Sets up the model files of the ad white list: the teddata folder under the app's files, handed
 * to TedPatchManager with the bundled assets, so its model resolver can register files there.
 */
public final class ModelEnvironment {
    private ModelEnvironment() {
    }

    public static void init(Context context) throws IOException {
        File modelDir = new File(context.getFilesDir(), "teddata");
        if (!modelDir.exists()) {
            modelDir.mkdirs();
        }
        long version = PackageUtilsKt.getVersionCode(context);
        TedPatchManager.init(new AssetsProviderImpl(context.getAssets()), modelDir.getCanonicalPath(),
                modelDir.getCanonicalPath() + "/", version);
    }
}
