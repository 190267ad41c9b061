/*
 * Unchecked wrapper that keeps a throwable as its cause behind a fixed message.
 */
package unnamed;

public final class WrappedUnexpectedException extends RuntimeException {
  public WrappedUnexpectedException(Throwable cause) {
    super("Unexpected exception thrown by non-Glide code", cause);
  }
}
