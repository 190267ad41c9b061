/*
 * Loads a serialized trie from a supplied stream into one byte array and scans text against it,
 * producing Token matches. load reads the header through the inherited readHeader and then exactly
 * header.dataSize bytes; data stays null until that succeeds. Every other method reads data, size
 * and header fields set by load. matchAll walks the input one char at a time: findChild looks for
 * a matching child of the current offset, matchAll steps back along stored backward distances when
 * none matches, and readEntry turns a flagged node into a Token. A zero backward distance leads to
 * offset 0.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public final class ByteTrie extends TrieDecoder {

    /**
     * Fair lock, so concurrent loaders acquire it in arrival order; it is held only inside load.
     */
    public final ReentrantLock loadLock = new ReentrantLock(true); // fair
    public final StreamSupplier streamSource;
    /**
     * Trie bytes, null until load completes; it has one spare byte after the first size bytes.
     */
    public byte[] data;
    public int size;

    /**
     * Loads eagerly, so a stream or format failure surfaces from the constructor; the later load
     * call in matchAll returns at once while data is set.
     */
    public ByteTrie(final StreamSupplier inputStream)
            throws IOException, SdkException, TrieLoadException {
        this.streamSource = inputStream;
        load();
    }

    /**
     * Builds the Token for the node at offset whose match ends at input position absIndex. The low
     * 7 bits of the node's first byte give the match length, so absIndex 5 with length 3 yields
     * start 3 and end 6, end being exclusive. Only when that byte's high bit is set and
     * header.symbolBits is non-zero does it skip the node's fixed prefix and length fields to read
     * a payload; otherwise the payload is 0.
     */
    public final Token readEntry(int offset, final int absIndex, final String sequence)
            throws OffsetLengthException {
        final int length = (data[offset] & 127);
        final int start = absIndex - length + 1;
        int code = 0;
        // The byte is sign-extended before the AND, so this is non-zero exactly when bit 0x80 of
        // the byte is set, the same flag findChild tests with & 128.
        if ((data[offset] & Short.MIN_VALUE) != 0) {
            if (header.symbolBits != 0) {
                offset = offset + header.extraFlag;
                if (offset >= size) {
                    throw new OffsetLengthException(size, offset);
                }
                // The bits above lengthShift give the length of the field that follows, which is
                // skipped here.
                int skip = (data[offset] & 0xFF) >>> lengthShift;
                offset = offset + skip;
                if (offset >= size) {
                    throw new OffsetLengthException(size, offset);
                }
                // Outside version 2 a second field follows; its length comes from the same bit
                // split, plus 3 bytes when the lengthMask bits are set, matching the sibling-size
                // walk in findChild.
                if (header.version != 2) {
                    skip = (data[offset] & 0xFF) >>> lengthShift;
                    if ((data[offset] & lengthMask) > 0) {
                        offset = offset + 3;
                    }
                    offset = offset + skip;
                }
                // Reads symbolBits bytes big-endian: bytes 01 02 03 give 0x010203.
                int l = header.symbolBits;
                if (offset + l <= size) {
                    for (int i = 0; i < l; i++) {
                        code |= (data[offset + i] & 0xFF) << ((l - i - 1) * 8);
                    }
                } else {
                    throw new OffsetLengthException(size, offset, l);
                }
            }
        }
        int paramIdx = -1;
        // Splits the payload by width: 1 byte is all parameter index, 3 bytes all code, and 4
        // bytes put the index in the top byte and the code in the low 24, e.g. 05 00 01 02 gives
        // index 5 and code 0x000102; any other width gives code 0 and index -1.
        switch (header.symbolBits) {
            case 1:
                paramIdx = code & 0xFF;
                code = 0;
                break;
            case 3:
                break;
            case 4:
                paramIdx = code >>> 24;
                code &= 0x00FFFFFF;
                break;
            default:
                code = 0;
                break;
        }
        return new Token(code, paramIdx, start, absIndex + 1, sequence);
    }

    /**
     * Returns every Token found in input, or null when no trie could be loaded; load errors are
     * only logged. current holds the match still being extended, oldTerms holds shorter matches
     * found through backward links, and both move to termMarkers when a zero-first-byte node is
     * reached or the input ends.
     */
    public final LinkedList matchAll(final String input)
            throws OffsetLengthException, SdkException {
        try {
            load();
        } catch (TrieLoadException |IOException e) {
            ServiceRespMapper.logError("Init trie error:", e, Logger2.tag("TedByteTrie"));
        }
        if (data == null) {
            return null;
        }
        int index = 0;
        int absIndex = 0;
        Token current = null;
        final LinkedList termMarkers = new LinkedList<>();
        final LinkedList oldTerms = new LinkedList<>();
        final int inputLen = input.length();
        for (int i = 0; i < inputLen; i++) {
            final char chr = input.charAt(i);
            int parent = absIndex;
            // findChild returns parent itself instead of -1 when parent's first byte is 0, which
            // is what ends the loop below when no child matches.
            index = findChild(chr, parent);
            // fall back along the stored parent offsets until a child matches
            while (index < 0) {
                final int back = readEntry(data, parent + header.extraFlag, size)[1];
                if (back == 0) {
                    parent = 0;
                } else {
                    parent -= back;
                }
                index = findChild(chr, parent);
            }
            absIndex = index;
            // A zero first byte marks a node with no match, so all pending matches are flushed and
            // scanning continues from this node.
            if (data[index] == 0) {
                if (current != null) {
                    termMarkers.add(current);
                    current = null;
                }
                if (!oldTerms.isEmpty()) {
                    termMarkers.addAll(oldTerms);
                    oldTerms.clear();
                }
                continue;
            }
            // i - current.start + 1 is the span current would cover if extended to i; when it
            // exceeds the new node's stored length, e.g. start 2 and i 5 give 4 against a length
            // of 3, current is committed.
            if (current != null && i - current.start + 1 > (data[index] & 127)) {
                termMarkers.add(current);
                current = null;
            }
            // A flagged node is a match ending at i; it replaces current, and the pending backward
            // matches are discarded.
            if ((data[index] & Short.MIN_VALUE) != 0) {
                current = readEntry(index, i, input);
                oldTerms.clear();
            }
            // An unflagged node follows backward distances from itself to the first flagged node,
            // stopping at a zero-first-byte node, and records that match ending at i.
            if ((data[index] & Short.MIN_VALUE) == 0) {
                final int peek = readEntry(data, index + header.extraFlag, size)[1];
                if (peek != 0) {
                    int keya = index - peek;
                    while (true) {
                        if (data[keya] == 0) {
                            break;
                        }
                        if ((data[keya] & Short.MIN_VALUE) != 0) {
                            final Token tkA = readEntry(keya, i, input);
                            if (!oldTerms.isEmpty()) {
                                final Token lastElement = (Token) oldTerms.getLast();
                                // If the new match covers the last pending one, e.g. 2..6 against
                                // 3..6, it replaces it; otherwise it is appended. Only the first
                                // flagged node on the chain is taken.
                                if (!(tkA.start <= lastElement.start && tkA.end >= lastElement.end)) {
                                    oldTerms.add(tkA);
                                    break;
                                } else {
                                    oldTerms.removeLast();
                                    oldTerms.add(tkA);
                                    break;
                                }
                            } else {
                                oldTerms.add(tkA);
                                break;
                            }
                        } else {
                            final int search = readEntry(data, keya + header.extraFlag, size)[1];
                            if (search == 0) {
                                keya = 0;
                            } else {
                                keya -= search;
                            }
                        }
                    }
                }
            }
        }
        // Flushes what is still pending once the input is exhausted; current goes in before
        // oldTerms.
        if (current != null) {
            termMarkers.add(current);
        }
        if (!oldTerms.isEmpty()) {
            termMarkers.addAll(oldTerms);
        }
        return termMarkers;
    }

    /**
     * Returns the offset of the child of parent whose symbol matches c, or parent itself when none
     * matches and parent's first byte is 0, else -1. Children are stored one after another from a
     * position found in parent's header and are scanned linearly, so the first child that matches
     * wins. Symbol 1 matches any digit and symbol 2 any alphabetic char.
     */
    public final int findChild(final char c, final int parent)
            throws OffsetLengthException, SdkException {
        final boolean isLeaf = (data[parent] & 128) != 0;
        // position of the last symbol byte relative to a node's start
        final int symbolEnd = header.extraFlag - 1;
        int offset = parent + header.extraFlag;
        int skip = (data[offset] & 0xFF) >>> lengthShift;
        offset = offset + skip;
        // Version 2 nodes with the 0x80 flag have no child table here, so only the zero-byte check
        // at the end applies.
        if (!(header.version == 2 && isLeaf)) {
            // entry[0] is added to the offset as the size of the encoded value, and entry[1] is
            // used as the child count, which must not exceed header.checksum.
            final int[] entry = readEntry(data, offset, size);
            final int maxOfs = entry[1];
            if (maxOfs > 0) {
                if (maxOfs > header.checksum) {
                    throw new OffsetLengthException(TedActionDispatcher.concatWithInts(header.checksum,
                            entry[1], "OutOfSize maxChildrenSize:"," size:"));
                }
                offset += entry[0];
                if (offset + 1 >= this.size) {
                    throw new OffsetLengthException(size, offset + 1);
                }
                if (offset + 3 >= this.size) {
                    throw new OffsetLengthException(size, offset + 3);
                }
                // The first child's position is a 3-byte big-endian distance from parent: 00 01 10
                // puts it at parent + 272.
                int strOfs = 0;
                for (int j = 0; j < 3; j++) {
                    strOfs += (data[offset + j] & 0xFF) << ((2 - j) * 8);
                }
                offset = parent + strOfs;

                if (offset + symbolEnd >= this.size) {
                    throw new OffsetLengthException(this.size, offset + symbolEnd);
                }
                for (int i = 0; i < maxOfs; i++) {
                    if (offset + symbolEnd >= this.size) {
                        throw new OffsetLengthException(this.size, offset + symbolEnd);
                    }
                    final char ct;
                    // An extraFlag of 2 means a one-byte symbol after the first byte; otherwise
                    // two bytes are read big-endian.
                    if (header.extraFlag == 2) {
                        ct = (char) (data[offset + 1] & 0xFF);
                    } else {
                        ct = (char) (((data[offset + 1] & 0xFF) << 8) + (data[offset + 2] & 0xFF));
                    }
                    if (ct == c) {
                        return offset;
                    }
                    if (ct == 1 && Character.isDigit(c)) {
                        return offset;
                    }
                    if (ct == 2 && Character.isAlphabetic(c)) {
                        return offset;
                    }
                    if (ct == c) {
                        return offset;
                    }
                    // Computes this child's total size so the next sibling can be reached: fixed
                    // prefix, the field sized by the bits above lengthShift, the second field plus
                    // 3 when lengthMask bits are set unless it is a version 2 flagged node, and
                    // symbolBits payload bytes for flagged nodes, the layout readEntry steps
                    // through.
                    final boolean isLeafB = (data[offset] & 128) != 0;
                    int skipA = header.extraFlag;
                    if (offset + skipA >= this.size) {
                        throw new OffsetLengthException(this.size, offset, skipA);
                    }
                    int skipA1 = (data[offset + skipA] & 0xFF) >>> lengthShift;
                    skipA = skipA + skipA1;
                    if (offset + skipA >= this.size) {
                        throw new OffsetLengthException(this.size, offset, skipA);
                    }
                    if (!(header.version == 2 && isLeafB)) {
                        skipA1 = (data[offset + skipA] & 0xFF) >>> lengthShift;
                        if ((data[offset + skipA] & lengthMask) > 0) {
                            skipA = skipA + 3;
                        }
                        skipA = skipA + skipA1;
                    }
                    if (isLeafB) {
                        skipA = skipA + header.symbolBits;
                    }
                    // A child size above header.endMark is rejected before the offset moves past
                    // it.
                    if (skipA > header.endMark) {
                        throw new SdkException(TedActionDispatcher.concatWithInts(skipA, header.endMark,"skip:", " maxSkip:"));
                    }
                    offset = offset + skipA;
                }
            }
        }
        if (data[parent] == 0) {
            return parent;
        }
        return -1;
    }

    /**
     * Returns at once while data is set, so it is cheap to call before each use. data is assigned
     * last, so a failed read leaves it null and the next call retries.
     */
    public final void load() throws IOException, TrieLoadException, SdkException {
        if (data != null) {
            return;
        }
        loadLock.lock();
        try (InputStream iStream = streamSource.get()){
            if (iStream == null) {
                throw new IllegalStateException("Input stream is null");
            }
            readHeader(iStream);

            // expecting counts bytes stored so far and r holds the last read result; the loop ends
            // when a read returns no bytes or dataSize bytes are in. dataSize 10 read as 6 then 4
            // ends with a zero-length read and expecting 10; an early end of stream leaves
            // expecting below 10 and throws.
            int expecting = 0;
            int r = 0;
            // One byte larger than dataSize; the spare byte stays 0.
            byte[] trieByteData = new byte[header.dataSize + 1];
            do {
                expecting += r;
                r = iStream.read(trieByteData, expecting, header.dataSize - expecting);
            } while (r > 0 && expecting < header.dataSize);
            if (expecting != header.dataSize) {
                throw new SdkException("Excepted len:" + header.dataSize + " actual len:" + r);
            }
            size = header.dataSize;
            data = trieByteData;
        } finally {
            loadLock.unlock();
        }
    }
}
