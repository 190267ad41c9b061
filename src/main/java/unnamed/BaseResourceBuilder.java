package unnamed;

import java.io.File;

/**
 * Builds the recognizer tree and its per-node resources from one resource directory. load() runs
 * the steps in order; the nodes then ask for their own rules through init().
 */
public abstract class BaseResourceBuilder {
    public final String baseDir;
    public final int type;
    public RecognitionTree recognizerTree;
    public ClassifierConfig textNormalizer;
    public NoiseFilter textPreprocessor;

    public BaseResourceBuilder(String baseDir, int type) {
        this.baseDir = baseDir;
        this.type = type;
    }

    public static boolean isUsableFile(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0L;
    }

    /** Opens the resource files. */
    public abstract void initFileParser();

    public abstract RecognitionTree buildRecognizerTree();

    /** Loads a node's judge rules, white/black lists, normalize pairs and noise list. */
    public abstract void buildRecognizerResource(RecognizerNode recognizer);

    /** The node's extract config, or null when it has none. */
    public abstract TokenProcessor buildExtractorList(RecognizerNode recognizer);

    /** The noise filter applied to every message before matching. */
    public abstract NoiseFilter getNoiseFilter();

    /** The normalizer applied to every message before matching. */
    public abstract ClassifierConfig getClassifierConfig();

    public final void load() {
        initFileParser();
        recognizerTree = buildRecognizerTree();
        textNormalizer = getClassifierConfig();
        textPreprocessor = getNoiseFilter();
    }

    public final RecognitionTree getRecognizerTree() {
        return recognizerTree;
    }

    public final ClassifierConfig getNormalizer() {
        return textNormalizer;
    }

    public final NoiseFilter getPreprocessor() {
        return textPreprocessor;
    }
}
