/*
 * Builds classifier resources from a memory-mapped content file. initFileParser must run first: it
 * turns the pending build request into an AddressClassifier held in classifierLoader and records
 * the file version. buildRecognizerTree then reads root ids and names through that loader and
 * expands each root depth-first into a tree of RecognizerNode children sorted by order.
 * buildRecognizerResource and buildExtractorList fill in a single node with rough judge rules,
 * white/black entries and a parsed TokenProcessor, whose multi-pattern rules initRootExtractorList
 * then registers. Most failures are logged and become an empty tree, a null result or a skipped
 * step.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.RandomAccessFile;
import java.io.StringReader;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public final class MarmotResourceBuilder extends BaseResourceBuilder {
    /**
     * Set by initFileParser. It stays null until then, and also when the request was disabled or
     * had no store, which is why the build methods check it before reading.
     */
    public AddressClassifier classifierLoader;
    public ClassifierConfig classifierConfig;
    public NoiseFilter noiseFilter;

    /**
     * Read once by initFileParser, which then clears it, so a second call returns at once.
     */
    public BuildRequest buildTask;
    /**
     * Holds the store's file version, or -1 when the request was disabled or had no store; a
     * complete tree build uses it as the tree's name.
     */
    public long version;
    /**
     * Sorts nodes ascending by order, for both the roots and each child list in the tree build.
     */
    public final RecognizerOrderComparator comparator = new RecognizerOrderComparator();
    public Callback callback;

    /**
     * Logs the build failures the marmot steps report.
     */
    public static final class Callback implements ResultCallback3 {
        @Override
        public void onResult(int code, String result) {
            IntentHelper.logBls("marmot build error code:" + code + " " + result);
        }
    }

    // Splits a tab separated "code<TAB>order" entry into the node
    public static void parseNameAndOrder(RecognizerNode node, String entry) {
        // Character 9 is a tab. For example, "0A01\t3" gives code "0A01" and order 3.
        // Without a tab the whole string becomes the code and order is left unchanged.
        int tabIndex = entry.indexOf(9);
        if (tabIndex < 0) {
            node.code = entry;
            return;
        }
        node.code = entry.substring(0, tabIndex);
        // A non-numeric suffix such as "0A01\tx" still sets the code to "0A01" but keeps the
        // node's previous order, because the parse failure is swallowed.
        try {
            node.order = Integer.parseInt(entry.substring(tabIndex + 1));
        } catch (NumberFormatException ignored) {
        }
    }

    // Loads the rough judge rules and the white/black/normalize entries of a single node
    @Override
    public final void buildRecognizerResource(RecognizerNode compositeClassifierInfo) {
        if (compositeClassifierInfo == null) {
            return;
        }
        AddressClassifier content2 = this.classifierLoader;
        if (content2 == null) {
            IntentHelper.logBls("buildRecognizerResource obtain MarmotFileContentParser failed");
            return;
        }
        try {
            int id = compositeClassifierInfo.getId();
            RoughJudgeCallback roughJudgeCallback = new RoughJudgeCallback(compositeClassifierInfo);
            // Rough judge rules are parsed only when the loader has a tokenizer and reportFailure
            // does not return true for this id.
            if (!(content2.tokenizer == null || content2.reportFailure(id, roughJudgeCallback))) {
                try {
                    ClassifierParser.parseClassifier(content2.session, id, content2.trie, roughJudgeCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure is reported to the callback with code 2, and the callback
                    // logs the node name and id.
                    roughJudgeCallback.onResult(2, e.getMessage());
                    e.getMessage();
                }
            }
            // The white/black pass runs even if the rough judge pass was skipped or failed; it
            // depends on the loader's matcher rather than its tokenizer.
            AddressClassifier content3 = this.classifierLoader;
            int id2 = compositeClassifierInfo.getId();
            WhiteBlackCallback whiteBlackCallback = new WhiteBlackCallback(compositeClassifierInfo);
            if (!(content3.matcher == null || content3.reportFailure(id2, whiteBlackCallback))) {
                try {
                    RuleParser.parseRules(content3.session, id2, content3.trie, whiteBlackCallback);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    whiteBlackCallback.onResult(2, e2.getMessage());
                    e2.getMessage();
                }
            }

        } catch (Exception e) {
            IntentHelper.logBls("buildRecognizerResource exception: " + e.getMessage());
        }
    }

    @Override
    public final NoiseFilter getNoiseFilter() {
        return this.noiseFilter;
    }

    @Override
    public final ClassifierConfig getClassifierConfig() {
        return this.classifierConfig;
    }

    // build recognizer tree
    @Override
    public final RecognitionTree buildRecognizerTree() {

        // The tree ends up named "Marmot" with no recognizers, so every early return below hands
        // back this empty tree.
        RecognitionTree mapping = new RecognitionTree(0);
        mapping.name = "default";
        mapping.recognizers = Collections.EMPTY_LIST;
        mapping.name = "Marmot";
        AddressClassifier parser = this.classifierLoader;
        if (parser == null) {
            IntentHelper.logBls("get marmot file content parser is null,please check code.");
            return mapping;
        }

        try {
            ClassifierParser classifierParser = parser.tokenizer;
            // Root ids come from the session's extra field, and only when a tokenizer exists; a
            // null or empty list ends the build.
            List<Integer> rootIds = classifierParser == null ? null : (ArrayList<Integer>) parser.session.extra;
            if (rootIds == null || rootIds.isEmpty()) {
                IntentHelper.logBls("marmot get root classifier id list is null or empty");
                return mapping;
            }

            // get names
            List<String> names = null;
            AddressClassifier parser2 = this.classifierLoader;
            if (parser2.tokenizer != null) {
                try {
                    // Names are read as one list indexed by classifier id and shared by roots and
                    // children below.
                    names = ClassifierParser.readClassifierNames(parser2.session, parser2.trie);
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }
            }
            if (names == null || names.isEmpty()) {
                IntentHelper.logBls("marmot get nameList is null");
                return mapping;
            }


            // From here the tree is renamed "default". If an exception cuts the build short, the
            // tree keeps that name and whatever roots were already added; only a complete build
            // replaces the name with the version.
            mapping.name = "default";
            mapping.recognizers = new ArrayList<>(rootIds.size());
            for (Integer rootId : rootIds) {
                String category = this.classifierLoader.getCategory(rootId);
                // The id indexes the name list directly, so an id past its end throws and is
                // caught below. For example, with three names, root id 5 throws and the build
                // stops.
                String name = names.get(rootId);
                // Roots are kept only if they have a non-null, non-empty name and a non-empty
                // category.
                if (name != null && !category.isEmpty() && !name.isEmpty()) {
                    RecognizerNode child = new RecognizerNode();
                    child.setId(rootId);
                    parseNameAndOrder(child, category);
                    child.name = name;
                    mapping.recognizers.add(child);
                }
            }

            Collections.sort(mapping.recognizers, this.comparator);
            // Each sorted root is expanded depth-first with an explicit stack before the next root
            // is started, so its whole subtree is built first.
            Stack<RecognizerNode> stack = new Stack<>();
            for (RecognizerNode cc : mapping.recognizers) {
                stack.push(cc);
                while (!stack.isEmpty()) {
                    RecognizerNode pop = stack.pop();
                    List<Integer> collectOffsets = this.classifierLoader.collectOffsets(pop.getId());
                    if (collectOffsets == null || collectOffsets.isEmpty()) {
                        // Only a node with a negative id and no children is logged; a leaf with a
                        // non-negative id is normal.
                        if (pop.getId() < 0) {
                            IntentHelper.logBls("marmot get childId list is null/empty from rootId:" + pop.getId());
                        }
                    } else {
                        ArrayList<RecognizerNode> children = new ArrayList<>(collectOffsets.size());

                        // Children are not filtered: unlike roots, a child is added even when its
                        // name or category is empty.
                        for (Integer w : collectOffsets) {
                            String category = this.classifierLoader.getCategory(w);
                            String name = names.get(w);
                            RecognizerNode child = new RecognizerNode();
                            child.setId(w);
                            parseNameAndOrder(child, category);
                            child.name = name;
                            children.add(child);
                        }

                        Collections.sort(children, this.comparator);
                        pop.children = children;

                        // Children are pushed in reverse so the lowest-order child is popped and
                        // expanded first. For example, orders 1, 2, 3 are pushed as 3, 2, 1, so
                        // order 1 comes off the stack next.
                        int size = children.size() - 1;
                        while (size >= 0) {
                            stack.push(children.get(size));
                            size--;
                        }
                    }
                }
            }
            mapping.name = String.valueOf(this.version);
        } catch (Exception e) {
            IntentHelper.logBls("buildRecognizerTree exception: " + e.getMessage());
        }
        return mapping;
    }

    // build extractor list
    @Override
    public final TokenProcessor buildExtractorList(RecognizerNode compositeClassifierInfo) {
        AddressClassifier parser = this.classifierLoader;
        if (parser == null) {
            IntentHelper.logBls("buildExtractorList obtain MarmotFileContentParser failed");
            return null;
        }
        try {
            int id = compositeClassifierInfo.getId();

            // str starts empty, so a missing tokenizer or a failed read makes the method return
            // null without parsing.
            String str = "";
            if (parser.tokenizer != null) {
                ResourceStore session = parser.session;
                ContentFile trie = parser.trie;
                try {
                    ((RecordLayout) session.secondary).strings.getClass();
                    // The node's extractor configuration text is read from the record strings at
                    // the node's id.
                    str = RecordLayout.recordStrings.readStringAt(trie, id);
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }
            }

            if (str.isEmpty()) {
                return null;
            }

            // parse config
            Gson gson = RuleLoader.GSON;
            TokenProcessor tokenProcessor =
                    str.isEmpty() ? null : RuleLoader.parseConfig(new StringReader(str));

            // init root extractor list
            initRootExtractorList(tokenProcessor, compositeClassifierInfo);


            // The processor is returned even if registering its root extractors failed, because
            // initRootExtractorList logs its own errors.
            return tokenProcessor;
        } catch (Exception e) {
            IntentHelper.logBls("buildExtractorList exception: " + e.getMessage());
            return null;
        }
    }

    // Creates the file content parser from the pending build request
    @Override
    public final void initFileParser() {
        BuildRequest buildRequest = this.buildTask;
        if (buildRequest == null) {
            return;
        }
        // The version and the loader are built only when the request is enabled and has a store.
        // Otherwise the version becomes -1 and the loader becomes null.
        boolean enabled = buildRequest.enabled;
        ResourceStore store;
        long fileVersion;
        if (enabled && (store = (ResourceStore) buildRequest.store) != null) {
            fileVersion = ((ClassifierInfo) store.primary).version;
        } else {
            fileVersion = -1L;
        }
        this.version = fileVersion;

        ContentFile content2 = (ContentFile) buildRequest.contentFile;

        AddressClassifier content;
        if (enabled && buildRequest.store != null) {
            ResourceStore currencyResourceStore = new ResourceStore(1);
            try {
                // A failure to parse the header is only logged, and the build goes on with
                // whatever the session holds.
                currencyResourceStore.parseFileHeader(content2);
            } catch (Exception e) {
                SmsUtils.ignoreMessage("createFileContentParser-异常信息" + e);
                e.getMessage();
                e.printStackTrace();
            }
            ContentFile content4;
            // A mapped copy is made only for a valid file with a non-empty path and a positive
            // size; otherwise the loader gets a null trie.
            if (content2.valid && content2.path.length() > 0 && content2.size > 0L) {
                ContentFile content5 = new ContentFile();
                content5.flags = content2.flags;
                content5.type = content2.type;
                content5.valid = content2.valid;
                // The records' numbers are read from data, so the copy shares the bytes read
                // with the file.
                content5.data = content2.data;
                RandomAccessFile randomAccessFile = null;
                try {
                    randomAccessFile = new RandomAccessFile(content2.path, "r");
                    // The whole file is mapped read-only. A mapping from FileChannel.map stays
                    // usable after the file is closed in the finally block. If the map call fails,
                    // buffer is left unset but the copy is still used.
                    content5.buffer = randomAccessFile.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, content2.size);
                } catch (Exception e3) {
                    SmsUtils.ignoreMessage("MarmotParser-copyFileDataContent " + e3);
                } finally {
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (Exception e4) {
                            SmsUtils.ignoreMessage("MarmotParser-copyFileDataContent " + e4);
                        }
                    }
                }
                content4 = content5;
            } else {
                SmsUtils.ignoreMessage("MarmotParser-尚未进行初始化");
                content4 = null;
            }
            // The loader ties a new tokenizer, matcher and record strings to the copied file and
            // to the session whose header was just parsed.
            AddressClassifier content3 = new AddressClassifier();
            content3.tokenizer = new ClassifierParser();
            content3.matcher = new RuleParser();
            content3.context = new RecordStrings();
            ParserContext parserContext = new ParserContext();
            parserContext.state = null;
            content3.tagger = parserContext;
            content3.trie = content4;
            content3.session = currencyResourceStore;
            content = content3;
        } else {
            SmsUtils.ignoreMessage("createFileContentParser-初始化完成或者tedMarmotFile为null");
            content = null;
        }
        this.classifierLoader = content;
        // Clearing the request makes it single-use, even though the loader may be null.
        this.buildTask = null;


        // init extractor loader
        if (content == null) {
            IntentHelper.logBls("MarmotResourceBuilder init, obtain MarmotFileContentParser failed");
            return;
        }
        try {
            // This callback ignores every result that record strings initialization reports.
            ResultCallback3 tokenProcessorCallback = new ResultCallback3() {
                @Override
                public void onResult(int code, String message) {
                    // nothing to log
                }
            };
            // Record strings are set up only when a matcher exists. Failures are printed and
            // swallowed, so initialization still finishes.
            if (content.matcher != null) {
                try {
                    content.context.getClass();
                    RecordStrings.initialize(content.session, content.trie, tokenProcessorCallback);
                } catch (Exception e9) {
                    e9.printStackTrace();
                    e9.getMessage();
                }
            }
        } catch (Exception ignored) {
        }
    }

    // init root extractor list
    public final void initRootExtractorList(TokenProcessor processor, RecognizerNode parentRecognizer2) {
        // A null processor, or a missing loader, returns before the try block and so does not mark
        // the processor ready.
        if (processor == null) {
            return;
        }
        // A ready processor has already been through here, so its rules are not registered twice.
        if (processor.ready) {
            return;
        }
        if (this.classifierLoader == null) {
            IntentHelper.logBls("initRootExtractorList obtain MarmotFileContentParser failed");
            return;
        }
        try {
            List<Rule> extractDataList = processor.getAllExtractData();
            if (extractDataList == null || extractDataList.isEmpty()) {
                return;
            }
            int id = parentRecognizer2.getId();
            System.currentTimeMillis();
            Iterator<Rule> it = extractDataList.iterator();
            while (it.hasNext()) {
                Rule next = it.next();
                next.getClass();
                // Every rule gets the node as its context, but only multi-pattern rules are passed
                // to the loader for classification under the node's id; errors are logged with the
                // rule's name.
                next.context = parentRecognizer2;
                if (next instanceof Rule.MultiPatternRule) {
                    this.classifierLoader.classify(id, next.name, new ExtractorErrorCallback(next));
                }
            }
        } catch (Exception e) {
            IntentHelper.logBls("initRootExtractorList exception: " + e.getMessage());
        } finally {
            // This runs even after an empty rule list or an exception, so a processor that reaches
            // the try block is never processed again.
            processor.markReady();
        }
    }


    public MarmotResourceBuilder(String str, int i) {
        super(str, i);
    }
}
