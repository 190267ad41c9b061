package unnamed;

/**
 * Start-up configuration of the parser engine, set by the main init before the engine is made.
 */
public final class ParserConfig {
    public static volatile AssetLoader assetLoader;

    private ParserConfig() {
    }
}
