package unnamed;

/**
 * A recognition whose caller wants the main segment first in the segment list.
 */
public class ExtendedRecognizeContext extends RecognizeContext {
    public ExtendedRecognizeContext(String sender, String text, boolean keepResult) {
        super(sender, text, keepResult);
    }
}
