package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 延迟获取并缓存提供者的值；也可替换文本中 @key@ 形式的占位符
 */
public final class PlaceholderResolver implements Provider3 {

    public volatile Object value;
    public final Object source;

    public PlaceholderResolver(Provider3 provider) {
        this.source = provider;
    }

    /**
     * Calls the wrapped provider once, under double-checked locking. A null result is rejected, so
     * every later call returns the cached value.
     */
    @Override
    public Object get() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    Object result = ((Provider3) source).get();
                    IntentHelper.requireNotNullWithMessage(result, "Argument must not be null");
                    value = result;
                }
            }
        }
        return value;
    }

    public String replacePlaceholders (String clause) {
        if (clause == null) {
            return null;
        }
        if (clause.indexOf('@') < 0) {
            return clause;
        }
        String tempClause = clause;

        Matcher matcher = ((Pattern) source).matcher(tempClause);
        while (matcher.find()) {
            for (int j = 1; j <= matcher.groupCount(); j++) {
                String replaceRuleKey = matcher.group(j);
                String replaceRegx = "@" + replaceRuleKey + "@";
                // The shared config singleton is created on first use and then cached in value.
                if (value == null) {
                    if (GuiDanConfig.instance == null) {
                        synchronized (GuiDanConfig.class) {
                            if (GuiDanConfig.instance == null) {
                                GuiDanConfig.instance = new GuiDanConfig();
                            }
                        }
                    }
                    value = GuiDanConfig.instance;
                }
                String value = ((GuiDanConfig) this.value).ruleIndex.get(replaceRuleKey);
                if (value == null) {
                    value = "*NotFindMark*";
                }
                // replace swaps every occurrence, so a key repeated in the text is resolved in one
                // pass.
                tempClause = tempClause.replace(replaceRegx, value);
            }
        }
        return tempClause;
    }

    public PlaceholderResolver() {
        source = Pattern.compile("(?:@)(.*?)(?:@)");
    }
}
