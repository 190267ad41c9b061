package unnamed;

/**
 * The category a classifier gave a text, and how sure it is.
 */
public final class ClassificationResult {
    public final String label;
    public final float score;

    public ClassificationResult(String label, float score) {
        this.label = label;
        this.score = score;
    }
}
