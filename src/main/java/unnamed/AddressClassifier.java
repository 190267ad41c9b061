/*
 * Checks that the content file and a valid classifier info are present, then sends message text to
 * either the byte-array or the buffer classification path. The same content file also supplies
 * per-rule offset lists and strings. All methods share the trie's data and the session's primary
 * and secondary objects. reportFailure gates classify, and a non-null tokenizer gates
 * collectOffsets and getCategory.
 */
package unnamed;

import java.util.ArrayList;

public final class AddressClassifier {

    public ParserContext tagger;
    public ClassifierParser tokenizer;
    public RuleParser matcher;
    /**
     * Its primary slot is read as ClassifierInfo and its secondary slot as RecordLayout.
     */
    public ResourceStore session;
    public RecordStrings context;
    /**
     * Content file read in one of two ways: data as a byte array when hasArray is true, otherwise
     * through buffer.
     */
    public ContentFile trie;

    /**
     * Returns true after reporting an error to the callback, and false when classification may go
     * ahead. Code 1 is sent when the content or classifier info is missing or invalid. Code 3 is
     * sent when the id is at or above entryCount, e.g. id 5 with 5 entries.
     */
    public final boolean reportFailure(int tagClassifier, ResultCallback3 callback) {
        boolean ret = false;
        ContentFile trie = this.trie;

        // 判断数据是否已加载
        if(trie == null || trie.data == null) {
            ret = true;
            callback.onResult(1, "解析失败-未知原因");
        } else {
            ResourceStore session = this.session;
            ClassifierInfo info = (ClassifierInfo)session.primary;
            boolean hasInfo = info == null ? false : info.isValid();
            if(! hasInfo) {
                ret = true;
                callback.onResult(1, "解析失败-未知原因");
            } else {
                int scount = ((ClassifierInfo) session.primary).entryCount;
                // 判断分类识别器Id是否越界
                if (scount <= tagClassifier) {
                    ret = true;
                    callback.onResult(3, "解析失败-分类识别器Id越界");
                }
            }
        }

        return ret;
    }

    /**
     * Returns the int values stored for a rule. It returns null when tokenizer, session, record
     * strings or content data are missing, or when the rule's offset is -1. A count of zero or
     * less gives an empty list.
     */
    public final ArrayList<Integer> collectOffsets(int ruleId) {
        ClassifierParser tokenizer = this.tokenizer;
        // tokenizer为null时返回
        if (tokenizer == null) {
            return null;
        } else {
            ResourceStore session = this.session;
            RecordLayout recordLayout = session != null ? (RecordLayout) session.secondary : null;
            RecordStrings recordTable = recordLayout != null
                ? recordLayout.strings : null;

            if (recordTable != null) {
                ContentFile trie = this.trie;
                if (trie != null && trie.data != null) {
                    // 获取当前规则的偏移
                    int offset = AppUtils2.readIntBigEndian(trie.data, ruleId * 100 + RecordStrings.FIELD_OFFSET);
                    if (offset == -1) {
                        return null;
                    } else {
                        ArrayList<Integer> offsets = null;
                        int i;
                        // 遍历获取每个串偏移并保存
                        if(trie.hasArray) {
                            int count = AppUtils2.readIntBigEndian(trie.data, offset);
                            if (count <= 0) {
                                offsets = new ArrayList<>();
                            } else {
                                offsets = new ArrayList<>(count);
                                offset += 4;
                                for(i = 0; i < count; i++) {
                                    int subOffset = 4 * i + offset;
                                    int v = AppUtils2.readIntBigEndian(trie.data, subOffset);
                                    offsets.add(v);
                                }
                            }
                        } else {
                            // Same layout, read through the buffer when hasArray is false.
                            int count = trie.buffer.getInt(offset);
                            if (count <= 0) {
                                offsets = new ArrayList<>();
                            } else {
                                offsets = new ArrayList<>(count);
                                for(i = 0; i < count; i++) {
                                    int var = 4 * i + (offset + 4);
                                    int v = trie.buffer.getInt(var);
                                    offsets.add(v);
                                }
                            }
                        }
                        return offsets;
                    }
                }
            }

            return null;
        }
    }

    public final void classify(int ruleId, String body, ExtractorErrorCallback callback) {
        // tagger未初始化、内容为空或校验失败时不解析
        if(this.tagger != null && body != null && body.length() > 0 && ! reportFailure(ruleId, callback)) {
            Exception e;
            try {
                ContentFile trie = this.trie;

                if (trie.hasArray) {
                    this.tagger.classifyBytes(this.session, ruleId, body, trie.data, callback);
                } else {
                    // The buffer path is static and receives the whole content file instead of its
                    // byte array.
                    ParserContext.classifyBuffer(this.session, ruleId, body, trie, callback);
                }
            } catch (Exception ex) {
                e = ex;

                e.getMessage();
                e.printStackTrace();
            }
        }
    }

    public final String getCategory(int patternId) {
        ClassifierParser tokenizer = this.tokenizer;
        String s = "";
        if (tokenizer == null) {
            return "";
        }
        ResourceStore session = this.session;
        ContentFile trie = this.trie;

        // A null session, layout or record table throws inside the try and leaves the result as
        // the empty string.
        try {
            RecordLayout recordLayout = (RecordLayout) session.secondary;
            RecordStrings recordTable = recordLayout.strings;
            // getClass() is called only so that a null table throws here.
            recordTable.getClass();
            s = RecordStrings.readStringSafe(trie, patternId);
        } catch (Exception ex) {

            ex.getMessage();
            ex.printStackTrace();
        }
        return s;
    }
}
