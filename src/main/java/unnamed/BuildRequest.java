package unnamed;

/**
 * A pending marmot build: the opened resource file and the store its header was parsed into.
 * enabled is set once the header proved valid.
 */
public final class BuildRequest {
    public Object store;
    public ContentFile contentFile;
    public boolean enabled;
}
