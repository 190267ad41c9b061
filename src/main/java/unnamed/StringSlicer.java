package unnamed;

public final class StringSlicer {
    private StringSlicer() {
    }

    /** The text from begin up to dropEnd characters before its end: slice(1, 4, "ab[xy]") = "xy". */
    public static String slice(int dropEnd, int begin, String text) {
        return text.substring(begin, text.length() - dropEnd);
    }
}
