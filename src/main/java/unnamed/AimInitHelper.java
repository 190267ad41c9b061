package unnamed;

import android.content.Context;

import com.calrorix.sms.model.TedModelResolver;

import java.io.File;

/**
 * AIM part of the secondary init, run inside AimSdk's init: the media patch resolver
 * (files/teddata/media/, fed by *media* updates) and the resend of the acks that were still
 * unsent when the plug-in last stopped.
 */
public final class AimInitHelper {
    public static final ExpiringLock initGate = new ExpiringLock("TedMediaPatch", false);

    public static void init(Context context) {
        if (!initGate.beginInit()) {
            return;
        }
        try {
            long versionCode = PackageUtilsKt.getVersionCode(context);
            File mediaDir = new File(context.getFilesDir(), "teddata/media/");
            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }
            String mediaDirPath = mediaDir.getCanonicalPath() + '/';
            if (MediaPatchFactory.resolver == null) {
                MediaPatchFactory.resolver = TedModelResolver.newBuilder().setAssetsPath("teddata/media/")
                        .setModelPath(mediaDirPath).setDbUrl(mediaDirPath)
                        .setAssetsProvider(new AssetsProviderImpl(context.getAssets()))
                        .setVersionCode(versionCode).build();
            }
            AimAckCache.getInstance().scheduleResend();
            initGate.markInitSuccess();
        } catch (Throwable ex) {
            initGate.markInitFailed();
            Logger2.of("TedMediaPatch").error("media patch init error:", ex);
        }
    }
}
