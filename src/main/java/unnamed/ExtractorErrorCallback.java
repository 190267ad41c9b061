/*
 * Logs a failed extractor classification with the reported code and text, plus the name of the
 * rule that was being registered.
 */
package unnamed;

public final class ExtractorErrorCallback implements ResultCallback3 {
    public final Rule multiPatternRule;

    public ExtractorErrorCallback(Rule multiPatternRule) {
        this.multiPatternRule = multiPatternRule;
    }

    @Override
    public void onResult(int i, String s) {
        IntentHelper.logBls("initRootExtractorList error:" + s + " id:" + i + " extractorName:" + this.multiPatternRule.name);
    }
}
