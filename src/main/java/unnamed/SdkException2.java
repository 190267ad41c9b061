/*
 * A final exception type whose three constructors pass the message, the cause, or both straight to
 * SdkException3.
 */
package unnamed;

public final class SdkException2 extends SdkException3 {
    public SdkException2(String message) {
        super(message);
    }

    public SdkException2(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkException2(Throwable cause) {
        super(cause);
    }
}
