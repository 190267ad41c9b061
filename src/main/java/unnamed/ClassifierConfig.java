package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Normalizes message text by a list of regex replacements, applied in order.
 */
public final class ClassifierConfig {
    public ArrayList<StringReplacer> replacers;

    public ClassifierConfig() {
    }

    /**
     * Reads "pattern\treplacement" lines (a line without a tab deletes its pattern).
     */
    public ClassifierConfig(File file) {
        replacers = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                int tab = line.indexOf('\t');
                replacers.add(tab < 0 ? new StringReplacer(line, "") : new StringReplacer(line.substring(0, tab), line.substring(tab + 1)));
            }
        } catch (IOException e) {
            throw new IllegalStateException("read normalize file error:" + file.getPath(), e);
        }
    }

    public String normalize(String text) {
        String out = text;
        ArrayList<StringReplacer> list = replacers;
        if (list != null && out != null) {
            for (StringReplacer replacer : list) {
                out = replacer.replace(out);
            }
        }
        return out;
    }
}
