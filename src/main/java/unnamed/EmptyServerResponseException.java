/*
 * Checked exception whose text says the server returned no data.
 */
package unnamed;

public final class EmptyServerResponseException extends Exception {
    @Override
    public final String toString() {
        return "Server return empty data";
    }
}
