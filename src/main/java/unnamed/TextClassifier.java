package unnamed;

/**
 * A message classifier that names the category of a text; used when no recognizer matched by
 * sender or regex.
 */
public interface TextClassifier {
    ClassificationResult classify(String text);
}
