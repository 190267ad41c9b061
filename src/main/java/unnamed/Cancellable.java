package unnamed;

/**
 * Single-method contract for stopping work; usable as a lambda target.
 */
public interface Cancellable {
    void cancel();
}
