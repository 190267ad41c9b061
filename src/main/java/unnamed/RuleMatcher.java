package unnamed;

import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A named set of judge rules (rough judge, white list or black list). A text matches when any of
 * the rules is found in it.
 */
public final class RuleMatcher {
    public final String name;
    public final ArrayList<JudgeRule> rules = new ArrayList<>();

    public RuleMatcher(String name) {
        this.name = name;
    }

    /**
     * Reads the rules from a JSON array of {"ID", "roughtJudgeRule"} objects. A file that cannot
     * be read leaves the set empty, which matches nothing.
     */
    public RuleMatcher(File file, String name) {
        this.name = name;
        try (JsonReader reader = new JsonReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            List<JudgeRule> read = RuleLoader.readJudgeRules(reader);
            for (JudgeRule rule : read) {
                if (rule != null && !StringUtil.isEmpty(rule.roughJudgeRule)) {
                    rules.add(rule);
                }
            }
        } catch (IOException | RuntimeException e) {
            IntentHelper.logBls(name + " read error:" + file.getPath() + " " + e);
        }
    }

    public void addRule(JudgeRule rule) {
        if (rule != null) {
            rules.add(rule);
        }
    }

    public boolean matches(String text) {
        if (text == null) {
            return false;
        }
        for (JudgeRule rule : rules) {
            if (rule.matches(text)) {
                return true;
            }
        }
        return false;
    }
}
