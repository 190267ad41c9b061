/*
 * Holds named dictionaries that are loaded in the background and then asked for the best match for
 * a token's text. A DictLoadTask runs loadFromPath under the dictionary's lock, stores the outcome
 * in result, sets ready and wakes every thread waiting on loadedCondition. awaitLookup and
 * DictType.matches block on that condition until ready is set. unloadIfReady undoes this by
 * calling load and clearing ready, so a later task loads again. DictType is the per-type filter
 * that checks a token against the dictionary a RecognizerNode returns for that type, and the
 * static map holds one DictType per type name.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Base dictionary with async lazy-loading, lookup, and type dispatch.
 * Subclasses implement the actual data format (compiled trie, sorted list, NLP index).
 */

public abstract class DictionaryBase {


    public final String name;
    public final String displayName;
    /**
     * Guards ready, result and the loaded data; match runs under it through awaitLookup, so such
     * lookups never overlap a load.
     */
    public final ReentrantLock lock;
    public final Condition loadedCondition;
    /**
     * True once a load attempt has finished, whether or not it succeeded; after construction it is
     * written only while lock is held.
     */
    public volatile boolean ready;
    /**
     * Outcome of the last loadFromPath call; only meaningful once ready is true.
     */
    public boolean result;

    public DictionaryBase(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
        this.lock = new ReentrantLock();
        this.loadedCondition = lock.newCondition();
    }


    /** Releases loaded data; returns true if the dictionary has to be loaded again. */
    public abstract boolean load();

    /** Load dictionary file from directory path. */
    public abstract boolean loadFromPath(String path);

    /** Finds the best match for the text within the dictionary. */
    public abstract String match(String text);

    /**
     * Default for dictionaries without word-list search; CompiledDictionary overrides it.
     */
    public List<String> lookupWords(String text) { return null; }
    /**
     * Default for dictionaries without entry search; NlpDictionary overrides it.
     */
    public List<Suggestion> lookupEntries(String text) { return null; }

    /** Blocking wait for async load, then match. */
    public final String awaitLookup(String text) {
        lock.lock();
        try {
            // The loop re-checks ready after every wakeup, so a spurious wakeup cannot run match
            // early; a DictLoadTask must run for this dictionary or the caller keeps waiting.
            while (!ready) {
                loadedCondition.await();
            }
            return match(text);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag so the caller can still see it; the method then falls
            // through and returns null, the same as no match.
            Thread.currentThread().interrupt();
        } finally {
            lock.unlock();
        }
        return null;
    }

    /**
     * Only a ready dictionary whose load() returns true goes back to not ready;
     * SortedListDictionary returns false there, so unloadIfReady never clears its ready flag.
     */
    public final void unloadIfReady() {
        lock.lock();
        try {
            if (!ready) return;
            if (!load()) return;
            ready = false;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final String toString() { return displayName; }

    // ── Inner types ──

    /** Background loading task. */
    public static final class DictLoadTask implements Runnable {
        public final DictionaryBase dictionary;
        public final String path;

        public DictLoadTask(DictionaryBase dictionary, String path) {
            this.dictionary = dictionary;
            this.path = path;
        }

        @Override
        public final void run() {
            DictionaryBase dict = this.dictionary;
            String path = this.path;
            // Holding the lock for the whole load makes awaitLookup and matches callers wait on
            // the condition until it is done; a dictionary that is already ready is left alone, so
            // a duplicate task does nothing.
            dict.lock.lock();
            try {
                if (!dict.ready) {
                    long start = System.currentTimeMillis();
                    dict.result = dict.loadFromPath(path);
                    long elapsed = System.currentTimeMillis() - start;
                    // ready is set even when loadFromPath failed; callers read result to tell the
                    // two cases apart, and signalAll wakes every waiter, not just one.
                    dict.ready = true;
                    dict.loadedCondition.signalAll();
                }
            } finally {
                dict.lock.unlock();
            }
        }
    }

    /** Dictionary type — checks tokens against the dictionary registered for the type. */
    public static final class DictType {
        /**
         * Type name, also the key passed to RecognizerNode.findDictionary.
         */
        public final String type;
        public final boolean surnameMatch;
        public volatile DictionaryBase dictionary;

        /**
         * The no-argument form builds the surname type.
         */
        public DictType() {
            this.type = "surname";
            this.surnameMatch = true;
        }

        public DictType(String type) {
            this.type = type;
            this.surnameMatch = false;
        }

        /**
         * Returns true to keep the token, or false after discarding it with code 9. Surname tokens
         * first go through matchesSurname, which may decide alone. Otherwise the dictionary for
         * this type is used. If there is none, its load failed, or the wait was interrupted, the
         * token is kept.
         */
        public final boolean matches(RecognizerNode registry, SegmentTree.Segment token) {
            if ("surname".equals(type)) {
                Boolean surnameResult = matchesSurname(token);
                if (surnameResult != null) {
                    return surnameResult;
                }
            }

            DictionaryBase dict = null;
            if (registry != null) {
                dict = registry.findDictionary(type);
            }
            if (dict != null) {
                // Wait for the dictionary to finish loading; skip it if loading failed
                boolean loadFailed;
                dict.lock.lock();
                try {
                    // Waits here rather than only inside awaitLookup so result can be read before
                    // matching; the same loop guards against spurious wakeups.
                    while (!dict.ready) {
                        dict.loadedCondition.await();
                    }
                    loadFailed = !dict.result;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    loadFailed = true;
                } finally {
                    dict.lock.unlock();
                }
                if (loadFailed) {
                    dict = null;
                }
            }

            if (dict == null) {
                return true;
            }

            // awaitLookup takes the lock again and matches; an empty or null match discards the
            // token.
            String matched = dict.awaitLookup(token.text);
            if (StringUtil.isEmpty(matched)) {
                token.discard(9);
                return false;
            }

            String text = token.text;
            String matchedNorm = matched;
            // Characters left after the match, e.g. a 4-char text with a 2-char match gives 2.
            int length = text.length() - matchedNorm.length();
            boolean accept;
            switch (type) {
                case "station":
                    // The match must be a prefix, and any remainder must be exactly one entry of
                    // directionWords; with no remainder the station passes.
                    accept = text.startsWith(matchedNorm);
                    if (accept && length > 0) {
                        String suffix = text.substring(matchedNorm.length());
                        if (!DictionaryBase.directionWords.contains(suffix)) {
                            accept = false;
                        }
                    }
                    break;
                case "city":
                    accept = text.startsWith(matchedNorm);
                    if (accept && length > 0) {
                        accept = length == 1 && text.charAt(text.length() - 1) == '\u5e02';
                    }
                    break;
                case "surname":
                    // The match must be a proper prefix leaving one or two characters, e.g. a
                    // 1-char match on a 3-char text gives 2 and passes, while an exact match gives
                    // 0 and fails.
                    accept = text.startsWith(matchedNorm) && length != 0 && length <= 2;
                    break;
                default:
                    // Airport and any other type accept any non-empty match.
                    accept = true;
                    break;
            }

            if (!accept) {
                token.discard(9);
                return false;
            }
            return true;
        }

        /** Returns the surname check result, or null to fall back to the dictionary lookup. */
        private Boolean matchesSurname(SegmentTree.Segment token) {
            String text = token.text;
            if (!StringUtil.isEmpty(text)) {
                int length = text.length();
                // Only texts of 2 to 4 chars are considered; shorter, longer or empty ones fall to
                // the discard at the end.
                if (length <= 4 && length >= 2 && !StringUtil.isEmpty(text)) {
                    int count = text.length();

                    for (int i = 0; i < count; ++i) {
                        int codePoint = text.codePointAt(i);
                        // Every char must lie in the CJK Unified Ideographs range; any other char
                        // discards the token at once.
                        if (codePoint < '一' || codePoint > '鿿') {
                            token.discard(9);
                            return false;
                        }
                    }


                    String matchedSuffix = null;
                    if (!StringUtil.isEmpty(text) && text.length() >= 2) {
                        // A text ending in any entry of StringUtil.suffixes is accepted outright
                        // without a dictionary lookup.
                        for (int i = 0; i < StringUtil.suffixes.length; ++i) {
                            if (text.endsWith(StringUtil.suffixes[i])) {
                                matchedSuffix = StringUtil.suffixes[i];
                                break;
                            }
                        }
                    }

                    if (matchedSuffix != null) {
                        return true;
                    }
                    // Null tells matches to check the surname dictionary instead.
                    return null;
                }
            }

            token.discard(9);
            return false;
        }
    }

    /** Lookup result: a word and its reading. */
    public static final class Suggestion {
        public final String text;
        public final String reading;

        public Suggestion(String text, String reading) {
            this.text = text;
            this.reading = reading;
        }
    }

    // ── Dictionary subclasses ──

    /** NLP dictionary — uses DictIndex for search. */
    public static final class NlpDictionary extends DictionaryBase {

        /**
         * Null when unloaded or when construction failed; lookupEntries then returns an empty
         * list.
         */
        public DictIndex index;

        public NlpDictionary(String name, String displayName) {
            super(name, displayName);
        }


        @Override
        public final boolean load() {
            this.index = null;
            return true;
        }

        @Override
        public final boolean loadFromPath(String path) {
            try {
                // The index lives at path/name/displayName.
                String dictPath = path + File.separator + this.name + File.separator + this.displayName;
                this.index = new DictIndex(dictPath);
            } catch (Throwable e) {
                // Any failure, Errors included, is swallowed; success is judged only by whether
                // index is set.
                e.toString();
            }
            return this.index != null;
        }

        @Override
        public final List<Suggestion> lookupEntries(String text) {
            ArrayList<Suggestion> results = new ArrayList<>();
            // Reads the field once into a local so a concurrent load() setting it to null cannot
            // change this lookup after the null check.
            DictIndex index = this.index;
            if (index == null) return results;
            try {
                ArrayList<LexiconWord> found = index.search(text);
                if (found.size() > 0) {
                    for (LexiconWord word : found) {
                        results.add(new Suggestion(word.key, word.value));
                    }
                }
            } catch (Exception e) {
                // Failures are logged and whatever was gathered so far is returned, possibly
                // empty.
                Logger2.getLogger("NLPDict").error(e.toString());
            }
            return results;
        }

        @Override
        public final String match(String text) {
            // NLP dictionaries answer only through lookupEntries; awaitLookup on one returns null.
            return null;
        }
    }

    /** Sorted list dictionary — binary search, then a forward scan for longer prefix entries. */
    public static final class SortedListDictionary extends DictionaryBase {
        /**
         * Entries of the form key, tab, value; they must be sorted in SortedListComparator order
         * for the binary search in match.
         */
        public final ArrayList words;
        public final SortedListComparator comparator;

        public SortedListDictionary(String name, ArrayList words) {
            // No display name, so toString returns null.
            super(name, null);
            this.comparator = new SortedListComparator();
            this.words = words;
            // Data is given up front, so the dictionary starts ready with a good result; waiters
            // pass at once and no DictLoadTask is needed.
            this.ready = true;
            this.result = true;
        }

        @Override
        public final boolean load() { return false; }

        @Override
        public final boolean loadFromPath(String path) { return true; }

        @Override
        public final String match(String text) {
            SortedListComparator comp = this.comparator;
            ArrayList list = this.words;
            // The comparator returns 0 for any entry whose key is a prefix of text, so a hit is
            // one such entry.
            int index = Collections.binarySearch(list, text, comp);
            if (index < 0) return null;

            int size = list.size();
            String entry = (String) list.get(index);

            // Moves forward while the next key is still a prefix of text, e.g. for entries ab,
            // abc, abd and text abcx, a hit on ab moves to abc and stops at abd, giving abc's
            // value.
            while (index + 1 < size) {
                String next = (String) list.get(index + 1);
                int idx = next.indexOf('\t');
                // Entries without a tab are stepped over and never become the result.
                if (idx < 0) { index++; continue; }
                if (!text.startsWith(next.substring(0, idx))) break;
                index++;
                entry = next;
            }

            int tab = entry.indexOf('\t');
            // Returns the value after the tab; an entry with no tab gives indexOf -1 and is
            // returned whole.
            return entry.substring(tab + 1);
        }
    }

    /** Compiled dictionary in bsdict or reducedTrie format. */
    public static final class CompiledDictionary extends DictionaryBase {
        /**
         * Outer wrapper whose target is a holder Dispatcher around the parsed trie, or null when
         * nothing parsed; match and lookupWords read it, so loadFromPath must have run first.
         */
        public volatile Dispatcher trie = null;

        public CompiledDictionary(String name, String displayName) {
            super(name, displayName);
        }

        @Override
        public final boolean load() {
            this.trie = null;
            return true;
        }

        @Override
        public final boolean loadFromPath(String path) {
            // The file is read from path/displayName.
            String filePath = path + File.separator + this.displayName;
            Dispatcher wrapper = new Dispatcher(15);
            wrapper.target = null;

            byte[] bytes = FileUtil.fileReader.readBytes(filePath);
            boolean loaded = false;

            // A missing or empty file leaves wrapper.target null, so the method returns false.
            if (bytes != null && bytes.length > 0) {
                boolean isBsDict = false;
                try {
                    // The header type is the first typeLength bytes decoded as UTF-8; a file
                    // shorter than that throws here, which is logged and counts as no match.
                    String typeStr = new String(bytes, 0, BsDictFormat.BsDictHeader.typeLength, "UTF-8");
                    isBsDict = typeStr.equals("bsdict");
                } catch (Exception e) {
                    ServiceRespMapper.logError("isValidHeaderType error:", e, Logger2.getLogger("TedBSDictParse"));
                }

                if (isBsDict) {
                    Dispatcher holder = new Dispatcher(6);
                    holder.target = null;
                    BsTrieLoader trieLoader = new BsTrieLoader();
                    trieLoader.data = null;
                    trieLoader.loaded = false;
                    trieLoader.valid = false;
                    trieLoader.header = new BsDictFormat.BsDictHeader();
                    try {
                        // The loader is installed even if parsing threw; the final answer comes
                        // from holder.isReady().
                        if (trieLoader.parse(bytes)) {
                            trieLoader.loaded = true;
                        }
                    } catch (Exception e) {
                        ServiceRespMapper.logError("Construct dict parer error:", e, Logger2.getLogger("TedBSDictParse"));
                    }
                    holder.target = trieLoader;
                    wrapper.target = holder;
                } else {
                    // Try Reduced Trie format
                    boolean isTrie = false;
                    try {
                        // Tried only when the bsdict header did not match, and read with the
                        // reducedTrie header length.
                        String typeStr = new String(bytes, 0, ReducedTrieFormat.ReducedTrieHeader.typeLength, "UTF-8");
                        isTrie = typeStr.equals("reducedTrie");
                    } catch (Exception e) {
                        ServiceRespMapper.logError("isValidHeaderType error:", e, Logger2.getLogger("TedReducedMatch"));
                    }

                    if (isTrie) {
                        Dispatcher holder = new Dispatcher(4);
                        holder.target = null;

                        ReducedTrieDict trieDict = new ReducedTrieDict();
                        trieDict.data = null;
                        trieDict.loaded = false;
                        ReducedTrieFormat trieFormat = new ReducedTrieFormat();
                        ReducedTrieFormat.ReducedTrieHeader header = new ReducedTrieFormat.ReducedTrieHeader();
                        header.type = "reducedTrie";
                        trieFormat.header = header;
                        trieFormat.codec = new ReducedTrieFormat.ReducedTrieCodec();
                        trieDict.format = trieFormat;

                        if (!trieDict.loaded) {
                            try {
                                if (trieDict.loadFromBytes(bytes)) {
                                    trieDict.loaded = true;
                                }
                            } catch (Exception e) {
                                ServiceRespMapper.logError("loadWithFileBytes error:", e, Logger2.getLogger("TedReducedParse"));
                            }
                        }
                        holder.target = trieDict;
                        wrapper.target = holder;
                    }
                }
            }

            // The wrapper is published even when empty, so after any load attempt trie is not
            // null.
            this.trie = wrapper;

            Dispatcher holder = (Dispatcher) this.trie.target;
            if (holder != null) {
                loaded = holder.isReady();
            }
            return loaded;
        }

        @Override
        public final String match(String text) {
            // Returns null until the holder is ready, then keeps the longest keyword, the earliest
            // among equal lengths, e.g. ab, abc, xyz gives abc.
            Dispatcher holder = (Dispatcher) this.trie.target;
            boolean ready = holder == null ? false : holder.isReady();
            if (!ready) return null;

            holder = (Dispatcher) this.trie.target;
            List keywords = holder == null ? new ArrayList() : holder.searchKeywords(text);
            if (keywords == null) return null;

            // Keep the longest match
            String best = null;
            Iterator iterator = keywords.iterator();
            while (iterator.hasNext()) {
                String keyword = (String) iterator.next();
                if (best != null && best.length() >= keyword.length()) continue;
                best = keyword;
            }
            return best;
        }

        @Override
        public final List<String> lookupWords(String text) {
            Dispatcher holder = (Dispatcher) this.trie.target;
            // Null when there is no holder or it is not ready; otherwise the keyword list as
            // returned, unfiltered.
            boolean ready = holder == null ? true : !holder.isReady();
            if (ready) return null;
            holder = (Dispatcher) this.trie.target;
            return holder == null ? new ArrayList<String>() : holder.searchKeywords(text);
        }
    }

    // ── Static registry ──

    public static final HashMap dictionaries;
    public static final List<String> directionWords;

    static {
        String[] wordTable = WordTable.entries;
        DictType stationType = new DictType("station");
        DictType dictType = new DictType();
        DictType dictType2 = new DictType("airport");
        DictType dictType3 = new DictType("city");
        dictionaries = new HashMap();
        // Suffixes the station check accepts after a matched name; any other remainder rejects the
        // token.
        directionWords = Arrays.asList(new String[]{"东", "西", "南", "北", "站", "东站", "西站", "南站", "北站"});
        // Keys match each DictType's type field; surname uses the no-argument constructor.
        dictionaries.put("surname", dictType);
        dictionaries.put("station", stationType);
        dictionaries.put("airport", dictType2);
        dictionaries.put("city", dictType3);
    }
}
