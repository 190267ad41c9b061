/*
 * Collects white/black/normalize entries for one recognizer node as string replacers in the node's
 * classifier config. The config and its replacer list are created on first use. Errors are logged
 * with the node's name, id and message.
 */
package unnamed;

import java.util.ArrayList;

public final class WhiteBlackCallback implements ResultCallback3 {

    public final RecognizerNode node;

    public WhiteBlackCallback(RecognizerNode compositeClassifierInfo) {
        this.node = compositeClassifierInfo;
    }

    @Override
    public void onResult(int id, String message) {
        IntentHelper.logBls(node.name + " init white/black/normalize error id:" + node.getId() + " s:" + message);
    }

    public void addWhiteBlackEntry(String patter, String s2) {
        // A null or empty pattern is skipped, so the config is created only when a real entry
        // arrives; the replacement s2 is passed on unchecked.
        if (patter == null || patter.isEmpty()) {
            return;
        }
        RecognizerNode compositeClassifierInfo = node;
        if (compositeClassifierInfo.classifierConfig == null) {
            compositeClassifierInfo.classifierConfig = new ClassifierConfig();
        }
        ClassifierConfig classifierConfig = compositeClassifierInfo.classifierConfig;
        if (classifierConfig.replacers == null) {
            classifierConfig.replacers = new ArrayList<>(25);
        }
        classifierConfig.replacers.add(new StringReplacer(patter, s2));
    }
}
