package unnamed;

/**
 * Text forms the recognizer matches on.
 */
public final class TextUtils2 {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Full-width letters, digits and signs become their ASCII forms and the ideographic space a
     * plain space, so rules need to be written only once.
     */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = null;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            char mapped = c;
            if (c >= '\uFF01' && c <= '\uFF5E') {
                mapped = (char) (c - 0xFEE0);
            } else if (c == '\u3000') {
                mapped = ' ';
            }
            if (mapped != c && out == null) {
                out = new StringBuilder(text);
            }
            if (out != null) {
                out.setCharAt(i, mapped);
            }
        }
        return out == null ? text : out.toString();
    }

    /**
     * Drops white space and invisible format characters.
     */
    public static String clean(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c) || Character.isSpaceChar(c) || Character.getType(c) == Character.FORMAT) {
                continue;
            }
            out.append(c);
        }
        return out.toString();
    }
}
