/*
 * Holds a single shared AppContextHolder in a mutable public static field.
 */
package unnamed;

public final class AppHolder {
    public static AppContextHolder instance;
}
