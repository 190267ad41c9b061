package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A lexicon of NLP words, one "word\treading" per line, searched by the words a text contains.
 */
public final class DictIndex {
    public final HashMap<String, String> words = new HashMap<>();
    public int maxLength;
    public int minLength = Integer.MAX_VALUE;

    /**
     * Reads the lexicon; a missing or unreadable file throws, so the dictionary stays unloaded.
     */
    public DictIndex(String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                int tab = line.indexOf('\t');
                String word = tab < 0 ? line : line.substring(0, tab);
                if (word.isEmpty()) {
                    continue;
                }
                words.put(word, tab < 0 ? "" : line.substring(tab + 1));
                maxLength = Math.max(maxLength, word.length());
                minLength = Math.min(minLength, word.length());
            }
        }
    }

    /**
     * The lexicon words in text, in text order; at each place the longest word wins and the search
     * goes on after it.
     */
    public ArrayList<LexiconWord> search(String text) {
        ArrayList<LexiconWord> found = new ArrayList<>();
        if (text == null || words.isEmpty()) {
            return found;
        }
        int length = text.length();
        int start = 0;
        while (start < length) {
            String best = null;
            int longest = Math.min(maxLength, length - start);
            for (int end = start + longest; end >= start + minLength && end > start; end--) {
                String candidate = text.substring(start, end);
                if (words.containsKey(candidate)) {
                    best = candidate;
                    break;
                }
            }
            if (best == null) {
                start++;
            } else {
                found.add(new LexiconWord(best, words.get(best)));
                start += best.length();
            }
        }
        return found;
    }
}
