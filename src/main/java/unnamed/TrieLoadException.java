package unnamed;

/**
 * A trie resource whose header or layout cannot be read.
 */
public final class TrieLoadException extends Exception {
    public TrieLoadException(String message) {
        super(message);
    }
}
