package unnamed;

/**
 * Thrown when an AIM template request is given up on purpose (its gate is busy or released), as
 * opposed to a failure. The error mapper answers it with the empty result and sends no ack.
 */
public final class AimAbortException extends Exception {
    public AimAbortException(String message) {
        super(message);
    }
}
