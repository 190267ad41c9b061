/*
 * Turns a JSON configuration for a text-extraction engine into in-memory objects, using Gson's
 * streaming JsonReader. parseConfig reads the top-level object and hands each known section to a
 * matching read method, most of which return null when nothing was read. Two of those readers,
 * readExtractData (through readReplacers) and readBlackWords, fill one shared name-to-rule map.
 * parseConfig passes that map to the processor only after the whole object is read. Unknown keys
 * are skipped so the stream stays aligned, and readJsonFile separately binds a whole file to a
 * Gson type.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

public final class RuleLoader {
    /**
     * One static Gson instance, used only by readJsonFile; Gson instances are thread-safe, so
     * sharing it across calls is fine.
     */
    public static final Gson GSON = new Gson();

    static {
        new AtomicLong(0L);
        new AtomicInteger(0);
    }

    /**
     * Reads an array of judge-rule objects into a list in document order. For each object, only
     * "roughtJudgeRule" is kept; "ID" and every other key are read and thrown away. Returns an
     * empty, non-null list for an empty array.
     */
    public static ArrayList readJudgeRules(JsonReader reader) throws IOException {
        ArrayList rules = new ArrayList(5);
        reader.beginArray();
        nextRule:
        while (true) {
            // Reset for every object, so a value from one object never leaks into the next one.
            JudgeRule rule = null;
            while (true) {
                JsonToken t = reader.peek();
                if (t == JsonToken.END_ARRAY) {
                    reader.endArray();
                    return rules;
                }
                switch (t) {
                    case BEGIN_OBJECT:
                        reader.beginObject();
                        break;
                    case END_OBJECT:
                        reader.endObject();
                        // A rule is only created when a key is seen, so an empty object {} adds
                        // null to the list.
                        rules.add(rule);
                        continue nextRule;
                    case NAME:
                        String key = reader.nextName();
                        // Lazy creation: the first key in an object creates its JudgeRule, and
                        // later keys in the same object fill that same instance.
                        if (rule == null) rule = new JudgeRule();
                        if ("ID".equals(key)) {
                            // The ID value still has to be consumed so the next peek lands on the
                            // following key rather than on this value.
                            reader.nextString();
                        } else if ("roughtJudgeRule".equals(key)) {
                            rule.roughJudgeRule = reader.nextString();
                        } else {
                            reader.skipValue();
                        }
                        break;
                    default:
                        // Any other token is consumed here one token at a time.
                        skipValue(reader, t, 0);
                        break;
                }
            }
        }
    }

    /**
     * Reads an object whose values are single strings, and appends each value to the triggerWords
     * of the rule filed under its key in the shared map. Repeated keys each add a word, so
     * {"a":"x","a":"y"} leaves rule "a" with trigger words [x, y].
     */
    public static void readBlackWords(JsonReader reader, HashMap<String, TokenProcessor.Rule> rules) throws IOException {
        reader.beginObject();
        while (true) {
            JsonToken t = reader.peek();
            if (t == JsonToken.END_OBJECT) {
                break;
            } else if (t == JsonToken.NAME) {
                String key = reader.nextName();
                // Each value must be a string or a number; JsonReader.nextString returns a number
                // as its text, and any other kind of value throws IllegalStateException.
                String word = reader.nextString();
                // Get-or-create against the shared map, so words land on the same rule object that
                // readReplacers may also fill for that key.
                TokenProcessor.Rule r = rules.get(key);
                if (r == null) {
                    r = new TokenProcessor.Rule();
                    rules.put(key, r);
                }
                if (r.triggerWords == null) r.triggerWords = new ArrayList(1);
                r.triggerWords.add(word);
            }
        }
        reader.endObject();
    }

    /**
     * Reads an optional array of key entries into ModelInfo objects, renaming keys on the way:
     * key→name, value→url, code→md5, intentCode→path, keys→items. Returns null when the value is
     * not an array, and also when the array holds no objects.
     */
    public static ArrayList<ModelInfo> readKeyEntries(JsonReader reader) throws IOException {
        ArrayList list = null;
        ModelInfo current = null;
        // A non-array value is left unread here, so the caller must skip it.
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (true) {
                JsonToken t = reader.peek();
                if (t == JsonToken.END_ARRAY) {
                    reader.endArray();
                    break;
                }
                switch (t) {
                    case BEGIN_OBJECT:
                        reader.beginObject();
                        // A fresh ModelInfo is made at each opening brace, and the NAME branch
                        // writes into it, so names are only valid inside an object.
                        current = new ModelInfo();
                        break;
                    case END_OBJECT:
                        reader.endObject();
                        // The list is created on the first completed object, which is why an empty
                        // array gives null rather than an empty list.
                        if (list == null) list = new ArrayList(2);
                        list.add(current);
                        break;
                    case NAME:
                        String key = reader.nextName();
                        if ("key".equals(key)) {
                            current.name = reader.nextString();
                        } else if ("value".equals(key)) {
                            current.url = reader.nextString();
                        } else if ("code".equals(key)) {
                            current.md5 = reader.nextString();
                        } else if ("intentCode".equals(key)) {
                            current.path = reader.nextString();
                        } else if ("keys".equals(key)) {
                            // The nested "keys" array is read with the same object-by-object
                            // pattern; each inner object becomes a StringPair with name in first
                            // and regex in second.
                            ArrayList items = null;
                            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                reader.beginArray();
                                StringPair sp = null;
                                while (true) {
                                    JsonToken inner = reader.peek();
                                    if (inner == JsonToken.END_ARRAY) {
                                        break;
                                    }
                                    switch (inner) {
                                        case BEGIN_OBJECT:
                                            reader.beginObject();
                                            sp = new StringPair();
                                            break;
                                        case END_OBJECT:
                                            reader.endObject();
                                            if (items == null) items = new ArrayList(2);
                                            items.add(sp);
                                            break;
                                        case NAME:
                                            String k2 = reader.nextName();
                                            if ("name".equals(k2)) {
                                                sp.first = reader.nextString();
                                            } else if ("regex".equals(k2)) {
                                                sp.second = reader.nextString();
                                            } else {
                                                reader.skipValue();
                                            }
                                            break;
                                        default:
                                            reader.skipValue();
                                            break;
                                    }
                                }
                                // The inner loop breaks on END_ARRAY without consuming it, so the
                                // array is closed here.
                                reader.endArray();
                            }
                            // items stays null when "keys" is not an array or holds no objects,
                            // and in both cases any earlier items are overwritten.
                            current.items = items;
                        } else {
                            reader.skipValue();
                        }
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
        }
        return list;
    }

    /**
     * Reads an object whose values are strings into a map of CompiledDictionary, keyed by the JSON
     * name and built from that name and its value. Returns null for an empty object; a repeated
     * name replaces the earlier entry.
     */
    public static HashMap readDictionary(JsonReader reader) throws IOException {
        HashMap map = null;
        reader.beginObject();
        while (true) {
            JsonToken t = reader.peek();
            if (t == JsonToken.END_OBJECT) {
                break;
            } else if (t == JsonToken.NAME) {
                if (map == null) map = new HashMap();
                String key = reader.nextName();
                String val = reader.nextString();
                // The key is passed both as the map key and to the constructor, so each dictionary
                // knows its own name.
                map.put(key, new DictionaryBase.CompiledDictionary(key, val));
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return map;
    }

    /**
     * Reads the array of extraction rules. Each object becomes a Rule.MultiPatternRule chosen by
     * its "type" field, or type 0 when "type" comes after other keys or is absent. Keyword entries
     * from "kvPairList" also file replace and delete rules into ruleContainer. Returns null only
     * for an empty array.
     */
    public static ArrayList readExtractData(JsonReader reader, HashMap<String, TokenProcessor.Rule> ruleContainer) throws IOException {
        ArrayList result = null;
        Rule.MultiPatternRule current = null;
        reader.beginArray();
        while (true) {
            JsonToken t = reader.peek();
            if (t == JsonToken.END_ARRAY) {
                break;
            }
            switch (t) {
                case BEGIN_OBJECT:
                    reader.beginObject();
                    break;
                case END_OBJECT:
                    reader.endObject();
                    // The list is created at the first closing brace even when nothing is added,
                    // so an array of empty objects gives an empty list, not null.
                    if (result == null) result = new ArrayList(32);
                    // current is cleared after each add, so the next object starts a new rule.
                    if (current != null) {
                        result.add(current);
                        current = null;
                    }
                    break;
                case NAME:
                    String key = reader.nextName();
                    if ("type".equals(key)) {
                        // Reading "type" replaces current. Fields set before "type" in the same
                        // object are lost, so type must come first to take effect on them.
                        int type = reader.nextInt();
                        current = Rule.createRule(type);
                    } else {
                        // A key that arrives before any "type" gets a default rule of type 0, so
                        // the later setters always have an object to write into.
                        if (current == null) current = Rule.createRule(0);
                        if ("name".equals(key)) {
                            String name = reader.nextString();
                            // The literal name "DeFault" is read but not stored, which leaves the
                            // rule's name at whatever createRule gave it.
                            if (!"DeFault".equals(name)) current.name = name;
                        } else if ("regexIndex".equals(key)) {
                            current.description = reader.nextString();
                        } else if ("seq".equals(key)) {
                            current.order = reader.nextInt();
                        } else if ("weight".equals(key)) {
                            current.priority = reader.nextInt();
                        } else if ("repeat".equals(key)) {
                            boolean v = reader.nextBoolean();
                            if (current != null) current.keepEmpty = v;
                        } else if ("matchAll".equals(key)) {
                            if (current != null) current.repeatMatch = reader.nextBoolean();
                        } else if ("allRule".equals(key)) {
                            // readStringList returns null when the value is not an array; addRules
                            // then receives null.
                            current.addRules(readStringList(reader));
                        } else if ("kvPairList".equals(key)) {
                            // current is passed in so that isValueRepeat and isJudgeAll inside the
                            // pairs can set this rule's flags.
                            current.setEntries(readReplacers(reader, current, ruleContainer));
                        } else if ("allExtendRuleInfo".equals(key)) {
                            if (current != null) current.extraRules = readExtendRules(reader);
                        } else if ("allExtractRule".equals(key)) {
                            // Only an array value is read; anything else falls through to the
                            // outer default branch, which consumes it token by token.
                            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                reader.beginArray();
                                boolean obj = false;
                                while (true) {
                                    JsonToken it = reader.peek();
                                    if (it == JsonToken.END_ARRAY) {
                                        reader.endArray();
                                        break;
                                    }
                                    switch (it) {
                                        case BEGIN_OBJECT:
                                            // Only the first object in allExtractRule is opened
                                            // and merged into current; its fields overwrite the
                                            // same fields set at the outer level.
                                            if (!obj) {
                                                reader.beginObject();
                                                obj = true;
                                            } else {
                                                // A second or later object is skipped whole, so its
                                                // settings never reach the rule.
                                                reader.skipValue();
                                            }
                                            break;
                                        case END_OBJECT:
                                            reader.endObject();
                                            break;
                                        case NAME:
                                            String k3 = reader.nextName();
                                            if ("RuleName".equals(k3)) {
                                                current.name = reader.nextString();
                                            } else if ("SeatWeight".equals(k3)) {
                                                // SeatWeight arrives as a string; "5" sets priority
                                                // to 5, while a non-numeric value such as "x" leaves
                                                // priority as it was.
                                                try {
                                                    String ws = reader.nextString();
                                                    current.priority = Integer.parseInt(ws);
                                                } catch (NumberFormatException ignored) {
                                                }
                                            } else if ("allRule".equals(k3)) {
                                                current.addRules(readStringList(reader));
                                            } else if ("kvPairList".equals(k3)) {
                                                current.setEntries(readReplacers(reader, current, ruleContainer));
                                            } else if ("allExtendRuleInfo".equals(k3)) {
                                                if (current != null) current.extraRules = readExtendRules(reader);
                                            } else if ("isOpen".equals(k3)) {
                                                boolean isOpen = readBooleanLenient(reader);
                                                // isOpen has the opposite meaning of disabled, so
                                                // isOpen true calls setDisabled(false).
                                                current.setDisabled(!isOpen);
                                            } else {
                                                reader.skipValue();
                                            }
                                            break;
                                        default:
                                            reader.skipValue();
                                            break;
                                    }
                                }
                            }
                        } else if ("disabled".equals(key)) {
                            boolean v = readBooleanLenient(reader);
                            current.setDisabled(v);
                        } else if ("dict".equals(key)) {
                            // Only dictionary rules read "dict". For other kinds the value is left
                            // unread, and the outer default branch then consumes it as a stray
                            // token.
                            if (current instanceof Rule.DictionaryRule) {
                                Rule.DictionaryRule dictRule = (Rule.DictionaryRule) current;
                                dictRule.dictionary = reader.nextString();
                            }
                        } else if ("isOpen".equals(key)) {
                            // The same inversion as the nested isOpen, applied at the top level of
                            // the rule object.
                            boolean isOpen = readBooleanLenient(reader);
                            current.setDisabled(!isOpen);
                        } else {
                            reader.skipValue();
                        }
                    }
                    break;
                default:
                    // Consumes one token at a time, so a leftover array or object is walked
                    // through over several loop turns.
                    skipValue(reader, t, 0);
                    break;
            }
        }
        reader.endArray();
        return result;
    }

    /**
     * Reads a "kvPairList" array into a list of KeyWord objects. As each object closes, its
     * replace pairs and delete pattern are attached to the rule named by the keyword in
     * ruleContainer. Returns null when the value is not an array, leaving it unread, or when the
     * array holds no objects.
     */
    public static ArrayList readReplacers(JsonReader reader, Rule.MultiPatternRule targetRule, HashMap<String, TokenProcessor.Rule> ruleContainer) throws IOException {
        ArrayList result = null;
        if (reader.peek() != JsonToken.BEGIN_ARRAY) return null;
        KeyWord kw = null;
        String valueDeleteRule = null;
        ArrayList replacers = null;
        reader.beginArray();
        while (true) {
            JsonToken t = reader.peek();
            if (t == JsonToken.END_ARRAY) {
                break;
            }
            switch (t) {
                case BEGIN_OBJECT:
                    reader.beginObject();
                    // Per-object state is reset here, so a delete rule or replacer list never
                    // carries over to the next keyword.
                    kw = new KeyWord();
                    valueDeleteRule = null;
                    replacers = null;
                    break;
                case END_OBJECT:
                    reader.endObject();
                    if (result == null) result = new ArrayList(2);
                    // Every keyword is returned, whether or not it also creates a container rule.
                    result.add(kw);
                    // A container rule is only touched when there is a replacer list or a
                    // non-empty delete pattern to attach.
                    if (replacers != null || (valueDeleteRule != null && !valueDeleteRule.isEmpty())) {
                        // HashMap allows a null key, so a keyword with no "key" field files its
                        // rule under null.
                        TokenProcessor.Rule rule = ruleContainer.get(kw.getName());
                        if (rule == null) {
                            rule = new TokenProcessor.Rule();
                            ruleContainer.put(kw.getName(), rule);
                        }
                        // The replacer list replaces any earlier list on that rule; it is not
                        // merged with it.
                        if (replacers != null) rule.replaceRules = replacers;
                        if (valueDeleteRule != null && !valueDeleteRule.isEmpty()) {
                            if (!valueDeleteRule.isEmpty()) {
                                // Routing by anchor: "^abc" goes only to the prefix set and "abc$"
                                // only to suffixRegex, while an unanchored "abc" goes to both.
                                if (valueDeleteRule.charAt(0) == '^') {
                                    rule.addPrefix(valueDeleteRule);
                                } else if (valueDeleteRule.charAt(valueDeleteRule.length() - 1) == '$') {
                                    // suffixRegex is replaced unless the old value already
                                    // contains the new text as a substring. Old "x$|y$" with new
                                    // "y$" is kept, but new "z$" replaces it outright.
                                    String suffix = rule.suffixRegex;
                                    if (suffix == null) {
                                        rule.suffixRegex = valueDeleteRule;
                                    } else if (!suffix.contains(valueDeleteRule)) {
                                        rule.suffixRegex = valueDeleteRule;
                                    }
                                } else {
                                    rule.addPrefix(valueDeleteRule);
                                    String suffix = rule.suffixRegex;
                                    if (suffix == null) {
                                        rule.suffixRegex = valueDeleteRule;
                                    } else if (!suffix.contains(valueDeleteRule)) {
                                        rule.suffixRegex = valueDeleteRule;
                                    }
                                }
                            }
                        }
                    }
                    break;
                case NAME:
                    String name = reader.nextName();
                    if ("key".equals(name)) {
                        kw.setName(reader.nextString());
                    } else if ("value".equals(name)) {
                        kw.value = reader.nextString();
                        String value = kw.value;
                        // A value such as "index#12" also stores 12 in version; "index#" or
                        // "index#ab" fail to parse and leave version unchanged.
                        if (value.startsWith("index#")) {
                            try {
                                // substring(6) skips exactly the six characters of the "index#"
                                // prefix.
                                kw.version = Integer.parseInt(value.substring(6));
                            } catch (NumberFormatException ignored) {
                            }
                        }
                    } else if ("keyIndex".equals(name)) {
                        kw.type = reader.nextString();
                    } else if ("tag".equals(name)) {
                        kw.sortOrder = reader.nextInt();
                    } else if ("isStable".equals(name)) {
                        kw.setStable(readBooleanLenient(reader));
                    } else if ("isValueRepeat".equals(name)) {
                        // These flags belong to the enclosing extraction rule, so the last keyword
                        // that sets one decides it for the whole rule.
                        if (targetRule != null) targetRule.keepEmpty = readBooleanLenient(reader);
                    } else if ("isJudgeAll".equals(name)) {
                        if (targetRule != null) targetRule.repeatMatch = readBooleanLenient(reader);
                    } else if ("allStringReplacePair".equals(name)) {
                        // Read with the same pair reader as the post-processor "replacerList", so
                        // "regex"/"match" and "replacement"/"replace" are both accepted here.
                        replacers = readReplacerList(reader);
                    } else if ("valueDeleteRule".equals(name)) {
                        valueDeleteRule = reader.nextString();
                    } else {
                        reader.skipValue();
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endArray();
        return result;
    }

    /**
     * Same shape as readDictionary, but each value becomes an NlpDictionary built from the name
     * and its string. Returns null for an empty object.
     */
    public static HashMap readNlpExtractor(JsonReader reader) throws IOException {
        HashMap map = null;
        reader.beginObject();
        while (true) {
            JsonToken t = reader.peek();
            if (t == JsonToken.END_OBJECT) {
                break;
            } else if (t == JsonToken.NAME) {
                if (map == null) map = new HashMap();
                String key = reader.nextName();
                String val = reader.nextString();
                map.put(key, new DictionaryBase.NlpDictionary(key, val));
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return map;
    }

    /**
     * Reads an object of per-domain post-processing settings. Each domain name maps to its own
     * TokenProcessor.Rule built from the fields of its sub-object, and unknown fields are skipped.
     * Returns an empty map, never null, for an empty object.
     */
    public static LinkedHashMap readPostProcessors(JsonReader reader) throws IOException {
        // A LinkedHashMap keeps domains in the order they appear in the file; a repeated domain
        // name keeps its first position but takes the later rule.
        LinkedHashMap map = new LinkedHashMap();
        reader.beginObject();
        while (true) {
            JsonToken t = reader.peek();
            if (t == JsonToken.END_OBJECT) {
                break;
            } else if (t == JsonToken.NAME) {
                String domain = reader.nextName();
                // These rules are separate from the shared map that parseConfig fills from
                // blackWords and kvPairList.
                TokenProcessor.Rule rule = new TokenProcessor.Rule();
                // 开始解析每个域的子对象
                reader.beginObject();
                while (true) {
                    JsonToken inner = reader.peek();
                    if (inner == JsonToken.END_OBJECT) {
                        break;
                    } else if (inner == JsonToken.NAME) {
                        String field = reader.nextName();
                        switch (field) {
                            case "constraintKeyList":
                                // 解析约束键列表
                                ArrayList contexts = null;
                                if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                                    reader.beginArray();
                                    while (reader.hasNext()) {
                                        TokenProcessor.Condition2 cond = null;
                                        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                            reader.beginObject();
                                            // Defaults for fields the condition may leave out: the
                                            // space is a single blank, the distance is -1, and the
                                            // condition is not required.
                                            String cLeft = null, cRight = null, cKey = null, cDist = " ";
                                            int distVal = -1;
                                            boolean req = false;
                                            while (true) {
                                                JsonToken ct = reader.peek();
                                                if (ct == JsonToken.END_OBJECT) break;
                                                if (ct != JsonToken.NAME) continue;
                                                String cf = reader.nextName();
                                                switch (cf) {
                                                    case "lc":
                                                        cLeft = reader.nextString();
                                                        break;
                                                    case "rc":
                                                        cRight = reader.nextString();
                                                        break;
                                                    case "k":
                                                        cKey = reader.nextString();
                                                        break;
                                                    case "space":
                                                        cDist = reader.nextString();
                                                        break;
                                                    case "distance":
                                                        distVal = reader.nextInt();
                                                        break;
                                                    case "required":
                                                        // 读取布尔值
                                                        req = reader.nextBoolean();
                                                        break;
                                                    default:
                                                        reader.skipValue();
                                                        break;
                                                }
                                            }
                                            reader.endObject();
                                            // Only "k" is mandatory. An object without it is
                                            // consumed but yields no condition, while missing lc
                                            // or rc stay null.
                                            if (cKey != null) {
                                                cond = new TokenProcessor.Condition2(cKey, cLeft, cRight, cDist, distVal, req);
                                            }
                                        } else {
                                            // Array entries that are not objects are skipped one
                                            // value at a time.
                                            reader.skipValue();
                                        }
                                        if (cond != null) {
                                            if (contexts == null) contexts = new ArrayList(1);
                                            contexts.add(cond);
                                        }
                                    }
                                    reader.endArray();
                                } else {
                                    reader.skipValue();
                                }
                                // Assigned even when null, so a constraintKeyList with no usable
                                // entries clears the conditions.
                                rule.contextWords = contexts;
                                break;
                            case "blackWords":
                                // 读取并追加黑名单词
                                ArrayList black = readStringList(reader);
                                // Black words add to any list an earlier "blackWords" field in the
                                // same domain made, rather than replacing it.
                                if (rule.triggerWords == null) {
                                    rule.triggerWords = black;
                                } else {
                                    rule.triggerWords.addAll(black);
                                }
                                break;
                            case "dictCheck":
                                // 读取字典检查键
                                rule.dictionaryKey = reader.nextString();
                                break;
                            case "regexCheck":
                                // 读取正则检查
                                rule.excludePattern = reader.nextString();
                                break;
                            case "preComplement":
                                // 预补全替换
                                rule.prefix = readStringReplacePair(reader);
                                break;
                            case "postComplement":
                                // 后置补全替换
                                rule.suffix = readStringReplacePair(reader);
                                break;
                            case "tailDeleter":
                                // 尾部删除正则，写入 suffixRegex
                                String tailDeleteRegex = reader.nextString();
                                // Same containment rule as in readReplacers: existing "a$|b$"
                                // stays when "b$" comes in, and is replaced by "c$".
                                String existingSuffix = rule.suffixRegex;
                                if (existingSuffix == null) {
                                    rule.suffixRegex = tailDeleteRegex;
                                } else {
                                    if (!existingSuffix.contains(tailDeleteRegex)) {
                                        rule.suffixRegex = tailDeleteRegex;
                                    }
                                }
                                break;
                            case "combinedKeyList":
                                // 组合键列表
                                rule.excludeWords = readStringList(reader);
                                break;
                            case "separator":
                                // 分隔符原始模式
                                rule.rawPattern = reader.nextString();
                                break;
                            case "whiteWords":
                                // 白名单词列表
                                rule.exactWords = readStringList(reader);
                                break;
                            case "minLen":
                                // 读取最小长度
                                int minLen = reader.nextInt();
                                // Zero leaves minLength at its prior value, so a 0 in the file
                                // cannot be told apart from an absent field.
                                if (minLen == 0) {
                                    // 这里假设0为无效值
                                    break;
                                }
                                rule.minLength = minLen;
                                break;
                            case "maxLen":
                                // 读取最大长度
                                int maxLen = reader.nextInt();
                                if (maxLen == 0) {
                                    // 这里假设0为无效值
                                    break;
                                }
                                rule.maxLength = maxLen;
                                break;
                            case "combinedSeparator":
                                // 组合分隔符标签
                                rule.label = reader.nextString();
                                break;
                            case "needKey":
                                // 关键字标签
                                rule.tag = reader.nextString();
                                break;
                            case "newKeyName":
                                // 新键分组名（单值字段）
                                rule.group = reader.nextString();
                                break;
                            case "needCount":
                                int needCount = reader.nextInt();
                                if (needCount == 0) {
                                    break;
                                }
                                // needCount is stored in the rule's priority field; a zero keeps
                                // the prior value, as with the length limits.
                                rule.priority = needCount;
                                break;
                            case "replacerList":
                                // Overwrites any earlier replacer list in this domain, and is null
                                // when the value is not an array or has no usable pairs.
                                rule.replaceRules = readReplacerList(reader);
                                break;
                            case "headDeleter":
                                // 头部删除前缀
                                rule.addPrefix(reader.nextString());
                                break;
                            case "derivedKey":
                                // 派生键配置
                                TokenProcessor.DictReference deriveRule = null;
                                if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                                    reader.beginObject();
                                    String keyVal = null;
                                    String tblVal = null;
                                    while (true) {

                                        JsonToken dt = reader.peek();
                                        if (dt == JsonToken.END_OBJECT) break;
                                        if (dt != JsonToken.NAME) continue;
                                        String name = reader.nextName();
                                        if ("key".equals(name)) {
                                            keyVal = reader.nextString();
                                        } else if ("table".equals(name)) {
                                            tblVal = reader.nextString();
                                        } else {
                                            reader.skipValue();
                                        }
                                    }
                                    reader.endObject();
                                    // The reference is only built when both parts are present. The
                                    // table goes in first and the key in second, the reverse of
                                    // their order in the JSON.
                                    if (keyVal != null && tblVal != null) {
                                        deriveRule = new TokenProcessor.DictReference();
                                        deriveRule.first = tblVal;
                                        deriveRule.second = keyVal;
                                    }
                                }
                                // An incomplete or non-object derivedKey sets lookupRef to null,
                                // dropping any earlier value.
                                rule.lookupRef = deriveRule;
                                break;
                            default:
                                reader.skipValue();
                                break;
                        }
                    } else {
                        // 跳过未知 token，避免解析错位
                        reader.skipValue();
                    }
                }
                // 结束解析当前域的子对象
                reader.endObject();
                // 将解析好的规则放入 map
                // OK 这里返回的是一个LINKED的MAP
                map.put(domain, rule);
            } else {
                // 跳过非 NAME 的 token，保持健壮性
                reader.skipValue();
            }
        }
        // 结束解析顶层对象
        reader.endObject();
        return map;
    }

    /**
     * Reads an array of replace-pair objects and keeps only the complete ones. Returns null when
     * the value is not an array (leaving it unread) or when no pair is complete.
     */
    public static ArrayList readReplacerList(JsonReader reader) throws IOException {
        ArrayList result = null;
        if (reader.peek() != JsonToken.BEGIN_ARRAY) return null;
        reader.beginArray();
        while (reader.hasNext()) {
            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                reader.skipValue();
                continue;
            }
            // The peek above guarantees an object here, so a null result can only mean a pair that
            // lacked its regex or its replacement.
            StringReplacePair rp = readStringReplacePair(reader);
            if (rp != null) {
                if (result == null) result = new ArrayList(1);
                result.add(rp);
            }
        }
        reader.endArray();
        return result;
    }

    /**
     * Reads one object into a StringReplacePair, accepting "regex" or "match" for the pattern and
     * "replacement" or "replace" for the text; if a name repeats, the last value wins.
     */
    public static StringReplacePair readStringReplacePair(JsonReader reader) throws IOException {
        // A non-object value is not consumed here, so the caller's loop has to skip it afterwards.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) return null;
        reader.beginObject();
        String regex = null;
        String replacement = null;
        while (true) {
            JsonToken t = reader.peek();
            if (t == JsonToken.END_OBJECT) {
                break;
            } else if (t == JsonToken.NAME) {
                String name = reader.nextName();
                if ("regex".equals(name) || "match".equals(name)) {
                    regex = reader.nextString();
                } else if ("replacement".equals(name) || "replace".equals(name)) {
                    replacement = reader.nextString();
                } else {
                    reader.skipValue();
                }
            }
        }
        reader.endObject();
        if (regex == null || replacement == null) return null; // 缺一个，是脏数据，抛掉
        return new StringReplacePair(regex, replacement);
    }

    /**
     * Reads an array of scalars as strings. Numbers come back as their text, while a null, boolean
     * or nested value makes nextString throw IllegalStateException.
     */
    public static ArrayList readStringList(JsonReader reader) throws IOException {
        // For a non-array value nothing is consumed and null is returned; callers such as
        // readTable then skip the value themselves.
        if (reader.peek() != JsonToken.BEGIN_ARRAY) return null;
        ArrayList list = new ArrayList(16);
        reader.beginArray();
        while (reader.hasNext()) list.add(reader.nextString());
        reader.endArray();
        return list;
    }

    /**
     * Reads an object whose values are string arrays into a map of SortedListDictionary, keyed by
     * the JSON name. Returns null for an empty object.
     */
    public static HashMap readTable(JsonReader reader) throws IOException {
        HashMap map = null;
        reader.beginObject();
        while (true) {
            JsonToken t = reader.peek();
            if (t == JsonToken.END_OBJECT) {
                break;
            } else if (t == JsonToken.NAME) {
                if (map == null) map = new HashMap();
                String key = reader.nextName();
                // The list is null when the value is not an array, and the dictionary is still
                // created with that null list.
                ArrayList list = readStringList(reader);
                map.put(key, new DictionaryBase.SortedListDictionary(key, list));
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return map;
    }

    /**
     * Reads "allExtendRuleInfo" into ExtendRule objects, one for each time fileName, path and
     * ruleName have all been seen. Nested objects are tracked by a depth counter so their contents
     * can be walked through. Returns null for an empty array.
     */
    public static ArrayList readExtendRules(JsonReader reader) throws IOException {
        ArrayList result = null;
        String fileName = null;
        reader.beginArray();
        nextRule:
        while (true) {
            String path = null;
            String ruleName = null;
            while (reader.hasNext()) {
                if (result == null) result = new ArrayList();
                // Every array element must be an object, because beginObject throws
                // IllegalStateException for any other value.
                reader.beginObject(); // start key/value for one object
                // 对象嵌套深度，回到 0 表示当前对象已读完
                int finishedCount = 1;
                // The loop ends when the depth returns to zero, which is the closing brace of this
                // element.
                while (finishedCount > 0) {
                    JsonToken t2 = reader.peek();
                    switch (t2) {
                        case NAME:
                            // Values of unrecognised keys are not read here; the next turn reaches
                            // the default branch, which consumes them one token at a time.
                            String k = reader.nextName();
                            if ("fileName".equals(k)) {
                                fileName = reader.nextString();
                            } else if ("path".equals(k)) {
                                path = reader.nextString();
                            } else if ("ruleName".equals(k)) {
                                ruleName = reader.nextString();
                            }
                            break;
                        case BEGIN_OBJECT:
                            finishedCount += 1;
                            reader.beginObject();
                            break;
                        case END_OBJECT:
                            finishedCount -= 1;
                            reader.endObject();
                            break;
                        default:
                            // The helper also adjusts the depth for braces met inside skipped
                            // values, so a nested object in an ignored field does not end the
                            // element early.
                            finishedCount = skipValue(reader, t2, finishedCount);
                            break;
                    }
                }
                // Values carry over between elements until all three are known, so the three
                // fields may be spread over consecutive objects.
                if (fileName != null && path != null && ruleName != null) {
                    ExtendRule er = new ExtendRule();
                    er.fileName = fileName;
                    er.path = path;
                    er.ruleName = ruleName;
                    result.add(er);
                    // Only fileName is cleared here; path and ruleName go back to null when the
                    // outer loop starts its next turn.
                    fileName = null;
                    continue nextRule;
                }
            }
            reader.endArray();
            return result;
        }
    }

    /**
     * Builds a TokenProcessor from a JSON reader. Returns null when the document does not start
     * with an object, and may return a partly filled processor after an IOException. The
     * JsonReader, and with it the given Reader, is closed in every case.
     */
    public static TokenProcessor parseConfig(Reader fr) {
        JsonReader jr = null;
        TokenProcessor data = null;
        // The shared rule map is filled by both readExtractData and readBlackWords, so either
        // section may appear first in the file.
        HashMap<String, TokenProcessor.Rule> rules = new HashMap<>();
        try {
            jr = new JsonReader(fr);
            if (jr.peek() == JsonToken.BEGIN_OBJECT) {
                jr.beginObject();
                data = new TokenProcessor();
                while (true) {
                    JsonToken t = jr.peek();
                    if (t == JsonToken.END_OBJECT) break;
                    else if (t == JsonToken.NAME) {
                        String fieldName = jr.nextName();
                        if ("allExtractData".equals(fieldName)) {
                            // rules is passed in so that keyword-level replace and delete rules
                            // end up in the same map as the black words.
                            data.setAllExtractData(readExtractData(jr, rules));
                        } else if ("subTitleKeys".equals(fieldName)) {
                            data.stopWords = readStringList(jr);
                        } else if ("sequenceKeys".equals(fieldName)) {
                            data.orderedKeys = readStringList(jr);
                        } else if ("primaryKeys".equals(fieldName)) {
                            data.replacements = readStringList(jr);
                        } else if ("slightKeys".equals(fieldName) || "invalidKeys".equals(fieldName)) {
                            data.suffixes = readStringList(jr);
                        } else if ("postProcessors".equals(fieldName)) {
                            // A later "postProcessors" key calls this setter again, and the shared
                            // rules map is also handed to it once the object closes.
                            data.setPostProcessors(readPostProcessors(jr));
                        } else if ("blackWords".equals(fieldName)) {
                            readBlackWords(jr, rules);
                        } else if ("dictionary".equals(fieldName)) {
                            data.setDictionary(readDictionary(jr));
                        } else if ("nlp_extractor".equals(fieldName)) {
                            data.setNlpExtractor(readNlpExtractor(jr));
                        } else if ("table".equals(fieldName)) {
                            data.setTable(readTable(jr));
                        } else if ("siblings".equals(fieldName)) {
                            data.pending = (readStringList(jr));
                        } else if ("minKeySize".equals(fieldName)) {
                            data.minWordLen = (jr.nextInt());
                        } else if ("maxKeySize".equals(fieldName)) {
                            data.maxWordLen = (jr.nextInt());
                        } else {
                            jr.skipValue();
                        }
                    } else {
                        jr.skipValue();
                    }
                }
                jr.endObject();
                // Called only after the whole object is read, so the map already holds every entry
                // from blackWords and kvPairList in any key order.
                data.setPostProcessors(rules);
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return data;
        } finally {
            try {
                if (jr != null) {
                    // Closing the JsonReader also closes the Reader passed in, so the caller must
                    // not use it afterwards.
                    jr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads a boolean that may also be written as a string: true and "TRUE" give true, while
     * "yes", "1" and 1 all give false.
     */
    public static boolean readBooleanLenient(JsonReader reader) throws IOException {
        boolean val = false;
        try {
            // nextBoolean throws IllegalStateException without consuming when the next token is
            // not a boolean, so the string attempt below reads that same value.
            val = reader.nextBoolean();
        } catch (IllegalStateException e) {
            try {
                String s = reader.nextString();
                val = "true".equalsIgnoreCase(s);
            } catch (IllegalStateException e2) {
                // For a token that neither read accepts, such as null, the result is false.
                val = false;
            }
        }
        return val;
    }

    /**
     * Binds a whole UTF-8 JSON file to the requested type with the shared Gson instance. Any
     * failure is printed and gives null, and the path is also printed when the file opened but
     * could not be bound.
     */
    public static <T> T readJsonFile(File jsonFile, Type t) {
        long time = System.currentTimeMillis();
        FileInputStream is = null;
        InputStreamReader ir = null;
        JsonReader jr = null;
        Object value = null;
        try {
            try {
                is = new FileInputStream(jsonFile);
                // The charset is given explicitly so the file is decoded as UTF-8 whatever the
                // platform default is.
                ir = new InputStreamReader(is, "UTF-8");
                jr = new JsonReader(ir);
                // TypeToken.get(t) carries generic types such as List<X> through to Gson, which a
                // plain Class could not describe.
                value = GSON.fromJson(jr, TypeToken.get(t));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                value = null;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                value = null;
            } catch (Exception e) {
                e.printStackTrace();
                System.err.println(jsonFile.getAbsolutePath());
                value = null;
            }
            // The unchecked cast means a type mismatch only shows up at the caller, as a
            // ClassCastException when the value is used.
            return (T) value;
        } finally {
            try {
                // Closing the JsonReader closes the InputStreamReader and the file stream beneath
                // it. The stream is closed directly only when the JsonReader was never built.
                if (jr != null) {
                    jr.close();
                } else if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Consumes exactly one token of any kind and returns the nesting count adjusted for it: plus
     * one for an opening brace and minus one for a closing brace. Array brackets are consumed but
     * leave the count unchanged.
     */
    public static int skipValue(JsonReader jr, JsonToken t2, int finishedCount) throws IOException {
        // 读掉当前 token，遇到对象开闭时调整嵌套计数
        switch (t2) {
            case BEGIN_ARRAY:
                jr.beginArray();
                break;
            case END_ARRAY:
                jr.endArray();
                break;
            case BEGIN_OBJECT:
                finishedCount += 1;
                jr.beginObject();
                break;
            case END_OBJECT:
                finishedCount -= 1;
                jr.endObject();
                break;
            case NAME:
                jr.nextName();
                break;
            case STRING:
                jr.nextString();
                break;
            case NUMBER:
                // Numbers are read with nextString so that no value can fail on being too large
                // for int or long.
                jr.nextString();
                break;
            case BOOLEAN:
                jr.nextBoolean();
                break;
            case NULL:
                jr.nextNull();
                break;
            // END_DOCUMENT consumes nothing, so a caller looping on this helper at end of input
            // gets the same token again.
            case END_DOCUMENT:
                break;
        }
        return finishedCount;
    }
}
