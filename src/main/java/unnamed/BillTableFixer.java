/*
 * Post-processes the labelled segments a recognizer found in one text and decides whether to keep
 * the extraction. filter first normalizes each segment's role and text. It then moves roles
 * between a few labels, may split a leading prefix out into a new segment, and drops segments left
 * empty. Finally it runs a chain of rejection checks against the raw, normalized and processed
 * texts. Every path through filter returns false; the verdict is stored in valid, which accept
 * reads together with isResultValid, so filter must run on the same data before accept.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class BillTableFixer extends RuleFilter {
    // Shared scratch list used by isCustomerName
    public static final ArrayList splitTokens;
    /**
     * One of the three patterns isAddressLike combines; a match found anywhere in the text is
     * enough.
     */
    public static final Regex.CompiledPattern addressPattern;
    public static final Regex.CompiledPattern nameCodePattern;
    public static final Regex.CompiledPattern digitCodePattern;
    public static final Regex.CompiledPattern roomNumberPattern;
    public static final Regex.CompiledPattern leadingConnectorPattern;
    public static final Regex.CompiledPattern ifConditionPattern;
    public static final Regex.CompiledPattern keywordPattern;
    public static final Regex.CompiledPattern tailKeywordPattern;
    public static final Regex.CompiledPattern nonAddressPattern;
    public static final Regex.CompiledPattern endsWithDigitPattern;
    public static final Regex.CompiledPattern amountPattern;
    public static final Regex.CompiledPattern letterDigitCodePattern;
    public static final Regex.CompiledPattern parenNumberPattern;
    public static final Regex.CompiledPattern bracketPattern;
    public static final Regex.CompiledPattern accountCodePattern;
    public static final Regex.CompiledPattern parenDigitsPattern;
    public static final Regex.CompiledPattern alnumPattern;
    public static final Regex.CompiledPattern shortDigitsPattern;
    public static final Regex.CompiledPattern chineseThenCodePattern;
    public static final Regex.CompiledPattern codeThenChineseOptionalPattern;
    public static final Regex.CompiledPattern monthHeaderPattern;
    public static final Regex.CompiledPattern dateYearPattern;
    public static final Regex.CompiledPattern billPeriodPattern;
    public static final Regex.CompiledPattern chargeDatePattern;
    public static final Regex.CompiledPattern deductPattern;
    public static final Regex.CompiledPattern starPattern;
    public static final Regex.CompiledPattern longDigitsPattern;
    public static final Regex.CompiledPattern separatorPattern;
    /**
     * Reset to true at the start of each filter call and set to false by every rejection; while it
     * is false, accept returns false without further checks.
     */
    public boolean valid;
    /**
     * Processed text of the current context; isAtHeaderTail measures how close a segment's text
     * lies to its end.
     */
    public String headerText;
    /**
     * Normalized text used to locate date-role segments by position and to find the first
     * chargeDatePattern match.
     */
    public String sourceText;
    /**
     * Unmodified context text, scanned as a whole for amount-like runs and parenthesized digit
     * runs.
     */
    public String rawText;
    /**
     * Holds the caller's list itself: filter removes empty segments from it and may append one,
     * and isResultValid later reads its size.
     */
    public ArrayList rows;

    @Override
    public final boolean filter(RecognizeContext context, ArrayList rows) {
        this.valid = true;
        this.rawText = context.getText();
        this.sourceText = context.normalizedText;
        this.headerText = context.processedText;
        this.rows = rows;
        // Becomes true once a segment with the tested role appears; from then on, any later
        // depth-1 segment whose role needs no rewriting is discarded with code 2, so the order of
        // rows matters.
        boolean addressLabelPresent = false;

        // Text edits are collected in the local text and written back only once, at the end, as
        // the bracket-stripped result.
        for(int index = 0; index < this.rows.size(); ++index) {
            SegmentTree.Segment segment = (SegmentTree.Segment)this.rows.get(index);
            String role = segment.role;
            String text = segment.text;
            String label = segment.label;
            // The three role rewrites are exclusive: a literal "null" is removed, or a role
            // matching deductPattern loses its first character, or else the segment may be
            // discarded.
            if (role.contains("null")) {
                segment.role = role.replace("null", "");
            } else if (deductPattern.matcher(role).matches()) {
                segment.role = role.substring(1);
            } else if (segment.depth == 1 && addressLabelPresent) {
                segment.discard(2);
            }

            // Tested on the possibly rewritten role, so a role that matches only after "null" is
            // removed also sets the flag; the flag affects only segments that come after this one.
            if (segment.role.equals("\u5730\u5740") && !addressLabelPresent) {
                addressLabelPresent = true;
            }

            // Segments without a label skip these label rules but still get the trailing-mark,
            // condition and bracket handling below.
            if (label != null) {
                if (!label.equals("\u5ba2\u6237") && !role.equals("\u5730\u5740")) {
                    // A parenthesized number such as "(12.5)" becomes "12.5"; only the first match
                    // is found, but String.replace swaps every identical occurrence of it.
                    Regex.PatternMatcher matcher = parenNumberPattern.matcher(text);
                    if (matcher.find()) {
                        text = text.replace(matcher.group(), matcher.group(1));
                    }
                }

                // Outside the listed labels, every space and every literal "null" is deleted, so
                // "AB 12 null" becomes "AB12".
                if (!label.equals("\u5ba2\u6237") && !label.equals("\u7f34\u8d39\u65f6\u95f4") && !label.equals("\u7f34\u8d39\u622a\u6b62\u65e5") && !label.equals("\u6284\u8868\u65e5\u671f") && !label.equals("\u6284\u8868\u65e5\u671f") && !label.equals("\u7f34\u8d39\u65f6\u95f4") && !label.equals("\u7f34\u8d39\u622a\u6b62\u65e5") && !label.equals("\u5730\u5740")) {
                    text = text.replaceAll(" ", "").replaceAll("null", "");
                }

                // For this label, each pipe separator becomes a hyphen, so "3|5" becomes "3-5".
                if (label.equals("\u8ba1\u8d39\u65f6\u6bb5")) {
                    text = text.replace("|", "-");
                }

                // Only texts of three characters or fewer with this label lose their spaces;
                // longer ones keep them.
                if (label.equals("\u5ba2\u6237") && text.length() <= 3) {
                    text = text.replace(" ", "");
                }
            }

            // Each trailing mark is trimmed at most once and in this order, so "abc.," loses both
            // marks while "abc,." keeps its comma.
            if (text.endsWith(",")) {
                text = UpdateCallbacks.trimSuffix(1, 0, text);
            }

            if (text.endsWith(".")) {
                text = UpdateCallbacks.trimSuffix(1, 0, text);
            }

            if (text.endsWith("\u3001")) {
                text = UpdateCallbacks.trimSuffix(1, 0, text);
            }

            // The cut starts where the parenthesized clause matched by ifConditionPattern begins
            // and removes everything from there to the end of the text.
            Regex.PatternMatcher conditionMatcher = ifConditionPattern.matcher(text);
            if (conditionMatcher.find()) {
                text = text.substring(0, conditionMatcher.start());
            }

            // A text that is still wrapped in one pair after stripBrackets, such as "(123)", is
            // passed to trimSuffix with 1 and 1 to drop the outer pair.
            String stripped = stripBrackets(text);
            if (stripped.startsWith("(") && stripped.endsWith(")") || stripped.startsWith("[") && stripped.endsWith("]")) {
                stripped = UpdateCallbacks.trimSuffix(1, 1, stripped);
            }

            segment.text = stripped;
        }

        // With no segment on this label, the segments for two other labels take it as their role
        // when their whole text matches accountCodePattern: six or more letters, digits or
        // hyphens, or five or more digits, e.g. "AB-1234" or "12345".
        boolean customerCodeExists = hasLabel(this.rows, "\u5ba2\u6237\u7f16\u53f7");
        Regex.CompiledPattern accountPattern = accountCodePattern;
        SegmentTree.Segment addressSegment;
        if (!customerCodeExists) {
            addressSegment = findByLabel("\u5730\u5740", this.rows);
            if (addressSegment != null && accountPattern.matcher(addressSegment.text).matches()) {
                addressSegment.role = "\u5ba2\u6237\u7f16\u53f7";
            }

            addressSegment = findByLabel("\u5ba2\u6237", this.rows);
            if (addressSegment != null && accountPattern.matcher(addressSegment.text).matches()) {
                addressSegment.role = "\u5ba2\u6237\u7f16\u53f7";
            }
        }

        // This reverse move needs the second label tested here as well; without it
        // cardNumberMatcher stays null and nothing changes, and with it an account-shaped text on
        // this label is re-roled to the label used in the second lookup above.
        if (hasLabel(this.rows, "\u5ba2\u6237\u7f16\u53f7")) {
            Regex.PatternMatcher cardNumberMatcher = null;
            if (hasLabel(this.rows, "\u5361\u53f7")) {
                cardNumberMatcher = accountPattern.matcher(findByLabel("\u5ba2\u6237\u7f16\u53f7", this.rows).text);
            }

            if (cardNumberMatcher != null && cardNumberMatcher.matches()) {
                addressSegment = findByLabel("\u5ba2\u6237\u7f16\u53f7", this.rows);
                if (addressSegment != null) {
                    addressSegment.role = "\u5ba2\u6237";
                }
            }
        }

        // An existing segment with this label gets a refined role: a range found by
        // billPeriodPattern sets one role; otherwise the tested suffix, or a dateYearPattern match
        // such as "202305", "2023-5" or "2023.05", sets another.
        SegmentTree.Segment customerSegment = findByLabel("\u6284\u8868\u65e5\u671f", this.rows);
        Regex.CompiledPattern monthYearPattern = dateYearPattern;
        String customerText;
        if (customerSegment != null) {
            customerText = customerSegment.text;
            if (billPeriodPattern.matcher(customerText).find()) {
                customerSegment.role = "\u8ba1\u8d39\u65f6\u6bb5";
            } else if (customerText.endsWith("\u6708") || monthYearPattern.matcher(customerText).matches()) {
                customerSegment.role = "\u8d26\u5355\u6708\u4efd";
            }
        } else {
            customerText = null;
            SegmentTree.Segment monthSegment = null;
            String roleText = null;
            // monthCount counts the matching segments, while customerText, monthSegment and
            // roleText keep the last match, which is used only when it is the only one.
            int monthCount = 0;

            for(int index = 0; index < this.rows.size(); ++index) {
                SegmentTree.Segment segment = (SegmentTree.Segment)this.rows.get(index);
                String role = segment.role;
                String label = segment.label;
                // monthHeaderPattern is applied to the role, not the text, and must match at its
                // very start: one or two digits followed by the pattern's fixed characters.
                if (label.equals("\u8868\u5e95")) {
                    Regex.PatternMatcher monthHeaderMatcher = monthHeaderPattern.matcher(role);
                    if (monthHeaderMatcher.find()) {
                        ++monthCount;
                        customerText = monthHeaderMatcher.group();
                        monthSegment = segment;
                        roleText = role;
                    }
                }
            }

            // A single month prefix in the meter-reading label becomes its own reading-date segment
            if (monthCount < 2 && customerText != null) {
                // The new segment's span is the first position of the matched prefix inside the
                // host segment's source text.
                int start = monthSegment.source.indexOf(customerText);
                int end = start + customerText.length();
                String source = monthSegment.source;
                SegmentTree.Segment newSegment = SegmentTree.createSegment(start, end, 1, "\u6284\u8868\u65e5\u671f", customerText, false);
                if (newSegment != null) {
                    newSegment.label = "\u6284\u8868\u65e5\u671f";
                    newSegment.depth = 0;
                    newSegment.text = customerText;
                    newSegment.originalText = customerText;
                    newSegment.source = source;
                }

                // The new segment is linked right after the host in the nextGroup chain and
                // appended to rows; then every occurrence of the prefix is removed from the host's
                // role.
                if (newSegment != null) {
                    if (customerText.endsWith("\u6708") || monthYearPattern.matcher(customerText).matches()) {
                        newSegment.role = "\u8d26\u5355\u6708\u4efd";
                    }

                    SegmentTree.Segment nextGroup = monthSegment.nextGroup;
                    monthSegment.nextGroup = newSegment;
                    newSegment.nextGroup = nextGroup;
                    this.rows.add(newSegment);
                    monthSegment.role = roleText.replace(customerText, "");
                }
            }
        }

        // A segment with this label whose text ends within ten characters of headerText's end is
        // discarded with code 9 and blanked, so the removal pass below deletes it.
        customerSegment = findByLabel("\u5730\u5740", this.rows);
        if (customerSegment != null) {
            if (isAtHeaderTail("\u5730\u5740", this.rows)) {
                customerSegment.discard(9);
                customerSegment.text = "";
            } else if (!hasLabel(this.rows, "\u5ba2\u6237") && 1 != customerSegment.depth && isCustomerName(customerSegment.text)) {
                customerSegment.role = "\u5ba2\u6237";
                customerSegment.depth = 2;
            }
        }

        // Suffixes are trimmed by length: either of the two two-character endings loses two
        // characters, and otherwise the single-character ending loses one.
        customerSegment = findByLabel("\u7f34\u8d39\u622a\u6b62\u65e5", this.rows);
        if (customerSegment != null) {
            customerText = customerSegment.text;
            if (customerText.endsWith("\u4e4b\u524d") || customerText.endsWith("\u4ee5\u524d")) {
                customerSegment.text = UpdateCallbacks.trimSuffix(2, 0, customerText);
            } else if (customerText.endsWith("\u524d")) {
                customerSegment.text = UpdateCallbacks.trimSuffix(1, 0, customerText);
            }
        }

        // Removes every segment whose text is empty or only whitespace, including a segment
        // blanked just above; the caller's list shrinks with it.
        Iterator iterator = this.rows.iterator();

        while(iterator.hasNext()) {
            SegmentTree.Segment segment = (SegmentTree.Segment)iterator.next();
            if (segment.text.trim().length() == 0) {
                iterator.remove();
            }
        }

        // Fewer than two remaining segments rejects the extraction outright; all checks below run
        // only with two or more.
        if (this.rows.size() > 1) {
            // Any amount-like run anywhere in the raw text rejects the whole result, whatever the
            // segments hold.
            Regex.PatternMatcher amountMatcher = amountPattern.matcher(this.rawText);
            if (amountMatcher.find()) {
                amountMatcher.group();
                this.valid = false;
                return false;
            }

            // Only the first match is checked: raw length 30 with "(123456)" at 10 leaves 30 - 10
            // - 8 = 12 characters after it, over 5, so the result is rejected; at 20 it would
            // leave 2 and pass.
            Regex.PatternMatcher parenDigitsMatcher = parenDigitsPattern.matcher(this.rawText);
            if (parenDigitsMatcher.find()) {
                String match = parenDigitsMatcher.group();
                int length = match.length();
                int lengthLeftBehind = this.rawText.length() - parenDigitsMatcher.start() - length;
                if (lengthLeftBehind > 5) {
                    this.valid = false;
                    return false;
                }
            }

            SegmentTree.Segment customerSegment2 = findByLabel("\u5ba2\u6237", this.rows);
            int depth;
            if (customerSegment2 != null) {
                customerText = customerSegment2.text;
                depth = customerSegment2.depth;
                // Rejected at length 1 or over 28, when keywordPattern finds a keyword, whitespace
                // or listed punctuation, or when the text ends in a digit not preceded by another
                // digit, e.g. "ab5" but not "ab45".
                if (customerText.length() == 1 || customerText.length() > 28 || keywordPattern.matcher(customerText).find() || endsWithDigitPattern.matcher(customerText).find()) {
                    this.valid = false;
                    return false;
                }

                // A text that fails isCustomerName survives only if it is address-like and either
                // four or more characters long or made only of letters, digits and hyphens; a text
                // that is neither must have depth 2.
                if (!isCustomerName(customerText)) {
                    if (isAddressLike(customerText)) {
                        boolean invalidShort = customerText.length() < 4 && !alnumPattern.matcher(customerText).matches();
                        if (invalidShort) {
                            this.valid = false;
                            return false;
                        }
                    } else if (2 != depth) {
                        this.valid = false;
                        return false;
                    }
                } else if (isAtHeaderTail("\u5ba2\u6237", this.rows)) {
                    this.valid = false;
                    return false;
                }
            }

            customerSegment2 = findByLabel("\u5ba2\u6237\u7f16\u53f7", this.rows);
            if (customerSegment2 != null) {
                customerText = customerSegment2.text;
                // Rejected when three characters or fewer, when it has three or more letters
                // followed by three or more digits or hyphens such as "ABC123", or when it sits at
                // the header tail.
                if (customerText.length() <= 3) {
                    this.valid = false;
                    return false;
                }

                if (letterDigitCodePattern.matcher(customerText).find()) {
                    this.valid = false;
                    return false;
                }

                if (isAtHeaderTail("\u5ba2\u6237\u7f16\u53f7", this.rows)) {
                    this.valid = false;
                    return false;
                }
            }

            customerSegment2 = findByLabel("\u5730\u5740", this.rows);
            // A discarded segment skips these checks. Otherwise the text must be 4 to 100
            // characters long, have no tailKeywordPattern hit and be address-like.
            if (customerSegment2 != null && !customerSegment2.isDiscarded()) {
                customerText = customerSegment2.text;
                if (customerText.length() >= 4 && customerText.length() <= 100) {
                    if (tailKeywordPattern.matcher(customerText).find()) {
                        this.valid = false;
                        return false;
                    }

                    if (!isAddressLike(customerText)) {
                        this.valid = false;
                        return false;
                    }

                    // matches() is applied to the whole text, so only texts ending in five or more
                    // digits are rejected: "Room 12345" fails, "12345 Room" does not.
                    if (longDigitsPattern.matcher(customerText).matches()) {
                        this.valid = false;
                        return false;
                    }
                } else {
                    this.valid = false;
                    return false;
                }
            }

            for(iterator = this.rows.iterator(); iterator.hasNext(); ) {
                SegmentTree.Segment segment = (SegmentTree.Segment)iterator.next();
                String role = segment.role;
                customerText = segment.text;
                // For these date roles, a whole text of one or two digits, or of nine or more,
                // rejects; "202305" passes, while "12" and "202305061" do not.
                if (role.equals("\u6284\u8868\u65e5\u671f") || role.equals("\u8d26\u5355\u6708\u4efd") || role.equals("\u622a\u6b62\u65f6\u95f4") || role.equals("\u7f34\u8d39\u65f6\u95f4") || role.equals("\u7f34\u8d39\u622a\u6b62\u65e5")) {
                    Regex.PatternMatcher shortMatcher = shortDigitsPattern.matcher(customerText);
                    if (shortMatcher.matches()) {
                        this.valid = false;
                        return false;
                    }
                }

                if (role.equals("\u6284\u8868\u65e5\u671f") || role.equals("\u8d26\u5355\u6708\u4efd")) {
                    // Uses the first occurrence and float division, so text found at 80 in a
                    // 100-character source gives 0.8 > 0.73 and rejects; text absent from the
                    // source gives -1 and passes.
                    float position = this.sourceText.indexOf(customerText);
                    if (position / this.sourceText.length() > 0.73F) {
                        this.valid = false;
                        return false;
                    }

                    Regex.PatternMatcher chargeDateMatcher = chargeDatePattern.matcher(this.sourceText);
                    float chargeDateStart = 0.0F;
                    if (chargeDateMatcher.find()) {
                        chargeDateStart = chargeDateMatcher.start();
                    }

                    // Also rejects when the first chargeDatePattern match starts exactly where
                    // this text first occurs; a match at position 0 never counts.
                    if (chargeDateStart > 0.0F && chargeDateStart == position) {
                        this.valid = false;
                        return false;
                    }
                }
            }

            for(iterator = this.rows.iterator(); iterator.hasNext(); ) {
                SegmentTree.Segment segment = (SegmentTree.Segment)iterator.next();
                String role = segment.role;
                String label = segment.label;
                // Each role must be longer than one character and either equal its label or not
                // start with a leadingConnectorPattern connector, or the result is rejected;
                // segments that pass and carry the listed labels or role skip the
                // nonAddressPattern text check.
                if (role.length() != 1 && (role.equals(label) || !leadingConnectorPattern.matcher(role).find())) {
                    if (label.equals("\u8d39\u7528") || label.equals("\u8d26\u6237\u4f59\u989d") || label.equals("\u5df2\u6b20\u6c34\u8d39") || label.equals("\u72b6\u6001") || role.equals("\u63d0\u793a")) {
                        continue;
                    }

                    customerText = segment.text;
                    if (nonAddressPattern.matcher(customerText).find()) {
                        this.valid = false;
                        return false;
                    }
                } else {
                    this.valid = false;
                    return false;
                }
            }

            // keyFieldPresent is true when any of seven labels appears; the loop below counts
            // segments carrying any of six other labels.
            boolean keyFieldPresent = hasLabel(this.rows, "\u5ba2\u6237\u7f16\u53f7") || hasLabel(this.rows, "\u6c34\u8868\u7f16\u53f7") || hasLabel(this.rows, "\u539f\u8868\u53f7") || hasLabel(this.rows, "\u5408\u540c\u53f7") || hasLabel(this.rows, "\u5ba2\u6237") || hasLabel(this.rows, "\u5730\u5740") || hasLabel(this.rows, "\u5361\u53f7");
            boolean chargeFieldPresent = false;
            int chargeCandidateCount = 0;

            for(iterator = this.rows.iterator(); iterator.hasNext(); ) {
                SegmentTree.Segment segment = (SegmentTree.Segment)iterator.next();
                String label = segment.label;
                if (label.equals("\u8d39\u7528") || label.equals("\u8868\u5e95") || label.equals("\u8d26\u6237\u4f59\u989d") || label.equals("\u5df2\u6b20\u6c34\u8d39") || label.equals("\u6b20\u8d39\u65f6\u957f") || label.equals("\u6210\u529f\u5145\u503c\u6c34\u8d39")) {
                    chargeFieldPresent = true;
                    ++chargeCandidateCount;
                }
            }

            // Rejects only when a key or charge field is missing and fewer than two charge
            // segments exist: one charge segment with a key field passes, one without fails, two
            // without a key field pass, and none always fails.
            if (!keyFieldPresent || !chargeFieldPresent) {
                if (chargeCandidateCount < 2) {
                    this.valid = false;
                    return false;
                }
            }

            // Reaching here leaves valid true, yet filter still returns false, as on every other
            // path; callers learn the verdict through accept.
            return false;
        } else {
            this.valid = false;
            return false;
        }
    }

    public BillTableFixer(RecognizerNode recognizer) {
        super(recognizer);
    }

    @Override
    public final boolean shouldProcess(String first, String second, String third) {
        return true;
    }

    @Override
    public final boolean isResultValid(RecognizeContext context, ArrayList segments) {
        // Reads this.rows from the last filter call but counts flags in the segments
        // argument. The flag count matters only once there are 12 or more rows.
        boolean result = true;
        if (this.rows.size() >= 12) {
            int discardedCount = 0;

            Iterator iterator;
            SegmentTree.Segment segment;
            for(iterator = segments.iterator(); iterator.hasNext(); ) {
                segment = (SegmentTree.Segment)iterator.next();
                // Only the flag bit of value 4 is tested; with 12 rows, three such segments give
                // false and two give true.
                if ((segment.flags & 4) > 0) {
                    ++discardedCount;
                }
            }

            if (discardedCount >= 3) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public final boolean accept(RecognizeContext context, ArrayList segments) {
        // Relies on valid from the last filter call on the same data; a rejected filter result
        // skips isResultValid entirely.
        if (!this.valid) {
            return false;
        } else {
            return this.isResultValid(context, segments);
        }
    }

    public final boolean looksLikePersonName(String text) {
        boolean masked = true;
        boolean result = false;
        // Only texts of two to four characters are tested here; other lengths fall through to the
        // masked-name check with result still false.
        if (text != null && text.length() <= 4 && text.length() >= 2) {
            // A text ending in one of the fixed two-character alternatives counts as a name at
            // once.
            Regex.CompiledPattern pp = Regex.compile(".*(\u5353\u739b|\u592e\u5409|\u62c9\u59c6|\u672c\u739b|\u5c3c\u739b|\u6cfd\u4ec1|\u5fd7\u739b|\u66f2\u63aa|\u964d\u63aa|\u8fbe\u54c7|\u6b21\u4ec1|\u5a1c\u4ec1|\u666e\u8d64|\u8273\u6728|\u4e50\u739b)");
            if (!pp.matcher(text).matches()) {
                // Otherwise the text must be all CJK ideographs and start with the surname the
                // dictionary returns: a one-character surname allows up to three characters, and a
                // two-character surname allows up to four, so four characters with a one-character
                // surname fail.
                pp = Regex.compile("[\\u4E00-\\u9FFF]+");
                if (pp.matcher(text).matches()) {
                    DictionaryBase dictionary = recognizer.findDictionary("surname");
                    if (dictionary != null) {
                        String matchedSurname = dictionary.awaitLookup(text);
                        if (!TextUtils2.isEmpty(matchedSurname) && text.startsWith(matchedSurname)
                                && (matchedSurname.length() == 1 && text.length() <= 3 || matchedSurname.length() == 2)) {
                            result = true;
                        }
                    }
                }
            } else {
                result = true;
            }
        }

        // Otherwise a masked name (with asterisks) still counts as a name
        return result || !starPattern.matcher(text).matches() ? result : masked;
    }

    public final boolean isCustomerName(String text) {
        boolean resultIsCustomerName = true;
        // The shared list is cleared on every call; each later splitting step runs only while it
        // is still empty.
        splitTokens.clear();
        // The list is filled only when splitting yields two or more parts: "A,B" gives [A, B]
        // while text stays whole, but "A," gives one part and nothing.
        String[] splitText = text.split(separatorPattern.pattern());
        if (splitText.length > 1) {
            splitTokens.addAll(Arrays.asList(splitText));
        }

        Regex.PatternMatcher matcher;
        String word;
        if (splitTokens.size() == 0) {
            // A CJK run followed by a code of four or more characters is split: the code leaves
            // text and becomes the token, so the CJK part is what gets tested.
            matcher = chineseThenCodePattern.matcher(text);
            if (matcher.find()) {
                word = matcher.group(2);
                text = text.replace(word, "");
                splitTokens.add(word);
                chineseThenCodePattern.pattern();
            }
        }

        if (splitTokens.size() == 0) {
            // For a code followed by CJK characters, group 2 is the CJK run, so that run becomes
            // the token while the code stays in text.
            matcher = codeThenChineseOptionalPattern.matcher(text);
            if (matcher.find()) {
                word = matcher.group(2);
                text = text.replace(word, "");
                splitTokens.add(word);
                codeThenChineseOptionalPattern.pattern();
            }
        }

        if (splitTokens.size() == 0) {
            // As a last resort, the final room-number-style match splits the text: what follows it
            // becomes the token, and text keeps everything up to the end of the match.
            matcher = roomNumberPattern.matcher(text);
            int index = -1;
            word = null;

            // keep the last room-number match
            while(matcher.find()) {
                index = matcher.start();
                word = matcher.group();
            }

            if (index >= 0 && word != null) {
                String right = text.substring(index + word.length());
                splitTokens.add(right);
                text = text.substring(0, index + word.length());
                roomNumberPattern.pattern();
            }
        }

        // True when the remaining text or any collected token passes looksLikePersonName; an empty
        // token list with a non-name text gives false.
        if (!looksLikePersonName(text)) {
            Iterator iterator = splitTokens.iterator();

            do {
                if (!iterator.hasNext()) {
                    return false;
                }
            } while (!looksLikePersonName((String)iterator.next()));
        }

        return resultIsCustomerName;
    }

    /**
     * Recursively keeps the first bracket pair with no brackets inside and treats each side the
     * same way; pieces without such a pair lose every bracket character. "a(b)c[d" gives "a(b)cd",
     * and an empty "()" is removed.
     */
    public static String stripBrackets(String text) {
        StringBuilder builder = new StringBuilder();
        Regex.PatternMatcher matcher = bracketPattern.matcher(text);
        if (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String left = text.substring(0, start);
            String right = text.substring(end, text.length());
            String strippedLeft = stripBrackets(left);
            builder.append(strippedLeft);
            String bracketText = matcher.group();
            builder.append(bracketText);
            String strippedRight = stripBrackets(right);
            builder.append(strippedRight);
        } else {
            text = text.replaceAll("\\(|\\)|\\[|\\]", "");
            builder.append(text);
        }

        return builder.toString();
    }

    /**
     * A match at index 0 never counts. A match counts only if it ends within 10 chars of the
     * header end: header length 50, text at 38 with length 5 gives 43 >= 40, which is true. This
     * relies on headerText set by filter.
     */
    public final boolean isAtHeaderTail(String label, ArrayList rows) {
        boolean result = false;
        if (rows != null) {
            SegmentTree.Segment segment = findByLabel(label, rows);
            if (segment != null) {
                String text = segment.text;
                // Only the first occurrence in headerText is used.
                int index = this.headerText.indexOf(text);
                if (index > 0 && index + text.length() >= this.headerText.length() - 10) {
                    result = true;
                }
            }
        }

        return result;
    }

    public static boolean isAddressLike(String text) {
        // True as soon as any pattern finds a match: an address-suffix run, non-digit characters
        // followed by a code, or three or four digits after optional letters, so "No. 123" alone
        // counts.
        if (!addressPattern.matcher(text).find() && !nameCodePattern.matcher(text).find() && !digitCodePattern.matcher(text).find()) {
            return false;
        } else {
            return true;
        }
    }

    static {
        // The patterns are compiled once, at class load, and shared by every instance, as is the
        // single splitTokens list.
        splitTokens = new ArrayList();
        addressPattern = Regex.compile("(?:[^\u5ba2\u6237\u60a8\u597d\u7f16\u53f7\\s,:;\\.?!]+(?:\u7701|\u57ce|\u5e02|\u5dde|\u53bf|\u4e61|\u9547|\u65d7|\u76df|\u90e1|\u6751|\u5e84|\u5904|\u5821|\u5c40|\u752b|\u5c45|\u697c|\u8def|\u8857|\u9053|\u5df7|\u5f04|\u91cc|(?<![\u6b64\u672c\u8fd9])\u6761|\\d+\u53f7|\\d+#|\u533a|\u9647|\u5c0f\u533a|\u6865|\u7ec4|\u961f|\u68af|\u5c6f|\u574a|\u5e97|\u5b66\u6821|\u5927\u5b66|\u4e2d\u5b66|\u9ad8\u4e2d|\u521d\u4e2d|\u5c0f\u5b66\u5355\u5143|\u9662|\u680b|\u5e62|\u5ea7|\u623f|\u53a6|\u5546|\u94fa|\u6e2f|\u6e7e|\u6c9f|\u6ee8|\u95e8|\u53e3|\u5f2f|\u5cf0|\u59d4|\u7ad9|\u573a|\u9986|\u5ba4|\u5382|\u82d1|\u5ead|\u533b|\u5199\u5b57|\u56ed|\u5b85|\u5e9c|\u90b8|\u5885|\u516c\u5bd3|\u5761|\u6cca|\u6da7|\u5858|\u5802|\u8f69|\u5bfa|\u5e99|\u4e2d\u5fc3|\u7891|\u89d2|\u56fd\u9645|\u576a|\u575d|\u7acb\u4ea4|\u4ed3|\u820d|\u4e0a|\u4e0b|\u585d|\u5634|\u5480|\u5c4b|\u57ad|\u5806|\u6cb1|\u7a9d|\u51fc|\u8361|\u5751|\u6d3c|\u7a74|\u6d1e|\u69fd|\u5be8|\u78a5|\u5934|\u6ee9|\u6cbf|\u5e93|\u5787|\u5773|\u574e|\u67b6|\u5854|\u7960|\u4e95|\u811a|\u5305|\u5c9b|\u57fa|\u5927\u53a6|\u5c42|\u4fe1\u7bb1|\u4e4b\u5bb6|\u767e\u8d27|\u5427|\u6240|\u7801\u5934|\u5824|[\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341]+\u4e2d|\u7a91|\u575f|\u6dc0|\u5730|\u5d16|\u62d0|\u6392|\u5bf9[\u9762\u8fc7]|(?:\u4e1c\u897f\u5357\u5317)\u4fa7|\u9633\u53f0)+[^\u672c\u5f53\u4e0a\u5ba2\u8d35\u60a8\u7684\u6c34\u8868\\s,:;\\.]*)");
        nameCodePattern = Regex.compile("([^\u5ba2\u6237\u60a8\u597d\u7f16\\s,:;\\.?!0-9]+[a-zA-Z0-9\\-]+)+");
        digitCodePattern = Regex.compile("([A-Za-z]*[0-9]{3,4})");
        roomNumberPattern = Regex.compile("([0-9a-zA-Z\\-]+[#\u53f7\u5ba4\u95e8\u5ea7\u5355\u5143]+)+[0-9]{0,4}");
        leadingConnectorPattern = Regex.compile("(^[\u540e\u8ba1\u8d39\u548c\u4ee5\u53ca](?![\u8d39\u7528]))|(^[\u5143\u3001!\\.\\?\\{\\}\\-\\+/\\|,\u5230\u81f3])|^(\u672c[\u6708\u6b21\u671f][\u6c34\u8d39\u7528]*\u540e)");
        keywordPattern = Regex.compile("\u6237\u53f7|\u8d35\u6237|\u4f9b\u6c34|\u73b0\u91d1|\u5ba2\u6237|\u5361\u53f7|\u6c34\u4ef7|\u5236\u5ea6|\u8c03\u6574|\u5df2|\u5230|\u53bb|\u5176\u4e2d|\u4f4d\u4e8e|\u5730\u5740|[\u5212\u7f34\u4ea4\u4ed8\u6263][\u8d26\u5e10\u9664\u8d39\u6b3e\u94b1]|\u4e4b\u524d|\\d\u65e5|\u60a8|\u8bf7|\u7684|\u6c34\u8868|\u63d0\u9192|\u5c0a\u656c\u7684|\u7528\u6c34|\u8d26\u5355|\u8c22\u8c22|\u94f6\u884c|\u81ea\u6765\u6c34|\u4ee3[\u7f34\u6263]|\\d[\u5e74\u6708\u65e5]|\\s|\\!|\\.|\\?|\\{|\\}|<|>|,");
        tailKeywordPattern = Regex.compile("\u94b1|\u6237\u53f7|\u8d35\u6237|\u4f9b\u6c34|\u73b0\u91d1|\u5ba2\u6237|\u5361\u53f7|\u5b9e\u884c|\u8fdb\u884c|\u6c34\u4ef7|\u5236\u5ea6|\u8c03\u6574|\u5df2|\u5230|\u53bb|\u5176\u4e2d|\u4f4d\u4e8e|\u5730\u5740|[\u5212\u7f34\u4ea4\u4ed8\u6263][\u8d26\u5e10\u9664\u8d39\u6b3e\u94b1]|\u4e4b\u524d|\\d\u65e5|\u60a8|\u8bf7|\u7684|\u6c34\u8868|\u63d0\u9192|\u5c0a\u656c\u7684|\u7528\u6c34|\u8d26\u5355|\u8c22\u8c22|\u94f6\u884c|\u81ea\u6765\u6c34|\u4ee3[\u7f34\u6263]|\\d[\u5e74\u6708\u65e5]|\\!|\\.|\\?|\\{|\\}|<|>|,");
        nonAddressPattern = Regex.compile("(^[\u5143|\u3001|!|\\.|\\?|\\{|\\}|\\-|\\+|/|\\||,|\u5230|\u81f3])|(.*(\u6c34\u8868|\u8868\u53f7|\u5ba2\u6237|\u5730\u5740|\u8bf7|\u60a8|\u4f4d\u4e8e|\u5176\u4e2d|\u53bb|\u5df2|\u5c0a\u656c\u7684|\u63d0\u9192|\u7528\u6c34|[\u8d26\u5e10][\u53f7\u4e0a]|\u5361\u53f7|\u6237\u53f7|\u8d35\u6237|\u8c22\u8c22|\u73b0\u91d1|\u4f9b\u6c34|[\u5b58\u5212\u5165\u652f\u4ed8\u7f34\u8d39\u4ea4\u6b3e\u6263\u9664]{2,}).*)|([\u3001|!|\\.|\\?|\\{|\\}|\\-|\\+|/|\\|\u5230|\u81f3]$)");
        endsWithDigitPattern = Regex.compile(".*((?<![0-9])[0-9])$");
        amountPattern = Regex.compile("\u7ea6?:?\\(?(?:(?:\\-?(?:\\d+,\\d+){1,}(?:\\.\\d+)?\\)?\u5143)|(?:\\-?\\d+(?:\\.\\d+)?(?:\\-\\d+(?:\\.\\d+)?)?\\)?\\s*(?:\u5143|\u5428|\u65b9|\u7acb\u65b9\u7c73|\u7acb\u65b9|m\u00b3|m3|\u4e2a\u6708|\u671f|\u5ea6)(?:\\(?\\-?\\d+(?:\\.\\d+)?\\)?\\s*(?:\u5143|\u5428|\u65b9|\u7acb\u65b9\u7c73|\u7acb\u65b9|m\u00b3|m3|\u4e2a\u6708|\u671f|\u5ea6)\\)?)?(?!\u7b14|\u5e74|\u6708|\u65e5|\\-|[0-9])))");
        letterDigitCodePattern = Regex.compile("[A-Za-z]{3,}[0-9\\-]{3,}");
        parenNumberPattern = Regex.compile("\\(([0-9\\.]+)\\)");
        bracketPattern = Regex.compile("(?:\\([^\\(\\)]+\\))|(?:\\[[^\\[\\]]+\\])");
        Regex.compile(".+([\\(\\[][^\\)\\]]+)$");
        // Both alternatives need a whole-text match in filter, so "12345" passes through the
        // second and "AB123" fails both.
        accountCodePattern = Regex.compile("[0-9a-zA-Z\\-]{6,}|[0-9]{5,}");
        parenDigitsPattern = Regex.compile("\\([0-9]{5,}\\)");
        alnumPattern = Regex.compile("[0-9a-zA-Z\\-]+");
        Regex.compile("[0-9]+");
        // Used with matches(), so it rejects only texts made wholly of one or two digits or of
        // nine or more.
        shortDigitsPattern = Regex.compile("[0-9]{1,2}|[0-9]{9,}");
        chineseThenCodePattern = Regex.compile("([\\u4E00-\\u9FA5]+)([0-9a-zA-Z\\-]{4,})");
        codeThenChineseOptionalPattern = Regex.compile("([0-9a-zA-Z\\-]{4,})([\\u4E00-\\u9FA5]+)");
        monthHeaderPattern = Regex.compile("^[0-9,]{1,2}(?:,\\d{1,2})?\u6708(?:[0-9]{1,2}\u65e5?)?");
        ifConditionPattern = Regex.compile("\\((\u5982\u679c?|\u82e5).*\\)");
        deductPattern = Regex.compile("\u6263[^\u540e\u9664\u7f34]+\u8d39");
        billPeriodPattern = Regex.compile("(\\d+\u6708\\-\\d+\u6708)|(\\d+\u5e74\\d+\\-\\d+\u6708)");
        dateYearPattern = Regex.compile("20[12][0-9]\\d{2,3}|20[12][0-9]\\-\\d{1,2}|20[12][0-9]\\.[01]?[0-9]");
        separatorPattern = Regex.compile("[,\u3001\"\\(\\)\\[\\]<>]");
        starPattern = Regex.compile("(\\*[\\u4E00-\\u9FA5]+)|(\\*{1,6})|([\\u4E00-\\u9FA5]{1,2}\\*{1,2})");
        longDigitsPattern = Regex.compile(".*[0-9]{5,}");
        chargeDatePattern = Regex.compile("(([0-9]{1,4}[\u5e74\u6708\u65e5\u53f7\u5929\\-])+|(\u5e95\u521d\u672c\u6708\u4e0b)+|([\u6bcf\u672c\u4e0b\u6708]\\d+\u53f7))[^0-9,.\\(\\)\u5e94\u6b20\u9700\u5171\u5408\u8ba1\u7528\u6c34\u91cf\u8d39\u5143\u5428]*(\u8865[\u6263\u4ea4\u6b3e\u7f34]|\u7ed3[\u6e05\u6b3e\u5e10]|[\u6253\u4ed8\u5b58][\u5165\u6b3e\u94b1]|\u6263[\u6536\u8d39\u6b3e\u94b1\u9664\u51cf]|[\u7f34\u4ea4][\u6b3e\u8d39\u6e05\u5b58\u7eb3\u94b1]|\u6e05[\u5e10\u7f34]|\u6210\u529f|\u4ee3\u6263|\u6263|\u9884[\u5b58\u4ea4\u7f34]|\u5145\u503c)+");
    }
}
