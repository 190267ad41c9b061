package unnamed;

/**
 * A server answer with a non-zero code (ServiceResp, the signed number/menu/button services) or
 * an HTTP failure status (FileDownloader). code is the server's or the HTTP code, the message its
 * text.
 */
public final class ErrorCodeException extends Exception {
    public final int code;

    public ErrorCodeException(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        return "ErrorCodeException{code=" + code + ", msg=" + getMessage() + "}";
    }
}
