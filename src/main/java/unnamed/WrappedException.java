package unnamed;

/**
 * A checked exception that wraps another throwable.
 */
public final class WrappedException extends Exception {
  /**
   * The detail message becomes cause.toString(), or null when cause is null.
   */
  public WrappedException(final Throwable cause) {
    super(cause);
  }
}
