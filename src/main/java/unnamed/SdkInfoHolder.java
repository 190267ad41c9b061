package unnamed;

/**
 * The SDK information recorded by the first main init of the process (later inits keep it): app
 * key, host app version code, plug-in version code and channel. Written under the class lock.
 */
public final class SdkInfoHolder {
    public static volatile SdkInfo info;

    private SdkInfoHolder() {
    }

    public static final class SdkInfo {
        public final String appKey;
        public final long versionCode;
        public final long sdkVersionCode;
        public final String channel;

        public SdkInfo(String appKey, long versionCode, long sdkVersionCode, String channel) {
            this.appKey = appKey;
            this.versionCode = versionCode;
            this.sdkVersionCode = sdkVersionCode;
            this.channel = channel;
        }
    }
}
