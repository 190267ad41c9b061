/*
 * Rule filter for plan-usage text. process deletes standalone unit prices and rewrites list
 * ordinals in a raw string. filter walks the tokens in order, trimming each role and text and
 * discarding noise, and keeps previous on the last token it wrote back so overlapping prefixes can
 * be cut. isResultValid checks the roles, then removes every token text from
 * matchContext.getText() and rejects the list if a number with a unit is left over.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.Regex.CompiledPattern;

/**
 * Filter for plan-usage matches. isResultValid rejects a token list unless some role names a used,
 * remaining or total amount and no other quantity is left in the text. filter cleans each
 * token's text and role in place.
 */
public final class DataPlanParser extends RuleFilter {
    /**
     * In this class these tables are used only as arguments to RuleFilter.findMismatch at the end
     * of isResultValid.
     */
    public static final int[] groupIds = {1, 2, 3};
    public static final String[] usageLabels = {"已使用", "剩余"};
    public static final String[] promptLabels = {"提示", "赠送本地流量直充剩余", "本地短促包剩余"};

    // 若 keyword 之前的部分是 prefixSource 的真后缀，则只保留 keyword
    public static String replaceIfPrefixMatches(String prefixSource, String text, String keyword) {
        // Only the first occurrence of keyword counts, and an empty head keeps text. Example:
        // source 套餐内流量, text 流量已使用 and keyword 已使用 give head 流量, so 已使用 is returned; with text
        // 套餐内流量已使用 the whole source is the head, so the text comes back unchanged.
        int index = text.indexOf(keyword);
        if (index != -1) {
            String head = text.substring(0, index);
            if (!"".equals(head) && prefixSource.endsWith(head) && prefixSource.length() > head.length()) {
                return keyword;
            }
        }
        return text;
    }

    /**
     * tokens must be non-empty, because the first and last elements are read without a check. The
     * first test rejects a list whose first role is only a bare label such as 剩余 or 本月还有.
     */
    @Override
    public final boolean isResultValid(RecognizeContext matchContext, ArrayList tokens) {
        // 排除误判
        if (Regex.compile("^(?:已使用|剩余|(?:[本当]月)?(?:剩余)?还[有剩])$").matcher(
                ((SegmentTree.Segment) tokens.get(0)).role).find()) return false;
        final String lastRole = ((SegmentTree.Segment) tokens.get(tokens.size() - 1)).role;
        if (lastRole.equals("套餐名称")) {
            return false;
        }

        boolean allowSplitPreviousColumn = false;
        CompiledPattern rolePattern =
                Regex.compile("(?:已?使用|已用|剩余|剩|提示|(?<!语音)总量|已发送|累计|(?:已|还可以)享受)(?!费)|还[有剩]|套餐名称");
        // Besides the adjacent-role test, this pass records whether any untrimmed role carries a
        // usage keyword from rolePattern. Roles 流量, 剩余, 剩余 already fail on the repeated pair.
        for (int i = 0; i < tokens.size(); i++) {
            final String role1 = ((SegmentTree.Segment) tokens.get(i)).role.trim();
            // 相邻两项角色相同时不匹配（赠送本地流量直充剩余除外）
            if (i + 1 < tokens.size() &&
                    role1.equals(((SegmentTree.Segment) tokens.get(i + 1)).role.trim()) &&
                    !role1.equals("赠送本地流量直充剩余")) {
                return false;
            }
            if (!allowSplitPreviousColumn && rolePattern
                    .matcher(((SegmentTree.Segment) tokens.get(i)).role).find()) {
                allowSplitPreviousColumn = true;
            }
        }

        if (!allowSplitPreviousColumn) return false;

        final String textContent = matchContext.getText();

        // 将各项内容从全文中删除，便于进一步判断
        String textContentReduced = textContent
                .replaceAll("\\[.+?\\]", "");

        // ecs gathers each token's cleaned text, and also its role when the role contains a digit,
        // as the pieces to cut from the full text.
        String candidate;
        CompiledPattern brackets = Regex.compile("\\([^\\(]+\\)");
        CompiledPattern numberPattern = Regex.compile("\\d");
        ArrayList<String> ecs = new ArrayList<String>();

        // The separators _ : , ; go first, then (...) groups without an inner ( are removed until
        // none is left, so 10GB(含5GB) becomes 10GB.
        for (SegmentTree.Segment o : (ArrayList<SegmentTree.Segment>) tokens) {
            candidate = o.text.replaceAll("[_:,;]", "");
            while (true) {
                if (brackets.matcher(candidate).find()) {
                    candidate = candidate.replaceAll("\\([^\\(]+\\)", "");
                } else {
                    break;
                }
            }
            ecs.add(candidate);
            candidate = o.role;
            if (numberPattern.matcher(candidate.trim()).find()) {
                candidate = candidate.replaceAll("[_:,;]", "");
                while (true) {
                    if (brackets.matcher(candidate).find()) {
                        candidate = candidate.replaceAll("\\([^\\(]+\\)", "");
                    } else {
                        break;
                    }
                }
                ecs.add(candidate);
            }
        }

        // The order matters when one piece contains another: cutting 10 before 10GB would leave GB
        // in the text, and 10GB would no longer match.
        Collections.sort(ecs, new PositionComparator(2));

        textContentReduced = textContentReduced
                .replaceAll("(?:_|:|,|;)", "");
        while (true) {
            if (brackets.matcher(textContentReduced).find()) {
                textContentReduced = textContentReduced.replaceAll("\\([^\\(]+\\)", "");
            } else {
                break;
            }
        }

        // Each piece is regex-escaped and removes only its first occurrence, so two tokens with
        // equal text remove two copies. The text got the same cleanup above, so the pieces line up
        // with it.
        for (String ec : ecs) {
            candidate = RuleFilter.escapeRegex(ec.trim());
            textContentReduced = textContentReduced.replaceFirst(candidate, "");
        }
        // A bare 2G, 3G or 4G is dropped, while 4GB survives because of the lookahead.
        textContentReduced = textContentReduced
                .replaceAll("[234]G(?![Bb])", "");
        boolean matched;
        // 剩余文本中仍含数量或金额时不匹配
        CompiledPattern compiledMatcher =
                Regex.compile("\\d+[\\(（]?(?:[Gg][bB]|[mMkK][bB]?|兆(?:字节)?|元|分钟|小时|个(?!月)(?:T|M))(?!/)[\\)）]?");
        // A surviving number with a data, money, time or count unit means there is a quantity
        // outside the tokens. The (?!/) spares unit prices: in 0.1元/MB the / after 元 stops the
        // match.
        if (compiledMatcher != null) {
            matched = compiledMatcher.matcher(textContentReduced).find();
            if (matched) return false;
        }

        // A null result from RuleFilter.findMismatch is the final pass condition.
        return RuleFilter.findMismatch(tokens, groupIds, usageLabels, promptLabels) == null;
    }

    @Override
    public final boolean shouldProcess(String content, String startBracket,
            String endBracket) {
        return true;
    }

    /**
     * Tokens discarded with 9 or 10 skip the write-back and never become previous. Every path
     * returns false; the work lies in the in-place edits and in the pruneRole call after the loop.
     */
    @Override
    public final boolean filter(RecognizeContext matchContext,
            ArrayList tokens) {
        CompiledPattern combinedPlanPattern2 =
                Regex.compile("(?:\u5982\u4e0b|\u60c5\u51b5|\u5957\u9910\u8d39\\d+\u5143/\u6708|^(?:\u8bed\u97f3|\u4e0a\u7f51|\u8bdd\u8d39|\u77ed\u4fe1|\u5404\u9879|\u5404\u7c7b|(?i)WLAN|\\d+)\u5957\u9910$|\u4ee5\u4e0a|^\\d+\u5143/\u6708$)");
        CompiledPattern packageSuffixPattern = Regex.compile("\u5957\u9910\u5957\u9910$");
        CompiledPattern dotAtStartPattern = Regex.compile("^\\.");
        CompiledPattern fourGPattern = Regex.compile("^[234]G$");

        // 序号，例如 1.
        CompiledPattern dot1ListPattern = Regex.compile("^\\d[\\.\u3001\u3002,\\)]$");

        // 只有右括号没有左括号
        CompiledPattern cellularPlanPattern2 = Regex.compile("^[^\\(（]+[\\)）]\\s*$");
        CompiledPattern roleDecimalDotPattern = Regex.compile("^.+(?:使用情况如下)?[，,:：；;]您?(?:[本当]月)?(?:套餐)?(?:优惠)?(?:总[量计和]|[已未]?使用|剩余?|当月额度|免费|中?包含|超出|已用|还[有剩]|总流量)$");
        CompiledPattern ruleAsList = Regex.compile("\\-已用$");
        // "包括"，"包含"
        CompiledPattern containsPattern = Regex.compile("包[括含]");
        CompiledPattern roamingCallPattern = Regex.compile("漫游[主被]叫[\\u4e00-\\u9fa5]{2},[\\u4e00-\\u9fa5]{2}");
        CompiledPattern bracketPattern = Regex.compile("^\\[[\\d\\.]+(?:(?i)MGP(?!RS)|[mMkKgG][bB]?|兆(?:字节)?|%|T|元|分钟?|小时|秒|条|个(?!月)(?:T|M)?)\\]");
        SegmentTree.Segment previous = null;
        for (SegmentTree.Segment token : (ArrayList<SegmentTree.Segment>) tokens) {
            String value = token.text;
            String plan = token.role;
            if ("客户".equals(plan.trim())) {
                token.discard(10);
            } else {
                if (value.startsWith("\uffe5") && value.endsWith(".")) {
                    // 移除末尾的小数点
                    value = value.replaceAll("\\.$", "");
                }
                if ("套餐名称".equals(plan.trim())) {
                    // A plan-name value that matches the escaped pattern is discarded, and the
                    // loop continues without updating previous. Otherwise a doubled suffix is cut,
                    // and then a leading two-character prefix followed by 类 and a leading 00M or
                    // 00MB are stripped.
                    if (combinedPlanPattern2.matcher(value).find()) {
                        token.discard(9);
                        continue;
                    } else if (packageSuffixPattern.matcher(value.trim()).find()) {
                        // 去掉重复的“套餐”
                        value = value.replaceAll("套餐\\s*$", "");
                    }
                    value = value.replaceAll("^[\\u4e00-\\u9fa5]{2}类",
                            "").replaceAll("^00M[Bb]?", "");
                }
                // These discards test the value after the earlier trims: a leading dot, a bare 2G,
                // 3G or 4G unless the role ends in 剩余 or 已使用, or a lone ordinal such as 1. or 1).
                if (dotAtStartPattern.matcher(value).find()) {
                    token.discard(9);
                } else if (!(plan.endsWith("剩余")
                        || plan.endsWith("已使用"))
                        && fourGPattern.matcher(value).find()) {
                    token.discard(9);
                } else if (dot1ListPattern.matcher(value).find()) {
                    token.discard(9);
                } else {
                    // A leading ordinal such as (1) or 12) is cut only when the value contains a
                    // closing parenthesis somewhere.
                    if (containsAny(value, ")）")) {
                        value = value.replaceAll("^[\\(（]?\\d{1,2}[\\)）]", "");
                    }
                    if (cellularPlanPattern2.matcher(value).find()) {
                        value = value.replaceAll("[\\)）]\\s*$", "");
                    }
                    // 移除末尾的 _ 或 -
                    value = value.replaceAll("[_-]$", "");
                    // Example: 通用流量:剩余 becomes 通用流量剩余. Every separator in the role is removed, not
                    // only the one before the keyword.
                    if (roleDecimalDotPattern.matcher(plan.trim()).find()) {
                        plan = plan
                                .replaceAll("(?:使用情况如下)?[,，:：；;]您?", "");
                    }
                    if (ruleAsList.matcher(plan.trim()).find()) {
                        plan = plan.replaceAll("\\-(?=已用)", "");
                    }
                    if (containsPattern.matcher(plan.trim()).find()) {
                        plan = plan.replaceAll("[:,]", "");
                    }
                    // Example: 流量(国内,省内) loses the whole group and becomes 流量.
                    plan =
                            plan.replaceAll("^[\\-:的]", "")
                                    .replaceAll("\\\"", "")
                                    // 移除含分隔符的圆括号内容
                                    .replaceAll("\\([^\\)]*[,;:].*?\\)", "");
                    if (roamingCallPattern.matcher(plan).find()) {
                        plan = plan.replaceAll(",", "");
                    }
                    // A role of only 包含 is kept, because the lookahead needs text after it.
                    plan = plan
                            .replaceAll("为(?=(?:\\s*$))", "")
                            .replaceAll("^包?含(?!\\s*$)", "");
                    // 移除角色开头方括号中的数量
                    if (bracketPattern.matcher(plan).find()) {
                        plan = plan.replaceAll(
                                "^\\[[\\d\\.]+(?:(?i)MGP(?!RS)|[mMkKgG][bB]?|兆(?:字节)?|%|T|元|分钟?|小时|秒|条|个(?!月)(?:T|M)?)\\]",
                                "");
                    }

                    // A value's square brackets become parentheses while a role's are deleted, and
                    // both happen only when RuleFilter.isBracketed accepts the string.
                    if ((value.indexOf('[') != -1) && RuleFilter.isBracketed(value)) {
                        value = value.replaceAll("\\[", "(").replaceAll("\\]",
                                ")");
                    }
                    if ((plan.indexOf('[') != -1) && RuleFilter.isBracketed(plan)) {
                        plan = plan.replaceAll("\\[", "").replaceAll("\\]",
                                "");
                    }

                    // 角色以前一项内容开头时，丢弃前一项
                    if (previous != null && plan
                            .startsWith(previous.text)) {
                        // Example: previous text 国内流量 with role 国内流量剩余 discards the earlier token,
                        // and the current token is kept.
                        previous.discard(9);
                    }

                    // 移除角色中与前一项内容重叠的前缀
                    if (previous != null) {
                        // The keywords are tried in this order, each on the role left by the one
                        // before. For the 包含 case, previous 套餐58元 with role 58元包含 gives 包含.
                        for (int i = 0; i < 3; i++) {
                            plan = replaceIfPrefixMatches(previous.text, plan, new String[]{"优惠总和", "已使用", "还剩"}[i]);
                        }
                        if (UpdateCallbacks.matchesPattern("^\\d+\u5143包含",
                                plan)) {
                            plan =
                                    replaceIfPrefixMatches(
                                            previous.text, plan, "包含");
                        }
                    }
                    // The discard branches never reach this write-back, so those tokens keep their
                    // stored text even after the trailing-dot trim.
                    token.role = plan;
                    token.text = value;
                    previous = token;
                }
            }
        }
        RuleFilter.pruneRole("截止时间", tokens);
        return false;
    }

    @Override
    public final String process(String text) {
        String unitPart = "(?:(?i)MGP(?!RS)|[mMkKgG][bB]?|兆(?:字节)?|T|元|分钟?|小时|秒|条|个(?!月)(?:T|M)?)";
        if (UpdateCallbacks.matchesPattern("[\\d\\.]+\u5143/" + unitPart, text)) {
            // 单价出现在括号或引号中时不处理
            String pattern1 =
                    "(?:\\([^\\)]*[\\d\\.]+\u5143/" + unitPart + ".*\\)|\\\"[^\\\"]*[\\d\\.]+\u5143/" + unitPart
                            + "[^\\\"]*\\\":)";
            // When pattern1 is accepted, no price anywhere in the text is removed, not only the
            // bracketed or quoted one.
            if (!UpdateCallbacks.matchesPattern(pattern1,
                    text)) {
                // 移除单价，前面是“按照”、小数点、数字或“超出”等时保留
                String excludePrefix = "(?<!(?:按照?|\\.|\\d|超出资费|超出后?|超出部分))";
                // Example: 套餐外0.29元/MB becomes 套餐外, while 超出后0.29元/MB stays. The dot and digit
                // lookbehinds stop a match from starting inside 0.29.
                String pattern2 =
                        excludePrefix + "[\\d\\.]+\u5143/" + unitPart;
                text = text.replaceAll(pattern2, "");
            }
        }
        // 把形如 "1," 或 "1." 的序号改写为 ";1,"
        String textPattern = "(?:(?<!\\d)\\d,.+?(?<!\\d)\\d,|[\\.;,:\\]]\\d\\.(?!\\d).+?[\\.;,:\\]]\\d\\.(?!\\d))";
        // Example: 1,流量10GB 2,通话100分钟 becomes ;1,流量10GB ;2,通话100分钟. Only a single digit that does
        // not follow another digit, 总 or 余 is rewritten.
        if (UpdateCallbacks.matchesPattern(textPattern, text)) {
            text = text.replaceAll("((?<![\\d总余])\\d(?=,)|(?<=[\\.;,:\\]])\\d(?=\\.(?!\\d)))[,\\.]", ";$1,");
        }
        return text;
    }

    public DataPlanParser(RecognizerNode registry) {
        super(registry);
    }
}
