package unnamed;

/**
 * Mutable holder whose fields stay null or zero until they are set.
 */
public final class RequestOptions {
    public String token;
    public String path;
    public String host;
    public int id;
}
