package unnamed;

import com.calrorix.sms.model.TedAssetsProvider;
import com.calrorix.sms.model.TedCipherHelper;
import com.calrorix.sms.model.TedModelResolver;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.crypto.Cipher;

public final class TedPatchManager {

  public static final ExpiringLock logger = new ExpiringLock("TedPatch", false);
  public static final Properties versionProperties = new Properties();
  public static TedModelResolver modelResolver;

  public static final TedCipherHelper cipherHelper = new TedCipherHelper() {
    @Override
    public String decrypt(final String str) {
      return DesCipher.decrypt(str);
    }

    @Override
    public String encrypt(final String str) {
      try {
        Cipher cipher = DesCipher.buildCipher(1);
        return (cipher != null) ? Hex.encodeHex(cipher.doFinal(str.getBytes())) : "";
      } catch (final Exception exception) {
        ServiceRespMapper.logError("encrypt error:", exception,
            Logger2.get("TedDes"));
        return "";
      }
    }
  };

  public static synchronized TedModelResolver getModelResolver() {
    if (!logger.acquireWithTimeout(0L)) {
      throw new NullPointerException("TedPatch modelResolver is null");
    } else {
      TedModelResolver optional;
      try {
        optional = modelResolver;
      } finally {
        logger.release();
      }

      return optional;
    }
  }

  public static void init(TedAssetsProvider assetsProvider, String workDir, String domain,
      long version) {
    if (logger.beginInit()) {
      try {
        try (
            InputStream inputStream = assetsProvider.getAssetsStream(
                "teddata/version.properties")) {
          versionProperties.load(inputStream);
        } catch (IOException e) {
          Logger2.LogBuilder l = Logger2.get("TedPatch");
          l.warn("TedPatch read assets version error:" + e);
        }

        // Build Ted model resolver
        modelResolver = TedModelResolver.newBuilder()
            .setAssetsPath("teddata/")
            .setModelPath(workDir)
            .setDbUrl(domain)
            .setAssetsProvider(assetsProvider)
            .setVersionCode(version)
            .build();

        logger.markInitSuccess();
      } catch (Exception exception) {
        logger.markInitFailed();
        Logger2.get("TedPatch").error("TedPatch init error:", exception);
      }
    }
  }
}
