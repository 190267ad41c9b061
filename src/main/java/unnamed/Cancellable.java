package unnamed;

import io.reactivex.rxjava3.core.Single;

/**
 * Single-method contract for stopping work; usable as a lambda target.
 */
public interface Cancellable {
    void cancel();
}
