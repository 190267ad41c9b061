package unnamed;

/**
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
public final class SdkException extends Exception {

    public SdkException(String message) {
        super(message);
    }

}
