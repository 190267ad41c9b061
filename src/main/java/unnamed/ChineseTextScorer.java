/*
 * Serves two unrelated uses through shared untyped fields, and mode records which constructor ran.
 * In mode 0, scoreText normalizes the text and tokenizes it with the dictionary. It feeds each
 * token through a nine-slot context window into 32 hidden activations via scoreToken and
 * applyWeights, averages those over tokens and returns the label with the highest of 14 output
 * scores. In mode 1, insertPoint keeps a sorted double array of positions with a parallel float
 * array of periods, and toString prints both.
 */
package unnamed;

import java.util.Arrays;

// Shared by two roles: built with a resource string it classifies text with a small
// neural network; built without one it keeps sorted positions together with their periods.
public final class ChineseTextScorer {
    /**
     * Slots on each side of the centre token; with 4, the nine slots cover four before, the token
     * itself and four after.
     */
    public int window;
    /**
     * Mode 0: the Dispatcher that scoreToken searches for a token's index; mode 1: the sorted
     * double[] of positions.
     */
    public Object positions;
    /**
     * One 32-wide row per token, recreated for each scoreText call and accumulated in place by
     * applyWeights.
     */
    public Object activations;
    /**
     * Mode 0: the CharEncoder that turns an index into a feature vector; mode 1: a double[]
     * reallocated to the new length on each insert.
     */
    public Object encoder;
    /**
     * Mode 0: the TokenDictionary used for tokenizing and tag lookup; mode 1: float[] periods kept
     * at the same indices as positions.
     */
    public Object periods;
    public final int mode;

    public ChineseTextScorer() {
        this.mode = 1;
    }

    public ChineseTextScorer(String resources) {
        this.mode = 0;
        this.positions = new Dispatcher(9, ModelWeights.dictionaryData);
        this.encoder = new CharEncoder(resources);
        this.window = 4;
        this.periods = new TokenDictionary(2);
    }

    // Inserts a position into the sorted array and stores its period at the same index.
    public void insertPoint(double value, float period) {
        // The current size is taken from periods, which relies on periods and positions always
        // having equal length.
        int oldLen = ((float[]) this.periods).length;
        int newLen = oldLen + 1;
        // When the value is absent, binarySearch returns -(insertion point) - 1. For example, 2.5
        // in [1, 2, 3] gives -3, so idx becomes 2. When the value is already present, the new
        // value goes in at the found index, ahead of the existing one.
        int idx = Arrays.binarySearch((double[]) this.positions, value);
        if (idx < 0) {
            idx = -idx - 1;
        }
        this.positions = Arrays.copyOf((double[]) this.positions, newLen);
        this.periods = Arrays.copyOf((float[]) this.periods, newLen);
        this.encoder = new double[newLen];
        double[] newPos = (double[]) this.positions;
        // Shifts the old elements from idx one slot right inside the grown array, so the last old
        // element moves into the new trailing slot.
        System.arraycopy(newPos, idx, newPos, idx + 1, newLen - idx - 1);
        System.arraycopy((float[]) this.periods, idx, (float[]) this.periods, idx + 1, newLen - idx - 1);
        ((double[]) this.positions)[idx] = value;
        ((float[]) this.periods)[idx] = period;
    }

    // Adds the weighted features of one context slot; the last slot also adds the bias and applies ReLU.
    public void applyWeights(double[] features, int posIndex, int dim) {
        // scoreText calls this for slots 0 through 8 in order for every token, so each row sums
        // all nine slots before slot 8 adds the bias and clamps.
        for (int i = 0; i < 32; i++) {
            double[] activ = ((double[][]) this.activations)[posIndex];
            activ[i] = activ[i] + features[i] * ModelWeights.hiddenWeights[0][i][dim];
            if (dim == 8) {
                activ[i] = activ[i] + ModelWeights.hiddenBias[0][i];
                // Written as !(x > 0), so NaN is also set to zero along with negatives.
                if (!(activ[i] > 0)) activ[i] = 0.0;
            }
        }
    }

    // Normalizes the text, encodes each token with its context window and returns the best label.
    public String scoreText(String str) throws Exception {
        TokenDictionary dictionary = (TokenDictionary) this.periods;
        String normalized = "";
        if (str != null && str.length() > 0) {
            String trimmed = str.trim().replaceAll("\r", " ").replaceAll("\n", " ");
            // strip surrounding quotes
            char[] cs = (trimmed.startsWith("\"") && trimmed.endsWith("\"")
                    ? TextUtil.strip(1, 1, trimmed) : trimmed).toCharArray();
            // full-width to half-width, CJK punctuation to ASCII
            for (int i = 0; i < cs.length; i++) {
                char ch = cs[i];
                // Characters in U+FF01..U+FF5E move down by 65248 (0xFEE0) to their ASCII
                // counterparts; for example, U+FF21 becomes 0x41, 'A'.
                if (ch >= '\uff01' && ch <= '\uff5e') {
                    cs[i] = (char) (ch - 65248);
                } else if (ch == '\u3000') {
                    cs[i] = ' ';
                }
                // The check is made on the possibly shifted character, so CJK brackets, the full
                // stop and angle quotes are also turned into ASCII.
                char mapped = cs[i];
                if (mapped == '\u3010') {
                    cs[i] = '[';
                } else if (mapped == '\u3011') {
                    cs[i] = ']';
                } else if (mapped == '\u3002') {
                    cs[i] = '.';
                } else if (mapped == '\uff0c') {
                    cs[i] = ',';
                } else if (mapped == '\uff08') {
                    cs[i] = '(';
                } else if (mapped == '\u300a') {
                    cs[i] = '<';
                } else if (mapped == '\u300b') {
                    cs[i] = '>';
                } else if (mapped == '\uff09') {
                    cs[i] = ')';
                }
            }
            // Loops until no double space remains, so any run of spaces collapses to one; the
            // hyphen loop below does the same for runs of hyphens.
            for (normalized = new String(cs); normalized.contains("  "); normalized = normalized.replaceAll("  ", " ")) {
            }
            for (; normalized.contains("--"); normalized = normalized.replaceAll("--", "-")) {
            }
        }
        String[] chars = dictionary.tokenize(normalized);
        // Null, empty or short input (fewer than 10 tokens) skips the model and returns a fixed
        // default label.
        if (chars.length < 10) {
            return "\u5176\u5b83_1.0";
        }
        int length = chars.length;
        this.activations = new double[length][32];
        double[] averages = new double[32];
        double[] scores = new double[14];

        // Slot p1 reads token p2 - 4 + p1. Positions before the start use padding vector 34 and
        // positions past the end use 35. For example, token 0 gets padding in slots 0 to 3.
        for (int p1 = 0; p1 < 9; p1++) {
            for (int p2 = 0; p2 < length; p2++) {
                int index = p2 - this.window + p1;
                if (p1 == this.window) {
                    this.scoreToken(p2, p1, chars[index]);
                } else if (p1 < this.window) {
                    if (index < 0) {
                        this.applyWeights(((CharEncoder) this.encoder).encode(34), p2, p1);
                    } else {
                        this.scoreToken(p2, p1, chars[index]);
                    }
                } else if (index > length - 1) {
                    this.applyWeights(((CharEncoder) this.encoder).encode(35), p2, p1);
                } else {
                    this.scoreToken(p2, p1, chars[index]);
                }
            }
        }

        // sum over tokens, divided by length - 1
        for (int f = 0; f < 32; f++) {
            for (int s = 0; s < length; s++) {
                averages[f] += ((double[][]) this.activations)[s][f];
            }
            // Length is at least 10 here, so length - 1 is never zero.
            averages[f] = averages[f] / (double) (length - 1);
        }

        // Strict > keeps the lowest label index on ties, and the result always carries the suffix
        // _1.0 whatever the score.
        double maxVal = -Double.MAX_VALUE;
        int bestIdx = 0;
        for (int label = 0; label < 14; label++) {
            for (int j = 0; j < 32; j++) {
                scores[label] = scores[label] + averages[j] * ModelWeights.outputWeights[label][j];
            }
            scores[label] = scores[label] + ModelWeights.outputBias[label];
            if (scores[label] > maxVal) {
                maxVal = scores[label];
                bestIdx = label;
            }
        }

        return StringUtil.concat(ModelWeights.labels[bestIdx], "_1.0");
    }

    // Known words use vector 24 (tag "a") or 12; others their dictionary index, or 36 when missing.
    public void scoreToken(int tokenPos, int slot, String token) throws Exception {
        if (((TokenDictionary) this.periods).tags.containsKey(token)) {
            if (((String) ((TokenDictionary) this.periods).tags.get(token)).equals("a")) {
                this.applyWeights(((CharEncoder) this.encoder).encode(24), tokenPos, slot);
            } else {
                this.applyWeights(((CharEncoder) this.encoder).encode(12), tokenPos, slot);
            }
        } else {
            // Only -1 is treated as missing; any other result is passed directly to encode as a
            // vector index.
            int index = ((Dispatcher) this.positions).binarySearch(token);
            this.applyWeights(((CharEncoder) this.encoder).encode(index == -1 ? 36 : index), tokenPos, slot);
        }
    }

    @Override
    public String toString() {
        // Mode 0 falls back to Object's form, because the fields there hold objects rather than
        // arrays.
        switch (mode) {
            case 1:
                return "pos =" + Arrays.toString((double[]) this.positions)
                        + " period=" + Arrays.toString((float[]) this.periods);
            default:
                return super.toString();
        }
    }
}
