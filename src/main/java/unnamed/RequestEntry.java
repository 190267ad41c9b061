package unnamed;

/**
 * Mutable holder with public fields, so values can change without going through the setters.
 */
public final class RequestEntry {
    public String name;
    public int statusCode;
    public long timestamp;
    public String type;
    public String key;
    public String url;
    public String path;
    public VerificationRequest listener;

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final VerificationRequest getListener() {
        return this.listener;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getPath() {
        return this.path;
    }

    /**
     * Any int is stored; no range check is made.
     */
    public final void setStatusCode(int i) {
        this.statusCode = i;
    }

    public final void setListener(VerificationRequest listener) {
        this.listener = listener;
    }
}
