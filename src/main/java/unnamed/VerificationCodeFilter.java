/*
 * Holds keyword tables and regular expressions for pulling short candidate codes out of message
 * text, plus helpers that pick, vet and normalize those candidates. The static initializer builds
 * a name alternation from codeTypeNames, compiles three fixed patterns, and builds three more
 * patterns from decrypted format strings, so every static member depends on that block finishing.
 * extractCodeCandidates collects candidates keyed by their offset. isValidCodeContext and
 * matchesAnyPattern reject candidates because of nearby words, size units or exclusion patterns.
 * findNearestKeyword picks the code type name lying closest to a candidate and maps it to its
 * normalized spelling.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Final with only static members, so all state is set once at class load and shared by every
 * caller; an uncaught exception in the static block makes the whole class unusable.
 */
public final class VerificationCodeFilter {
    /**
     * Plain text entries with no regex syntax, suited to substring checks such as
     * containsAnyIgnoreCase rather than to pattern matching.
     */
    public static final String[] subjectKeywords = {"12306\u65b0\u9a8c\u8bc1\u7801", "\u9a8c\u8bc1\u7801\u9000\u8ba2",
            "\u3010\u6dd8\u5b9d\u3011\u9752\u6625\u5bc6\u7801", "qi\u6392\u3011\u9a8c\u8bc1\u7801",
            "\u4f1a\u8bae\u901a\u77e5\uff1a", "\u4f1a\u8bae\u901a\u77e5:", "\u4f1a\u8bae\u53d8\u66f4"};
    /**
     * Entries here are regex sources, not literals: several use character classes, groups and
     * bounded repeats, so they must go through a regex API, and adding a literal with
     * metacharacters needs escaping.
     */
    public static final String[] scamWarningPhrases = {"\u4efb\u4f55\u7d22\u8981\u9a8c\u8bc1\u7801\u7684\u90fd\u662f\u9a97\u5b50",
            "\u7d22\u53d6\u52a8\u6001\u7801\u884c\u4e3a", "\u8bf7\u89e3\u9664[\\s\\S]{0,6}\u5bc6\u7801",
            "\u9886\u53d6\u6fc0\u6d3b\u7801",
            "\u8bf7\u52ff\u5411\u4efb\u4f55\u4eba\u63d0\u4f9b\u60a8\u6536\u5230\u7684\u52a8\u6001\u5bc6\u7801",
            "(?:\u5907\u6848|\u5fd8\u8bb0)\u5bc6\u7801", "\u9a8c\u8bc1\u7801\\s*\u9000[\u8ba2\u5b9a]\u56de?T",
            "\u9a8c\u8bc1\u7801[:\uff1a]?(?:\u300b?[0-9a-zA-Z/\\. ]+)?\u56de?TD?(?:\u9000\u8ba2?|\u62d2\u6536)",
            "\u6fc0\u6d3b\u7801\u83b7\u53d6\u8bf7\u81f3\u8be6\u60c5\u9875\u516c\u544a\u67e5\u770b",
            "\u7d22\u8981\u94f6\u884c\u5361\u53f7\u6216\u9a8c\u8bc1\u7801\u7684",
            "\u56de\u590d?\u9a8c\u8bc1\u7801.TD.\u9000\u8ba2", "\u9a8c\u8bc1\u7801N\u62d2",
            "\u9a8c\u8bc1\u7801.{0,3}\u56deT\u9000\u8ba2", "\u627e\u56de[Qq]{2}\u5bc6\u7801",
            "@[A-Za-z.]+[0-9#% ]+apple.com",
            "\u9a8c\u8bc1\u7801(?:\u4e0a\u751f\u6548|\u9519\u8bef|\u5df2(?:\u5931\u6548|\u53d1\u9001)|\u544a\u77e5\u964c\u751f\u4eba|\u7684\u90fd\u662f\u8bc8\u9a97)",
            "(?:\u4e3b\u9898[\uff1a:]\u767b\u5f55|\u7ed9\u4f60|[\u641c\u6233\u70b9](?:[ 0-9A-Za-z:/\\.]+)?|[\u83b7\u9886]\u53d6(?:[0-9]{1,2}\u6b21)?|\u8f93\u5165\u90ae\u7bb1|\u5f39\u51fa|\u544a\u77e5|\u4e0d\u80fd\u63a5\u6536[a-zA-Z]+\u77ed\u4fe1|\u4e0a[\\s\\S]{0,6}(?i:app)\u8f93|\u4e0d\u900f\u9732\u77ed\u4fe1|\u900f\u9732\u60a8\u7684\u624b\u673a|\u4e0d\u8981\u63d0\u4f9b|\u7d22\u8981|\u7af6\u6280[\\]\u3011].*)\u9a8c\u8bc1\u7801",
            "\u56de\u590d\u9a8c\u8bc1\u7801[\\s\\S]{0,4}\u62d2\u6536",
            "(?:\u77ed\u4fe1|\u624b\u673a|\u53ef\u51ed)\u9a8c\u8bc1\u7801(?:\u6216\u5bc6\u7801)?\u767b\u5f55",
            "\u9a8c\u8bc1\u7801[:\uff1a][\\\u3010\\[]?[\\u4e00-\\u9fa5]"};
    public static final String[] wlanPasswordKeywords = {"\u91cd\u7f6eWLAN\u5bc6\u7801", "\u4fee\u6539WLAN\u5bc6\u7801"};
    public static final String[] merchantNames = {"\u540c\u7a0b\u65c5\u6e38", "\u60e0\u5546\u5bb6"};
    public static final String[] plusSymbol = {"+"};
    /**
     * Plain substrings; containsAnyIgnoreCase lowercases both sides, so case makes no difference
     * for the Latin letters that can appear here.
     */
    public static final String[] ticketKeywords = {"\u5f71\u9662", "\u5f71\u57ce", "\u53d6\u7968", "\u56e2\u8d2d", "\u51fa\u793a",
            "\u666f\u533a", "\u95e8\u7968", "\u8f66\u9669\u8d60\u9001", "\u7f8e\u56e2\u5238"};
    /**
     * Must stay index-aligned with codeTypeNormalized and hold exactly 49 entries, because both
     * the alternation loop and toNormalizedCodeType walk a hard-coded 49 indexes. Adding a name
     * means updating both arrays and both counts, or the extra entry is silently ignored.
     */
    public static final String[] codeTypeNames = {"\u9a8c\u8bc1\u7801", "\u9a8c\u8bc1\u4ee3\u7801", "\u6821\u9a8c\u7801",
            "\u52a8\u6001\u7801", "\u52a8\u6001\u5bc6\u7801", "\u786e\u8ba4\u7801", "\u6fc0\u6d3b\u7801",
            "\u8ba4\u8bc1\u7801", "\u4e0a\u7f51\u5bc6\u7801", "\u9a8c\u8bc1\u77ed\u4fe1",
            "\u65e0\u7ebf\u767b\u5f55\u5bc6\u7801", "aWiFi\u767b\u5f55\u5bc6\u7801", "WLAN\u5bc6\u7801",
            "\u968f\u673a\u7801", "\u767b\u5f55\u5bc6\u7801", "\u6388\u6743\u7801", "\u52a8\u6001\u53e3\u4ee4",
            "\u624b\u673a\u4ea4\u6613\u7801", "\u77ed\u4fe1\u53e3\u4ee4", "\u9644\u52a0\u7801", "\u4ea4\u6613\u7801",
            "\u5b89\u5168\u4ee3\u7801", "\u5b8c\u6210\u9a8c\u8bc1", "\u670d\u52a1\u7801", "\u521d\u59cb\u5bc6\u7801",
            "\u5b89\u5168\u7801", "\u6d88\u8d39\u5bc6\u7801", "\u521d\u59cb\u5bc6\u7801", "\u67e5\u8be2\u7f16\u7801",
            "\u6ce8\u518c\u7801", "\u67e5\u8be2\u7801", "\u52a8\u6001\u5bc6\u94a5", "\u670d\u52a1\u5bc6\u7801",
            "\u91cd\u7f6e\u7801", "\u6821\u68c0\u7801", "\u64cd\u4f5c\u7801", "\u6062\u590d\u7801",
            "\u767b\u5f55\u7801", "\u5bc6\u94a5", "\u7279\u9080\u7801", "\u7ed1\u5b9a\u7801", "\u627e\u56de\u7801",
            "\u9080\u8bf7\u7801", "\u53d1\u7968\u63d0\u53d6\u7801", "\u767b\u9646\u7801", "\u53cc\u91cd\u9a8c\u8bc1",
            "\u9886\u53d6\u7801", "\u6fc0\u6d3b\u7801\u6708\u5361", "\u9a8c\u8bc1\u5668\u7684\u4ee3\u7801"};
    /**
     * Every codeTypeNames entry joined with "|" in array order, used as raw regex text inside the
     * three format-built patterns.
     */
    public static final String codeTypeAlternation;
    /**
     * Parallel to codeTypeNames: entry i is the canonical spelling returned for name i, and
     * several names share one canonical spelling.
     */
    public static final String[] codeTypeNormalized;
    /**
     * Matched against whole lowercased candidate text; slot 0 is replaced during class init, and
     * the second entry drops any candidate that starts with "rmb" or "iphone" in any case.
     */
    public static final String[] excludePatterns;
    /**
     * Regex fragments placed directly in front of or behind a candidate in isValidCodeContext; "*"
     * is the one entry that is not valid regex by itself and is escaped there.
     */
    public static final String[] contextWords;
    public static final String[] replyWords;
    public static final String[] greetingWords;
    public static final String[] sizeUnits;
    public static final String[] regexMetaChars;
    public static final String[] mailAuthWords;
    /**
     * Source strings for compiledCodePatterns; only the first has a capture group, which takes 2
     * to 10 digits.
     */
    public static final String[] codePatterns;
    /**
     * Fixed length 3 while the fill loops run to codePatterns.length, so a fourth pattern would
     * throw ArrayIndexOutOfBoundsException during class init unless this size grows with it.
     */
    public static final Pattern[] compiledCodePatterns;
    public static final String[] timeUnits;
    /**
     * Stored as source and compiled on every extractCodeCandidates call; it must define capture
     * group 1, which holds the candidate code.
     */
    public static final String extractRegex;
    /**
     * These three are compiled once with codeTypeAlternation substituted in, so they match any
     * listed code type name.
     */
    public static final Pattern codeMessagePattern;
    public static final Pattern codeRequestPattern;
    public static final Pattern codeGenericPattern;

    static {
        // Joins all code type names into a regex alternation
        StringBuilder builder = new StringBuilder();
        boolean appended = false;
        // The bound 49 is the length of codeTypeNames; the flag puts a separator before every name
        // except the first, so three names A, B, C become "A|B|C" with no trailing bar.
        for (int index = 0; index < 49; index++) {
            String name = codeTypeNames[index];
            if (appended) {
                builder.append("|");
            } else {
                appended = true;
            }
            builder.append(name);
        }
        codeTypeAlternation = builder.toString();
        codeTypeNormalized = new String[]{"\u9a8c\u8bc1\u7801", "\u9a8c\u8bc1\u4ee3\u7801", "\u6821\u9a8c\u7801", "\u52a8\u6001\u7801",
                "\u52a8\u6001\u5bc6\u7801", "\u786e\u8ba4\u7801", "\u6fc0\u6d3b\u7801", "\u8ba4\u8bc1\u7801",
                "\u4e0a\u7f51\u5bc6\u7801", "\u9a8c\u8bc1\u7801", "\u767b\u5f55\u5bc6\u7801",
                "\u767b\u5f55\u5bc6\u7801", "\u767b\u5f55\u5bc6\u7801", "\u968f\u673a\u7801",
                "\u767b\u5f55\u5bc6\u7801", "\u6388\u6743\u7801", "\u53e3\u4ee4\u7801", "\u4ea4\u6613\u7801",
                "\u53e3\u4ee4\u7801", "\u9644\u52a0\u7801", "\u4ea4\u6613\u7801", "\u5b89\u5168\u4ee3\u7801",
                "\u9a8c\u8bc1\u7801", "\u670d\u52a1\u7801", "\u521d\u59cb\u5bc6\u7801", "\u5b89\u5168\u7801",
                "\u6d88\u8d39\u5bc6\u7801", "\u521d\u59cb\u5bc6\u7801", "\u67e5\u8be2\u7f16\u7801",
                "\u6ce8\u518c\u7801", "\u67e5\u8be2\u7801", "\u52a8\u6001\u5bc6\u94a5", "\u670d\u52a1\u5bc6\u7801",
                "\u91cd\u7f6e\u7801", "\u6821\u68c0\u7801", "\u64cd\u4f5c\u7801", "\u6062\u590d\u7801",
                "\u767b\u5f55\u7801", "\u5bc6\u94a5", "\u7279\u9080\u7801", "\u7ed1\u5b9a\u7801", "\u627e\u56de\u7801",
                "\u9080\u8bf7\u7801", "\u63d0\u53d6\u7801", "\u767b\u9646\u7801", "\u9a8c\u8bc1\u7801",
                "\u9886\u53d6\u7801", "\u6fc0\u6d3b\u7801", "\u9a8c\u8bc1\u7801"};
        // Slot 0 is a placeholder that the decode step below overwrites; if decoding throws, it
        // keeps its initial value.
        excludePatterns = new String[]{"", "^(?:rmb|iphone)[\\s\\S]*$"};
        contextWords = new String[]{"#", "*", "\u56de\u590d", "\u60a8\u597d", "\u53d1\u9001", "\u7fa4\u53f7?[:\uff1a\uff1b;]?",
                "\u5fae\u4fe1", "\u8bbe\u5907\\s*[\\-a-zA-Z0-9]{0,16}", "(\u8eab\u4efd\u8bc1|\u5b66\u7c4d)\u53f7",
                "(?:\u7535\u89c6\u4e0a\u7f51|\u53d6\u53f7|\u9884\u7ea6|\u670d\u52a1)\u5bc6\u7801[:\uff1a\u662f]?",
                "\u767b\u5f55\u540d", "\u5fae\u4fe1\u516c\u4f17\u53f7", "(?:\u8ffd\u8e2a|\u53d6\u8d27)\u5bc6\u7801",
                "(?:\u670b\u53cb\u5708|pengyouquan|\u7a7a\u95f4|\u8468\u4fe1|\u98de\u4fe1|weixin|\u63a8\u8350|\u8468)",
                "(?:\u4f59\u989d|\u5957\u9910)", "ID\u53f7"};
        // Reply words are exempt from the "word right after the code" check in isValidCodeContext.
        replyWords = new String[]{"\u56de\u590d", "\u7fa4", "\u7fa4:", "\u5fae\u4fe1"};
        // Greeting words are exempt from the "word right before the code" check in
        // isValidCodeContext.
        greetingWords = new String[]{"\u60a8\u597d"};
        // Checked with endsWith in this order, so "5M" is caught by "M" and "20MB" by "MB";
        // matching is case-sensitive, which is why both cases are listed.
        sizeUnits = new String[]{"kb", "KB", "MB", "mb", "M", "G", "GB"};
        // Only these three characters are escaped before a candidate is spliced into a regex.
        regexMetaChars = new String[]{"*", "+", "-"};
        mailAuthWords = new String[]{"\u6388\u6743\u7801\u5c3e\u53f7", "\u6388\u6743\u7801\u5df2\u5173\u95ed",
                "\u56fd\u9645\u6388\u6743\u7801", "IMAP", "POP3", "SMTP"};
        codePatterns = new String[]{"\u9a8c\u8bc1\u7801[\u4e3a\u662f]?(?:[\\s:\uff1a\"\u201c\u2018\u3010\\[])?(\\d{2,10}).{0,20}?\u8bf7\u52ff\u5411\u4efb\u4f55\u4eba",
                "^[\\[\u3010].{2,6}(?:\u519c\u4fe1)[\u3011\\]].*?\u9a8c\u8bc1\u7801[\u4e3a\u662f]?\\s*[:\uff1a]?\\s*[0-9a-zA-Z]{2,10}.*\u51fa\u793a",
                ".*\u624b\u673a\u9a8c\u8bc1\u7801[\u662f\u4e3a]?[:\uff1a]?[a-zA-Z0-9]{2,8}.*?\u611f\u8c22[\u4f60\u60a8]?\u9009\u62e9.{2,8}(?:\u5f71\u9662|\u5f71\u57ce)"};
        // Any PatternSyntaxException while compiling these sources is not caught and would fail
        // class initialization.
        compiledCodePatterns = new Pattern[3];
        for (int index = 0; index < codePatterns.length; index++) {
            compiledCodePatterns[index] = Pattern.compile(codePatterns[index]);
        }
        // Replaces the first exclusion pattern with the decoded one
        try {
            // The MIME decoder ignores the embedded line breaks and indentation; the bytes become
            // a String in the platform default charset.
            excludePatterns[0] = new String(java.util.Base64.getMimeDecoder().decode("Xig/OmNvY298aW5zdGFncmFtfGxldmVsfG9hfGFwcHwxMTgxMTR8MTE2MTE0fDEwMDEwfDEwMDg2\n    fDEwMDAwfDEyMzA2fDEyMzQ1fDEyNTIwfDgwODF8Y3prZG1tfGdvb2dsZXxrdHBsYXl8Z29vZ2xl\n    fDUxam9ifDUxdGFsa3w4OHdpZml8YWxpcGF5fGFuZHJpb2R8YW5kcm9pZHxhcnJheXZwbnxhd2lm\n    aXxiYWlkdXxiYnRyZWV8Y2FyZHxjY3R2fGNoYW93aWZpfGNsdWJ8Y21iY2hpbmF8Y21jY3xjbWhl\n    YmFvfGNtd2FwfGNzZG58Y3RyaXB8Y3RyaXB8ZGVhcnxkZWVwbHlmdXxkb3dubG9hZHxlYmFua3xl\n    bWFpbHxlbWFpbHxmYWNlYm9va3xmYWNlYm9va3xmcmVlfGZyZWV3aWZpfGd1aWRlfGh0dHB8aHR0\n    cHN8aWNiY3xpbWF4fGlwYWR8aXBob25lfGlyZWFkZXJ8aXR1bmVzfGppbmh1YXxqdW1laXxsYWl3\n    YW5nfGxpZXBpbnxsb2dpbnxuZXRwYXl8b3Bwb3xwYXNzfHBpbmdhbnxwaW55aW58cHBtb25leXxw\n    cHR2fHJtYnxzYW1zdW5nfHNob3B8dGFudGFufHRhb2Jhb3x0ZW5wYXl8dGlhbnlhfHR2MTg5fHVz\n    aW18dXU4OTh8dml2b3x3YXRzb258d2F0c29uc3x3ZWNhc2h8d2VpYm98d2VpeGlufHdpZml8d2l0\n    b3dufHdsYW58b25saW5lfHBhc3N3b3JkfGN2djJ8Y3Z2fGN2YzJ8Y3ZjfDk1MTU1fDk1MzEzfDk1\n    MzE2fDk1MzE5fDk1MzMzfDk1MzUyfDk1MzU2fDk1Mzk1fDk1Mzk4fDk1NTAxfDk1NTA4fDk1NTI2\n    fDk1NTI3fDk1NTI4fDk1NTMzfDk1NTM3fDk1NTQxfDk1NTU1fDk1NTU4fDk1NTU5fDk1NTYxfDk1\n    NTY2fDk1NTY4fDk1NTc0fDk1NTc3fDk1NTgwfDk1NTg4fDk1NTkzfDk1NTk0fDk1NTk1fDk1NTk5\n    fDk1NTExMnw5NTUxMTN8OTU1MzMzfDk1NTUzM3w5NTU1NTh8OTU1NTU5fDk1NTU4MHw5NTU1ODh8\n    OTU1NTk5fDk1NTY2Nnw5NTU4MDB8OTU1ODg2fDk1NTk5M3w5NTU5OTl8OTU1MDgzM3w5NTUxMTg2\n    fDk1NTEyODZ8OTU1NTgwMXw5NTU1ODEyfDk1NTU4MTZ8OTU1NjY2Mnw5NTcwMjc3fDk1NzIxNTB8\n    OTUxMDU1NjV8OTUxMDU1ODh8OTUxMDU2NjV8OTUxMDU3NTd8OTUxOTY1NTh8OTU1NTgwMDB8OTU1\n    ODgwMDB8OTU1MTE5MDA1fDk1NTU4MDc4OHw5NTU1ODEwMDZ8OTU1NTgxMTAxfDk1NTU4MTExMHw5\n    NTU4MDAxMTh8OTU0NTM5NzkxM3w5NTQ2MDExMjg0fDk1NDYwMTE2ODB8OTU0NjAxMTk0MXw5NTUx\n    MjkwMDAzfDk1NTU4MTAwMjAyMjYxNDg3fDk1NTkzMTUxMDMwMDMzNzB8OTU1MTI4Njk1NTExfGFu\n    Z2VsYWJhYnl8YmFieXx1YmVyfG1pY3Jvc29mdHx0bHNnfGZvcm1heHxjaG5zaHNoaHxhdG18MTZ3\n    aWZpfGVnZ2thfGVuY2h8c2t5cGV8Zmx5bWV8dnJmeSkk"));
        } catch (Throwable error) {
            // Only this step is guarded: the failure goes to UpdateCallbacks.logThrowable and
            // initialization continues.
            UpdateCallbacks.logThrowable("Android base64 error:", error, Logger2.forTag("TedCodeParser"));
        }
        // Suffixes tried by hasTimeUnitAfter, each appended directly after the given prefix.
        timeUnits = new String[]{"\u65f6", "\u5206", "\u79d2", "\u4e2a"};
        // Compiles the code patterns once more
        for (int index = 0; index < codePatterns.length; index++) {
            compiledCodePatterns[index] = Pattern.compile(codePatterns[index]);
        }
        // Decrypted once at class load; an exception thrown by DesCipher.decrypt here or in the
        // next three lines is not caught.
        extractRegex = DesCipher.decrypt("b6ef42e4e43cbb8555678bc7cdbcc5662d070aacf2b6daf33d1fdc4effbe79a0ee9a3d9d33161252d0e17355364298ba69f0677c214b403e0197a59d50d440a5e5929be753a0e1db2587dd9a9d39cce61dace9c0c2bdaa76595eb3414bc4b0f1fe5c424e0d03895932c4eae068a7ec8a73901ae8116fb9b4cb1980ca79ddac478da7e6d7c2fd94cb35b2c79b059c66bb0e9bcede122447d5b335297dc8f0f17839f52ab68441fad3ff6e1a3a90ceea684c7ee8e13b7e1dbd9221468fa94444c71cb415ad234466a699d9cd1af69242cbafde9373abf536e3039d975b2c00d9512fb4d8b91476b4b0ae5832fcf822ef84881d4ff3e345e36df7eeead82d01f0d7120120fbd930c429fbc264a15da6c51ced34ae362f643127d1672da0dd7bcea5991dd36040c3d7713a09cf1001e554fb5178438d171b0fb170006cf98eac8a131f8899c53f604b0cd935bc566583ee4f7f16b3a3809112bbf6b1da50d95185ae9f209b3850b819c42b3b2a298d48bfeb86d31d068cb0cb6c8926f619d9dbea78d1cbd9450cb5d16ddf0b2dc6066a9316cc95adf48b57cb80ed06ab0177658bed41713c661236959212776fed68174b7faff7dc7809f8a95bf4ff1170401bc2eaa9438f9134df1c448c1c0ce03e786bf2d079b9dff006dddec17ca96afc52c6724ca068dea097f518e4562518ab3affaa983b38cce0708e4236f2334a9f374b54241fd70da9731c3ede9a6af105dfee5b1f9346e49a0fbca48684ff5f76951b27942116170dff688f77b56dbf0fbed2e980fb81ff538cd88d125382417098a0ab2b50cf71327d033bfc1ba38f86ced84db65680a37d5f2cbbefc2e28935a1a997c943e0fa5f3490d2cc23bf9c74c3526987fa9a90978f83c74a6cd8328836f55ec1e2fd655141653d33fe9820a48fee9c816004b0719c2cb6884ec2565138f165ac4b171207160b1b4631b6d343b7aacd892575b7b4207cf60043154bc0ee385c4de2669e2df73db1aca4f0c837d61a7a0ac7636ab2c15ede53c3826abcc16f4f006f3a0c8186f2275009b10fbeb82f3a1479d1c5d551726f6bea95f0367acb232be38f08767e6c9ecbde9c1b0773c92f1436f66d85bd84a20943ace44d2be3630915cca0217b3ccdcdf63e00826eda4f303b76d8b16fbcae0f3a795ff9fd1e7abee26d67d1aa5f4aa54ee79337588bdc89fc0e8d8084e6d743ccd633c4af73efde28e8e81e1ce0984dab0042c0a4d9b5af5f10b55632929f4c647b92bd2d30bd303c95d96e53ff39");
        String messageFormat = DesCipher.decrypt("cbdc637e6fe148f714ed406508610f3987bdaf5ad58389dfdbcc0a34f096080e8a533c02aa1320d09a1e60be4cb06c9a65e75232771b7c1332be27f9370ac043fc5103001a95703fc99f04458ef9a069914e26fda38c53f32db0d643c80a1d0211e45c0cf53f2377595dcffb8f3b5f7263e575ddd89a771bd4d8d85bbc40d37157cae95ce3d46d5c847cf1c456233b3f49b0759084050eac9b7dc20a3433c0fe06842fd76102376dcc4dbfdc971aa2bde972fe2266ac97e74dea1b1fc569f40aaa7a168ace193a1ec573caea33fd7ecd4df25343bc76c1a222bfca9008794a853d06f5a11d289ef5e764abdca48bf84f97797d80d873b413784d57c4073cc15a58950e6eea5f79a24966a11284ee6faa98ba68b28e1f584cbcfad5d6ea68f36cf48daed5b5e1c72b1d59b9c8f5359cd651841501054045c2fb2503c7e368c90c0cd5631262cdb8c997d7558e5b23bfe83910514ccb8f41e966c0e22352ef82e89dc6d22220017605fd8cefff085022693910514ccb8f41e96ef758fa09716e699dc6d222200176051d6d0a7affe2a439312618a630030614e4309cb9600d145f9e2e2207332041bf2ec1376b1cf7faac542d2ac68241945e1deb99194795f439dce492e2381805948c5b09c843d7f043132b838e21d35b1a10d127a96bf123217f1c09989bac4fec506dbb587573bc84f2199da3dbace831345355e60c90b34449f44475bf0637869e918703f642f110d1b284a1c81001853daf43217e73003a2e16da69092122e2cf6560bba47cc4ca33ffe43a6108ea9c0906c0590e4e6f689cf70662dcefb199b749fdee4a8429dcacb4d6508bdf7e8793c28dec6689b2862905f5832e78a548150c8f9fceaf53ee010d7faa8e7fd5d2ce16ef2a2058b8e1932a7e99b981250dab7cb00ec9baf8fd7db11d1340afe6e482d7544ac0936893882ed3cd25ed31d796040612041d32a904a245675db7d540bf1084b2ae190f627b9d7afc47087416e2ac9957dc592cc00a3f95af7790c4a97e876a29c83b86b0f63e3ae323192f135f4b223c2ba4dd2ab32415190b911965");
        String requestFormat = DesCipher.decrypt("dba80c75b6383e43b4969b6935cf445861ffaf4e685bb97fb7898a15aff2a106566787287d7aa7d39f6b94c5ea4edb5cc6db2f6598d8bd9fbde2d7ca2e620dbbdfff7bd74d657200eb4a4aeee0681ddb715f8620b1c4ff43fde0c135089c7cda12b9bdd933500a89cdc40d452026bd99c5da8cdf18505c1d37cfb5f0057f15cbdf5ad34e04753e2e67f968ae3ddaa5cabefe2c4d23f9d9ae542d2ac68241945e1deb99194795f439dce492e2381805948c5b09c843d7f043132b838e21d35b1a10d127a96bf123217f1c09989bac4fec506dbb587573bc84f2199da3dbace831345355e60c90b34449f44475bf0637869e918703f642f110d1b284a1c81001853daf43217e73003a41b73db15e3a88c4b12ab2e25d396b4683477620100ce416e6673c6f3619d05505e0b0002ab6b782c3ee70074e184c32a2f9c20cf0c8bea371e2b8e2f7d3598a06085c82b096952240a12e355c4e1fe0775aa546442d3e98686f64f23550fc5bbce94dd5b838fc5e303c95d96e53ff39");
        String genericFormat = DesCipher.decrypt("cbdc637e6fe148f714ed406508610f398f30745f9f6df8598a533c02aa1320d09a1e60be4cb06c9a65e75232771b7c1332be27f9370ac043fc5103001a95703fc99f04458ef9a069914e26fda38c53f32db0d643c80a1d02792f8429c51cb9514940653664adb253b5d877e8f56346ad401c12103707f69d356231f53cd6cf5046d4b8670f63ad595ead54f19ab8cde7fdd6949256d3ebe81e42ff7438652735b31bde737f784ccda37f4913e1f80b9c220fac220987c4951e9fd16d2a0f8a1fb7287f2ea561b56e3a03eaae78e71e15cf28821e5fe8cab8fcca84de89827495482d84a55c4885d0f9f3b23ae4ffbef037800e04fcdaa8d72a52823e521d77333a09cf1001e554fb5178438d171b0fb170006cf98eac8a131f8899c53f604b0cd935bc566583ee4f7f16b3a3809112bbf6b1da50d95185ae9f209b3850b819c42b3b2a298d48bfeb86d31d068cb0cb6c8926f619d9dbea78d1cbd9450cb5d16ddf0b2dc6066a9316cc95adf48b57cb80700c0702e3135a1b1822bc6238d51db186c8a19a8026074584d08a5b80fb093dc708f8162b6e9047712ff5ac43c116fc68d442b30594f87b94ac157ca32d86353d1fdc4effbe79a0ee9a3d9d33161252d0e17355364298ba69f0677c214b403e0197a59d50d440a5e5929be753a0e1db2587dd9a9d39cce61dace9c0c2bdaa76595eb3414bc4b0f1fe5c424e0d03895932c4eae068a7ec8a73901ae8116fb9b4cb1980ca79ddac474f0270f7abb0b578f3df644f661824113def3a2c72429f29");
        // The decrypted text is used as a String.format template with the alternation as its only
        // argument, so a literal percent sign in it must be written as "%%". This must run after
        // codeTypeAlternation is assigned.
        codeMessagePattern = Pattern.compile(String.format(messageFormat, codeTypeAlternation));
        codeRequestPattern = Pattern.compile(String.format(requestFormat, codeTypeAlternation));
        codeGenericPattern = Pattern.compile(String.format(genericFormat, codeTypeAlternation));
    }

    /**
     * Returns the map value whose first occurrence in context lies closest to text, normalized
     * when it is a known code type name and unchanged otherwise. Map keys are ignored. An empty
     * map gives null.
     */
    public static String findNearestKeyword(String text, HashMap hashMap, String context) {
        String normalized = null;
        String nearest = null;
        int firstGap = -1;
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            // With a single entry no distance is measured, so context need not contain the value.
            if (hashMap.size() == 1) {
                nearest = (String) entry.getValue();
                break;
            }
            // Example: context "abc 1234 xyz code", text "1234" and value "code": the gap is the
            // length of " xyz ", 5.
            int gap = gapBetween(text, (String) entry.getValue(), context);
            // The first measured gap seeds the running minimum; while that minimum is -1 (an empty
            // value), the next entry's gap replaces it.
            if (firstGap == -1) {
                firstGap = gap;
            }
            // Using <= means that on equal gaps the entry iterated later wins, and HashMap
            // iteration order decides which one that is.
            if (gap <= firstGap) {
                nearest = (String) entry.getValue();
                firstGap = gap;
            }
        }
        // A name outside codeTypeNames normalizes to null, so the raw nearest value is returned in
        // that case.
        if (!StringUtils2.isEmpty(nearest)) {
            normalized = toNormalizedCodeType(nearest);
        }
        if (!StringUtils2.isEmpty(normalized)) {
            return normalized;
        }
        return nearest;
    }

    /**
     * Case-insensitive substring test; lowercasing uses the default locale. An empty keyword array
     * gives false.
     */
    public static boolean containsAnyIgnoreCase(String text, String[] keywords) {
        String lowerText = text.toLowerCase();
        for (String keyword : keywords) {
            if (lowerText.contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear search over the first 49 names with exact, case-sensitive equality; for a name listed
     * twice, the first index wins. Returns null when nothing matches, and throws
     * NullPointerException for a null argument.
     */
    public static String toNormalizedCodeType(String codeTypeName) {
        for (int i = 0; i < 49; i++) {
            if (codeTypeName.equals(codeTypeNames[i])) {
                return codeTypeNormalized[i];
            }
        }
        return null;
    }

    /**
     * Counts the characters between the first occurrences of text1 and text2 in context. Both must
     * occur, and the two occurrences must not overlap; otherwise substring gets a negative range
     * and throws StringIndexOutOfBoundsException. An empty text2 returns -1 without looking at
     * context.
     */
    public static int gapBetween(String text1, String text2, String context) {
        if (StringUtils2.isEmpty(text2)) {
            return -1;
        }
        int index1 = context.indexOf(text1);
        int end1 = text1.length() + index1;
        int index2 = context.indexOf(text2);
        int end2 = text2.length() + index2;
        // When text1 starts first, the gap runs from the end of text1 to the start of text2.
        if (index1 < index2) {
            return context.substring(end1, index2).length();
        }
        // Otherwise text2 starts first. Example: context "code 1234", text1 "1234" at 5, text2
        // "code" ending at 4, so substring(4, 5) gives a gap of 1.
        return context.substring(end2, index1).length();
    }

    /**
     * True when context holds prefix immediately followed by any time unit, e.g. a number directly
     * followed by a unit, which marks that number as a duration rather than a code.
     */
    public static boolean hasTimeUnitAfter(String prefix, String context) {
        String[] units = timeUnits;
        int count = units.length;
        for (int index = 0; index < count; index++) {
            if (context.contains(prefix + units[index])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each pattern must match the whole lowercased text, since String.matches anchors both ends,
     * so patterns with letters must be written in lowercase. Each call recompiles every pattern.
     */
    public static boolean matchesAnyPattern(String text, String[] patterns) {
        // Text that StringUtils2.isEmpty accepts counts as a match, so extractCodeCandidates drops
        // such candidates.
        if (StringUtils2.isEmpty(text)) {
            return true;
        }
        String lowerText = text.toLowerCase();
        for (String pattern : patterns) {
            if (lowerText.matches(pattern)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false when the candidate sits next to a context word, or is a size such as "20MB";
     * otherwise true. Each word and direction compiles a new Pattern, so cost grows with the
     * number of context words.
     */
    public static boolean isValidCodeContext(String code, String text) {
        // The candidate is spliced into regexes below; only "*", "+" and "-" get a backslash, so
        // any other metacharacter in it still acts as regex syntax.
        for (String metaChar : regexMetaChars) {
            if (code.contains(metaChar)) {
                code = code.replace(metaChar, "\\" + metaChar);
            }
        }
        for (String word : contextWords) {
            // A bare "*" would be an invalid regex, so it becomes a literal asterisk.
            if (word.equals("*")) {
                word = "\\*";
            }
            // Context word directly before the code, unless it is a greeting
            boolean isGreeting = false;
            for (String greeting : greetingWords) {
                if (greeting.equals(word)) {
                    isGreeting = true;
                    break;
                }
            }
            // The word may be followed by any run of brackets, spaces, quotes or colons before the
            // code. Example: word "#" and text "#1234" with code "1234" match here, so the
            // candidate is rejected. find() searches the whole text, not just the candidate's own
            // position.
            if (!isGreeting && Pattern.compile(word + "([(\uff08\\s\u201c\u2018\uff1a\u2019:\"\u201d\u4e3a\u662f]*)" + code)
                    .matcher(text).find()) {
                return false;
            }
            // Context word directly after the code, unless it is a reply word
            boolean isReply = false;
            for (String reply : replyWords) {
                if (reply.equals(word)) {
                    isReply = true;
                    break;
                }
            }
            // Mirror check with the word after the code. Example: "1234#" rejects code "1234"
            // because "#" is not a reply word.
            if (!isReply && Pattern.compile(code + "([)\uff09\\s\u201c\u2018\uff1a\u2019:\"\u201d\u662f]*)" + word)
                    .matcher(text).find()) {
                return false;
            }
        }
        // This uses the possibly escaped code; a candidate that ends in a unit is rejected only if
        // what remains is all digits.
        for (String unit : sizeUnits) {
            if (code.endsWith(unit)) {
                String number = code.substring(0, code.length() - unit.length());
                // "[0-9]*" also matches an empty remainder, so a candidate equal to a unit, such
                // as "MB", is rejected too. Example: "20MB" leaves "20", which is all digits, so
                // the result is false.
                if (Pattern.compile("[0-9]*").matcher(number).matches()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns a raw map from the start offset of group 1 (an Integer) to the matched text,
     * skipping candidates that match an exclusion pattern. The offset keys keep equal texts at
     * different positions apart, and the map is empty when nothing matches.
     */
    public static HashMap extractCodeCandidates(String text) {
        HashMap map = new HashMap<>();
        // Compiled on every call from extractRegex; a pattern without group 1 makes start(1) throw
        // IndexOutOfBoundsException.
        Matcher matcher = Pattern.compile(extractRegex).matcher(text);
        while (matcher.find()) {
            // If group 1 did not take part in this match, start(1) is -1 and group(1) is null,
            // which matchesAnyPattern then treats as an exclusion.
            int start = matcher.start(1);
            if (!matchesAnyPattern(matcher.group(1), excludePatterns)) {
                map.put(start, matcher.group(1));
            }
        }
        return map;
    }
}
