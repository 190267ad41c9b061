package unnamed;

/**
 * Where the SDK is running: the package of the host app that loaded the plug-in, recorded at
 * LOAD. Report headers carry it as their channel (p20).
 */
public final class ConfigSource {
    public static volatile String channel;

    private ConfigSource() {
    }
}
