package unnamed;

/**
 * The SDK's identity as the main init records it (ConfigHolder.config): the app key the reports
 * are made under and the plug-in version code.
 */
public final class SdkConfig {
    public final String appKey;
    public final long sdkVersionCode;

    public SdkConfig(String appKey, long sdkVersionCode) {
        this.appKey = appKey;
        this.sdkVersionCode = sdkVersionCode;
    }

    /**
     * The configuration of this build: the plug-in package (also the HiAnalytics app id) and its
     * version code.
     */
    public static final class Holder {
        public static final SdkConfig config = new SdkConfig(Analytics.curAppId, 9053305L);

        private Holder() {
        }
    }
}
