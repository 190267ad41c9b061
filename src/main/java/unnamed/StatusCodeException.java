/*
 * IOException whose message ends with the status code, for example "timeout, status code: 504",
 * and which keeps the cause.
 */
package unnamed;

import java.io.IOException;

public final class StatusCodeException extends IOException {
    public StatusCodeException(String message, int statusCode, IOException cause) {
        super(message + ", status code: " + statusCode, cause);
    }
}
