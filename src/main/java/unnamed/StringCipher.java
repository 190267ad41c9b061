package unnamed;

/**
 * Reads the hidden strings of the link finder: the hex text goes to DesCipher as it is. When
 * DesCipher gives nothing back, the result is null, so the caller's own failure path runs.
 */
public final class StringCipher {
    public static String decode(String hex) {
        String text = DesCipher.decrypt(hex);
        return text == null || text.isEmpty() ? null : text;
    }
}
