package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One node of the recognizer tree: a message category at the top level, a message kind below it.
 * A node is chosen by its rough-judge rules (ruleMatcher) unless its black list excludes the text
 * or its white list takes it directly; its extract config (tokenProcessor) then turns the text
 * into key/value segments. The builder fills the rule parts in init().
 */
public final class RecognizerNode {
    @SerializedName("name")
    public String name;
    /** The node code reported as result type, e.g. a code of 8 characters or "QUICK_RELY". */
    @SerializedName("code")
    public String code;
    @SerializedName("order")
    public int order;
    @SerializedName("id")
    public int id = -1;
    @SerializedName("enabled")
    public boolean enabled = true;
    /** Children are tried again after a match, to find more than one kind in a message. */
    @SerializedName("multiMatch")
    public boolean multiMatch;
    /** After the first pass only the last child runs, on the whole normalized text. */
    @SerializedName("fullText")
    public boolean fullText;
    /** Strict extraction: a single entry with two groups names its value by group 1. */
    @SerializedName("strict")
    public boolean strict;
    @SerializedName("children")
    public ArrayList<RecognizerNode> children = new ArrayList<>();

    public transient RecognizerNode parent;
    /** Position of this node among its siblings. */
    public transient int index;
    public transient File extractFile;
    public transient TokenProcessor tokenProcessor;
    public transient BaseResourceBuilder ruleSetBuilder;
    /** Removes noise from the text before matching (DeNoise). */
    public transient NoiseFilter preprocessor;
    /** Rewrites the text into its normalized form (Normalize). */
    public transient ClassifierConfig classifierConfig;
    public transient RuleFilter ruleFilter;
    public transient RuleMatcher ruleMatcher;
    public transient RuleMatcher whiteListRules;
    public transient RuleMatcher blackListRules;
    public final transient AtomicInteger useCount = new AtomicInteger();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * The category a node belongs to is the name of its top-level ancestor.
     */
    public String getCategory() {
        RecognizerNode root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        return root.name;
    }

    public boolean isMultiMatch() {
        return multiMatch;
    }

    public boolean usesFullText() {
        return fullText;
    }

    public boolean isStrict() {
        return strict;
    }

    /**
     * Loads this node's rules through the builder, then its children's, depth first. Parents come
     * first because a node's post-processors extend its parent's.
     */
    public void init(RecognizerNode parent, int index, BaseResourceBuilder builder, PhoneRecognizer engine) {
        this.parent = parent;
        this.index = index;
        this.ruleSetBuilder = builder;
        builder.buildRecognizerResource(this);
        if (tokenProcessor == null) {
            tokenProcessor = builder.buildExtractorList(this);
        }
        TokenProcessor processor = tokenProcessor;
        if (processor != null) {
            processor.owner = this;
            processor.processorIndex = processor.collectPostProcessors();
            processor.applyLookups(engine);
        }
        ruleFilter = RuleFilter.forKind(this);
        ArrayList<RecognizerNode> nodes = children;
        if (nodes != null) {
            for (int i = 0; i < nodes.size(); i++) {
                nodes.get(i).init(this, i, builder, engine);
            }
        }
    }

    /**
     * The text after this node's noise removal and normalization.
     */
    public String prepareText(String text) {
        String out = text == null ? "" : text;
        if (preprocessor != null) {
            out = preprocessor.process(out);
        }
        if (classifierConfig != null) {
            out = classifierConfig.normalize(out);
        }
        return out;
    }

    /**
     * Black-listed texts never match this node.
     */
    public boolean isExcluded(RecognizeContext ctx, String text) {
        RuleMatcher black = blackListRules;
        return black != null && black.matches(preprocessor == null ? text : preprocessor.process(text));
    }

    /**
     * A white-listed text matches at once; otherwise a rough-judge rule must be found in it. The
     * node's filter may still refuse the message. On a match the context gets the filtered text
     * and this node's index.
     */
    public boolean matches(RecognizeContext ctx, String text) {
        if (!enabled || text == null || isExcluded(ctx, text)) {
            return false;
        }
        String prepared = prepareText(text);
        boolean matched = whiteListRules != null && whiteListRules.matches(prepared);
        if (!matched) {
            matched = ruleMatcher != null && ruleMatcher.matches(prepared);
        }
        matched = matched && (ruleFilter == null || ruleFilter.shouldProcess(name, ctx.sender, prepared));
        if (matched) {
            ctx.filteredText = ruleFilter != null ? ruleFilter.process(prepared) : prepared;
            ctx.matchIndex = index;
        }
        return matched;
    }

    /**
     * Hands this node's extract rules and processor to the context. Without append the rules of
     * earlier nodes are dropped; extra rules, when given, run after this node's.
     */
    public void prepare(RecognizeContext ctx, List<Rule> extra, boolean append) {
        if (!append) {
            ctx.rules.clear();
        }
        TokenProcessor processor = tokenProcessor;
        if (processor != null) {
            ctx.ruleBase = processor;
            List<Rule> own = processor.getAllExtractData();
            if (own != null) {
                ctx.rules.addAll(own);
            }
        }
        if (extra != null) {
            ctx.rules.addAll(extra);
        }
        ctx.ruleCount.set(ctx.rules.size());
        ctx.originalText = ctx.currentText();
    }

    /**
     * Marks the node in use, so its dictionaries are not unloaded under a running recognition.
     */
    public void acquire(boolean withParents) {
        for (RecognizerNode node = this; node != null; node = withParents ? node.parent : null) {
            node.useCount.incrementAndGet();
        }
    }

    public void release(boolean withParents) {
        for (RecognizerNode node = this; node != null; node = withParents ? node.parent : null) {
            node.useCount.decrementAndGet();
        }
    }

    public boolean isInUse() {
        return useCount.get() > 0;
    }

    /**
     * Looks the dictionary up in this node's extract config, then in its ancestors'.
     */
    public DictionaryBase findDictionary(String dictName) {
        for (RecognizerNode node = this; node != null; node = node.parent) {
            TokenProcessor processor = node.tokenProcessor;
            if (processor != null) {
                DictionaryBase found = processor.findDictionary(dictName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Unloads the dictionaries of this node and its children.
     */
    public void releaseResources() {
        if (tokenProcessor != null) {
            tokenProcessor.releaseDictionaries();
        }
        if (children != null) {
            for (RecognizerNode child : children) {
                child.releaseResources();
            }
        }
    }

    @Override
    public String toString() {
        return name + "(" + code + ")";
    }
}
