/*
 * Exception type that passes a message, a cause, or both straight to its superclass constructor.
 */
package unnamed;

public final class ApiException extends SdkException3 {
    public ApiException(String str) {
        super(str);
    }

    public ApiException(Throwable th) {
        super(th);
    }

    public ApiException(String str, Throwable th) {
        super(str, th);
    }
}
