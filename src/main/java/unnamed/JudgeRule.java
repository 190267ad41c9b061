package unnamed;

/**
 * One rough-judge regex of a recognizer; the text matches when the regex is found in it.
 */
public final class JudgeRule {
    public String roughJudgeRule;

    public JudgeRule() {
    }

    public JudgeRule(String rule) {
        this.roughJudgeRule = rule;
    }

    public boolean matches(String text) {
        return Regex.find(text, roughJudgeRule);
    }

    @Override
    public String toString() {
        return roughJudgeRule;
    }
}
