package unnamed;

public interface Defaults {
    /**
     * Created once when the interface is initialised, then shared by every caller.
     */
    public static final LazyHeaders defaultConfig = createDefaultConfig();

    static LazyHeaders createDefaultConfig() {
        new LazyHeaders.DefaultHeaders().headers = LazyHeaders.DefaultHeaders.DEFAULT_HEADERS;
        return new LazyHeaders();
    }
}
