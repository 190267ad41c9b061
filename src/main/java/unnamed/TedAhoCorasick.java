/*
 * Loads a keyword automaton from a text stream into base, check, fail and outputs arrays indexed
 * by state, then scans strings for keywords byte by byte over their UTF-8 encoding. load must run
 * before search, which returns no results while the tables are unset. transition follows one
 * double-array edge, and search falls back along fail links when that edge is missing. getKeyword
 * rebuilds a matched keyword by walking parent states through check back to the root.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

// Aho-Corasick matcher on a double-array trie; a negative check value marks a keyword end state.
public abstract class TedAhoCorasick<E> {

    public static final char[] SPECIAL_CHARS = {
            '!', '@', '#', '$', '%', '^', '&', '*', '(', ')',
            '=', '+', '_', '<', '>', '?', '/', '\\', ':', '.',
            ';', '\'', '"', '|', '{', '}', '[', ']', '~', '`'
    };
    /**
     * Static map from each SPECIAL_CHARS entry to 62 plus its position, so codes run from 62 to
     * 91; every construction writes the same entries again.
     */
    public static final HashMap CHAR_CODES = new HashMap<>();

    public int[] fail = null;
    public int[] base = null;
    public int[] check = null;
    public ArrayList outputs = null;
    /**
     * transition reads indexToByte at the input byte to get an edge offset, where 0 means no edge,
     * and getKeyword reads byteToIndex at an offset to get the byte back; load sets indexToByte[i]
     * to the i-th alphabet token and byteToIndex at that token to i.
     */
    public final int[] byteToIndex = new int[256];
    public final int[] indexToByte = new int[256];
    public int rootState = 0;
    public int size = 0;

    /**
     * Set to true by the constructor; when false, search reports one remembered match each time an
     * edge fails, plus one at the end, instead of every match ending at each byte.
     */
    public final boolean overlapping;

    public TedAhoCorasick() {
        new ArrayList<>();
        this.overlapping = true;
        for (int i = 0; i < SPECIAL_CHARS.length; i++) {
            CHAR_CODES.put(SPECIAL_CHARS[i], i + 62);
        }
    }

    public final void search(String content, AbstractList matchedKeywords, ArrayList matchedOutputs) {
        matchedKeywords.clear();
        if (matchedOutputs != null) matchedOutputs.clear();
        if (check == null || fail == null || base == null) return;

        // Bytes are masked to 0-255 so they can index the 256-entry tables; empty content returns
        // after the lists have been cleared.
        byte[] contentBytes = content.getBytes(StandardCharsets.UTF_8);
        int[] contentIndices = new int[contentBytes.length];
        for (int i = 0; i < contentBytes.length; i++) {
            contentIndices[i] = contentBytes[i] & 0xFF;
        }

        int currentState = rootState;
        int keywordLength = contentIndices.length - 1;

        if (keywordLength == -1) return;

        Object currentOutput = null;
        boolean hasTailOutput = false;

        for (int i = 0; i <= keywordLength; i++) {
            int nextState = transition(currentState, contentIndices[i]);

            if (!overlapping && nextState == 0 && hasTailOutput) {
                matchedKeywords.add(getKeyword(currentState));
                if (matchedOutputs != null) matchedOutputs.add(currentOutput);
                hasTailOutput = false;
            }

            // On a missing edge, follows fail links and retries until an edge exists or the
            // state's fail is 0; a byte with no edge anywhere leaves currentState at the last
            // state tried.
            while (nextState == 0 && fail[currentState] != 0) {
                currentState = fail[currentState];
                nextState = transition(currentState, contentIndices[i]);
            }

            if (!overlapping && nextState != 0 && check[nextState] < 0) {
                currentOutput = outputs.get(nextState);
                hasTailOutput = true;
            }

            if (nextState != 0) {
                currentState = nextState;
            }

            int activeState = currentState;
            // Reports every keyword ending at this byte by walking the fail chain up to the root
            // and emitting each state whose check is negative, so a keyword and a shorter keyword
            // that is its suffix are both reported.
            while (overlapping && activeState != rootState) {
                if (check[activeState] < 0) {
                    matchedKeywords.add(getKeyword(activeState));
                    if (matchedOutputs != null) matchedOutputs.add(outputs.get(activeState));
                }
                activeState = fail[activeState];
            }
        }

        if (!overlapping && hasTailOutput) {
            matchedKeywords.add(getKeyword(currentState));
            if (matchedOutputs != null) matchedOutputs.add(currentOutput);
        }
    }

    /**
     * Returns 0 when the state is out of range, the byte has offset 0, either base is 0, the child
     * index is out of range, or the child's absolute check is not currentState. Example: with
     * base[1] = 1 and offset 5 the child is state 6, but only if check[6] is 1 or -1.
     */
    public final int transition(int currentState, int charIndex) {
        if (currentState >= size) return 0;

        int offset = indexToByte[charIndex];
        if (offset == 0) return 0;

        int base = this.base[currentState];
        if (base == 0) return 0;

        int nextState = base + offset;
        if (nextState >= size) return 0;

        int nextBase = this.base[nextState];
        if (nextBase == 0) return 0;

        int check = Math.abs(this.check[nextState]);
        if (check != currentState) return 0;

        return this.base[currentState] + indexToByte[charIndex];
    }

    /**
     * Climbs from endState to the parent at abs(check[current]); the edge offset current -
     * base[parent] maps through byteToIndex to a byte. The bytes are gathered leaf first, stored
     * as signed values, then reversed and decoded as UTF-8.
     */
    public final String getKeyword(int endState) {
        ArrayList bytesFromRoot = new ArrayList();
        int current = endState;
        while (current != rootState) {
            int check = Math.abs(this.check[current]);
            int currentByte = byteToIndex[current - base[check]];
            bytesFromRoot.add(currentByte > 127 ? currentByte - 256 : currentByte);
            current = check;
        }

        int length = bytesFromRoot.size();
        byte[] keywordBytes = new byte[length];
        for (int i = length - 1; i >= 0; --i) {
            keywordBytes[length - i - 1] = (byte) ((Integer) bytesFromRoot.get(i)).intValue();
        }

        return new String(keywordBytes, StandardCharsets.UTF_8);
    }

    /**
     * Sizes each table to size + 1 and fills outputs with nulls so load can set any index.
     * indexToByte is cleared here, while byteToIndex keeps its earlier entries. The root is state
     * 1 with base 1 until load reads the real rows.
     */
    public final void allocate(int size) {
        base = new int[size + 1];
        check = new int[size + 1];
        fail = new int[size + 1];
        outputs = new ArrayList(Collections.nCopies(size + 1, null));

        for (int index = 0; index < size; index++) {
            base[index] = 0;
            check[index] = 0;
            fail[index] = 0;
        }

        for (int index = 0; index < indexToByte.length; index++) {
            indexToByte[index] = 0;
        }

        rootState = 1;
        this.size = size;
        base[rootState] = 1;
    }

    /**
     * The first line holds size, alphabet size and the start of the alphabet, whose tokens may go
     * on over the following lines; then come size rows of base, check, optional output text and
     * fail. Returns false for a null stream, an empty first line, a size over 2000000 or an
     * IOException; unparsable numbers and missing lines throw unchecked exceptions.
     */
    public final boolean load(InputStream inputStream) {
        if (inputStream == null) return false;
        try {
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
                System.currentTimeMillis();
                String alphabet = bufferedReader.readLine();
                if (alphabet == null) return false;

                StringTokenizer values = new StringTokenizer(alphabet);
                int size = Integer.parseInt(values.nextToken());
                int alphabetSize = Integer.parseInt(values.nextToken());

                int maxSize = 2000000;
                if (size > maxSize) {
                    Logger2.get("TedAhoCorasick").error("Load from InputStream, size:" + size + ",exceed maxSize:" + maxSize);
                    return false;
                }
                allocate(size);

                for (int index = 0; index < alphabetSize; index++) {
                    if (!values.hasMoreTokens()) values = new StringTokenizer(bufferedReader.readLine());
                    indexToByte[index] = Integer.parseInt(values.nextToken());
                    byteToIndex[indexToByte[index]] = index;
                }

                for (int index = 0; index < size; index++) {
                    values = new StringTokenizer(bufferedReader.readLine());
                    base[index] = Integer.parseInt(values.nextToken());
                    check[index] = Integer.parseInt(values.nextToken());
                    // An output token is present only when two tokens remain after base and check,
                    // the second of them being fail.
                    if (values.countTokens() > 1) {
                        outputs.set(index, values.nextToken());
                    }
                    fail[index] = Integer.parseInt(values.nextToken());
                }

                System.currentTimeMillis();
                Properties properties = TedPatchManager.versionProperties;
            }
            return true;
        } catch (IOException e) {
            Logger2.get("TedAhoCorasick").error("load error:" + e);
            return false;
        }
    }
}
