package unnamed;

/**
 * It has one abstract method, so a lambda can implement it.
 */
public interface Availability {
    boolean isAvailable();
}
