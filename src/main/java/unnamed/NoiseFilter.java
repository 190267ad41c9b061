package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Noise filter: each entry is a regex whose matches are removed from the text.
 */
public final class NoiseFilter {
    public ArrayList entries;
    public RecognizerNode owner;

    public NoiseFilter() {
    }

    /**
     * Reads one regex per line; a file that cannot be read gives an empty filter.
     */
    public NoiseFilter(File file, RecognizerNode owner) {
        this.owner = owner;
        this.entries = new ArrayList(20);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()) {
                    entries.add(line);
                }
            }
        } catch (IOException e) {
            IntentHelper.logBls("read denoise file error:" + file.getPath() + " " + e);
        }
    }

    public String process(String text) {
        if (text == null || entries == null) {
            return text;
        }
        String out = text;
        for (Object entry : entries) {
            Regex.CompiledPattern compiled = Regex.compile((String) entry);
            if (compiled == null) {
                continue;
            }
            Regex.PatternMatcher matcher = compiled.matcher(out);
            try {
                out = matcher.engine.replaceAll("");
            } finally {
                matcher.release();
            }
        }
        return out;
    }
}
