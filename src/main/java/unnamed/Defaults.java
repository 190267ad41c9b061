package unnamed;

public interface Defaults {
    /**
     * Created once when the interface is initialised, then shared by every caller.
     */
    public static final Ji defaultConfig = createDefaultConfig();

    static Ji createDefaultConfig() {
        new Ji.Builder().headers = Ji.Builder.DEFAULT_HEADERS;
        return new Ji();
    }
}
