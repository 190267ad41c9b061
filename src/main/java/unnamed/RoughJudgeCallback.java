/*
 * Receives rough judge results for one recognizer node. Failures are logged with the node's name
 * and id. Each non-empty rule string is wrapped in a JudgeRule and added to the node's rule
 * matcher, which is created on first use.
 */
package unnamed;

public final class RoughJudgeCallback implements ResultCallback3 {
    public final RecognizerNode _node;

    public RoughJudgeCallback(RecognizerNode compositeClassifierInfo) {
        this._node = compositeClassifierInfo;
    }

    @Override
    public void onResult(int errorCode, String errorMsg) {

        RecognizerNode compositeClassifierInfo = this._node;
        IntentHelper.logBls(compositeClassifierInfo.name + " init rough judge error id:" + compositeClassifierInfo.getId());
    }

    public boolean addJudgeRule(String rule) {
        // An empty rule returns false and leaves the node unchanged, so a node that never gets a
        // rule keeps a null matcher.
        if (rule.isEmpty()) {
            return false;
        }
        RecognizerNode compositeClassifierInfo = this._node;
        if (compositeClassifierInfo.ruleMatcher == null) {
            compositeClassifierInfo.ruleMatcher = new RuleMatcher("分类正则");
        }
        JudgeRule judgeRule = new JudgeRule(rule);
        compositeClassifierInfo.ruleMatcher.addRule(judgeRule);
        return true;
    }

}
