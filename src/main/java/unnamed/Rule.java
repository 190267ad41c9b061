/*
 * Recognizes values in text by running regular expressions, keyword lists or dictionary lookups,
 * and turns each hit into SegmentTree.Segment chains. Each chain goes to the ResultSink when one
 * is given, otherwise to ctx.addSegment. createRule picks a subclass from an integer type code.
 * Rule lines come from the serialized rules list, and roles and group numbers come from the
 * KeyWord entries. Within one match row, segments are linked through nextGroup. With keepEmpty,
 * later rows are joined column by column through nextSibling, forming a grid.
 * PatternRule.applyRules is the matching loop shared by pattern, keyword and dictionary rules, and
 * DictionaryRule injects group-value substitution into it by overriding compilePattern.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import com.google.gson.annotations.SerializedName;

public abstract class Rule {
	/**
	 * Of the implementations shown, only RegexRule returns a non-null list; the others report only
	 * through the sink or the context.
	 */
	public abstract List match(RecognizeContext ctx,RecognizerNode origin,String text,ResultSink out);

	@SerializedName("disabled")
	protected boolean disabled;
	/**
	 * Each KeyWord maps a capture group number (its version field) to a role name; match paths
	 * index it directly, so it must be non-null when they run.
	 */
	@SerializedName("kvPairList")
	protected List<KeyWord> entries;
	public String name;
	public String description;
	/**
	 * Passed as the priority of every segment built from ordinary pattern groups; ExactRule and
	 * DictHintRule use fixed priorities instead.
	 */
	public int priority=1;
	public int order;
	/**
	 * Fixed at construction by createRule; applyRules treats types 2 and 3 as key-extraction rules
	 * and all others as role/value rules.
	 */
	public final int type;
	/**
	 * Used as the origin of the trees built in applyRules, instead of the origin argument passed
	 * to match.
	 */
	public transient RecognizerNode context;
	/** When set, the rule runs only on texts that contain it. */
	@SerializedName("scope")
	public String scope;

	public Rule(int type) {
		this.type=type;
	}

	/**
	 * Codes 2 and 4 both give KeywordRule, and 3 and 5 both give PatternRule; any other unlisted
	 * code, such as 10, returns null, so callers must check the result.
	 */
	public static MultiPatternRule createRule(int type){
		switch (type) {
			case 0:return new MultiPatternRule(type);
			case 2:
			case 4:return new KeywordRule(type);
			case 3:
			case 5:return new PatternRule(type);
			case 6:return new RegexRule(type);
			case 7:return new AsyncLookupRule(type);
			case 9:return new ExactRule(type);
			case 8:return new IndexedKeywordRule(type);
			case 1:return new DictHintRule(type);
		}
		return null;
	}

	/**
	 * No-op here; MultiPatternRule overrides it to append lines to its rules list.
	 */
	public void addRules(ArrayList list) {
	}

	/**
	 * Looks up the whole context text in a named dictionary and emits one tree whose segments are
	 * the suggestions, carrying no text positions.
	 */
	public static final class AsyncLookupRule extends DictionaryRule{
		public AsyncLookupRule(int type){
			super(type);
		}

		@Override
		public final List match(RecognizeContext ctx,RecognizerNode origin,String text,ResultSink sink) {
			DictionaryBase dict = origin.findDictionary(getDictionary());
			if(dict==null)return null;
			// The text argument is discarded; the lookup always uses ctx.text.
			text=ctx.text;
			if(!TextUtils2.isEmpty(text)){
				// Removes characters in three supplementary surrogate-pair ranges before the
				// lookup.
				text= text.replaceAll("[\\ud83c\\udc04-\\ud83c\\udffe]|[\\ud83d\\udc09-\\ud83d\\udfe2]|[\\ud83e\\udd0d-\\ud83e\\udef6]","");
			}
			// Collapses each run of line breaks into one fixed marker, so "a\r\n\nb" becomes
			// "a▲▲▲▲b".
			text = text.replaceAll("[\\r\\n]+","▲▲▲▲");
			List<DictionaryBase.Suggestion> suggestions = null;
			// await releases the lock while waiting for ready and reacquires it. On interrupt the
			// flag is restored and suggestions stay null, so nothing is emitted.
			dict.lock.lock();
			try {
				while (!dict.ready) {
					dict.loadedCondition.await();
				}
				suggestions = dict.lookupEntries(text);
			}
			catch(InterruptedException e){
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
			finally {
				dict.lock.unlock();
			}
			if(suggestions!=null&&suggestions.size()>0){
				SegmentTree.Segment head=null,last=null;
				for(DictionaryBase.Suggestion suggestion:suggestions){
					String word=suggestion.text;
					String reading=suggestion.reading;
					// Start and end of -1 tie the segment to no span. Following the argument order
					// used elsewhere, the word fills the role slot and the reading fills the value
					// slot.
					SegmentTree.Segment segment=SegmentTree.createSegment(-1,-1,priority,word,reading,false);
					segment.type=type;
					if(head==null)head=segment;
					if(last!=null)last.nextGroup=segment;
					last=segment;
				}
				if(head!=null){
					SegmentTree tree=SegmentTree.create(origin,name,head,suggestions.size());
					if(sink!=null)sink.accept(tree);
					else ctx.addSegment(tree);
				}
			}
			return null;
		}
	}

	public static final class ExactRule extends MultiPatternRule{
		public ExactRule(int type){
			super(type);
		}

		@Override
		public final List match(RecognizeContext ctx,RecognizerNode origin,String text,ResultSink sink) {
			if(ctx==null||rules==null||rules.isEmpty())return null;
			for(String line:rules){
				if(TextUtils2.isEmpty(line))continue;
				// Tab-separated fields: four means wildcard prefix, regex, role and output text;
				// three omits the prefix; any other count skips the line.
				String[] parts=line.split(String.valueOf('\t'));
				String regex,role;
				if(parts.length==4){
					if(!matchesWildcard(text,parts[0]))continue;
					regex=parts[1];
					role=parts[2];
					line=parts[3];
				}
				else if(parts.length==3){
					regex=parts[0];
					role=parts[1];
					line=parts[2];
				}
				else continue;
				// Compiled anew for each line and released after a single find; the emitted
				// segment holds the line's fixed fields, not the matched text.
				Regex.CompiledPattern compiled= Regex.compile(regex);
				if(compiled==null)continue;
				Regex.PatternMatcher matcher= compiled.matcher(text);
				boolean found=matcher.find();
				matcher.reset();
				compiled.release();
				if(!found)continue;
				// Uses span 0..0 and priority 2 regardless of the priority field.
				SegmentTree.Segment segment=SegmentTree.createSegment(0,0,2,role,line,false);
				SegmentTree tree=SegmentTree.create(origin,this.name,segment,1);
				if(sink!=null)sink.accept(tree);
				else ctx.addSegment(tree);
				// The first line whose prefix and regex both match wins, so at most one tree is
				// emitted per call.
				break;
			}
			return null;
		}
	}

	public static final class DictHintRule extends DictionaryRule {
		public DictHintRule(int type){
			super(type);
		}

		@Override
		public final List match(RecognizeContext ctx,RecognizerNode origin,String text,ResultSink sink) {
			DictionaryBase dict = origin.findDictionary(getDictionary());
			if(dict==null)return null;
			String best=null;
			int idx=-1;
			List<String> words=null;
			dict.lock.lock();
			try {
				while (!dict.ready) {
					dict.loadedCondition.await();
				}
				words = dict.lookupWords(text);
			}
			catch(InterruptedException e){
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
			finally {
				dict.lock.unlock();
			}
			if(words!=null&&words.size()>0){
				// words written inside <...> win ties on length
				List<String> bracketed=null;
				// Collects each substring between '<' and the next '>'; the search for '>' starts
				// two characters on, so for "x<ab>y" it finds "ab", and an empty "<>" pair is
				// passed over.
				do{
					idx=text.indexOf('<',idx+1);
					if(idx<0)break;
					int close=text.indexOf('>',idx+2);
					if(close<0)break;
					if(bracketed==null)bracketed=new ArrayList<>(1);
					bracketed.add(text.substring(idx+1,close));
					idx=close;
				}while(true);
				for(String word:words){
					// A longer word always replaces best. On equal length a later word replaces it
					// only when bracketed: with words ab and cd and text containing "<cd>", best
					// ends as cd.
					if(best==null||best.length()<word.length()||(best.length()==word.length()&&bracketed!=null&&bracketed.contains(word))){
						best=word;
					}
				}
			}
			if(TextUtils2.isEmpty(best))return null;
			// The span is the first occurrence of best, which need not be the bracketed one.
			idx=text.indexOf(best);
			if(idx<0)return null;
			// Takes the role from the first entry, so entries must hold at least one element.
			String role=entries.get(0).getName();
			// Priority 127 and the stable flag mark this hit.
			SegmentTree.Segment segment=SegmentTree.createSegment(idx,idx+best.length(),127,role,best,true);
			segment.toString();
			SegmentTree tree=SegmentTree.create(origin,name,segment,1);
			if(sink!=null)sink.accept(tree);
			else ctx.addSegment(tree);
			if(rules!=null&&rules.size()>0){
				String[] values={best};
				if(rules!=null&&!rules.isEmpty()){
					// groupValues is set only around applyRules, so compilePattern can expand @1
					// to the chosen word; it is cleared afterwards.
					groupValues=values;
					applyRules(ctx,rules,text,sink);
					groupValues=null;
				}
			}
			return null;
		}
	}

	/**
	 * Replaces the streaming scan with plain containment checks; hits are reported in entry order,
	 * each at most once.
	 */
	public static final class IndexedKeywordRule extends KeywordRule{
		public IndexedKeywordRule(int type){
			super(type);
		}

		@Override
		public final List<String> matchKeywords(String text){
			// Cleared first so matchedIndexes stays aligned with the returned list, which
			// getGroupIndex relies on.
			matchedIndexes.clear();
			if(entries2==null){
				return Collections.emptyList();
			}
			ArrayList<String> matched=new ArrayList<>();
			for(KeywordRule.KeywordEntry e:(ArrayList<KeywordRule.KeywordEntry>)entries2){
				if(text.contains(e.keyword)){
					matched.add(e.text);
					matchedIndexes.add(e.index);
				}
			}
			return matched;
		}
	}

	/**
	 * Rule lines have the form keyword, tab, text. Texts whose keyword occurs in the input are
	 * then run as regex lines through applyRules.
	 */
	public static class KeywordRule extends PatternRule {
		/**
		 * Built once, on the first match call, from the rules present at that time.
		 */
		public volatile ArrayList entries2;
		/**
		 * For each string returned by matchKeywords, the index of its source line in rules, in the
		 * same order.
		 */
		public volatile ArrayList matchedIndexes=new ArrayList(10);

		public KeywordRule(int type){
			super(type);
		}

		@Override
		public final List match(RecognizeContext ctx,RecognizerNode origin,String text,ResultSink sink) {
			if(entries2==null){
				int n=rules.size();
				entries2=new ArrayList(n);
				for(int i=0;i<n;i++){
					String line=rules.get(i);
					// Lines without a tab are skipped, but the index still counts them, so indexes
					// keep pointing at the original line.
					int pos=line.indexOf("\t");
					if(pos<0)continue;
					KeywordEntry e=new KeywordEntry();
					e.text=line.substring(pos+1);
					e.keyword=line.substring(0,pos);
					e.index=i;
					entries2.add(e);
				}
			}
			else {
				// matchKeywords stores its progress in matchedLength, so each call must start from
				// zero.
				for(KeywordEntry entry:(ArrayList<KeywordEntry>)entries2){
					entry.matchedLength=0;
				}
			}
			applyRules(ctx, matchKeywords(text),text,sink);
			return null;
		}

		@Override
		public final int getGroupIndex(int i) {
			if(i<0||i>=matchedIndexes.size()){
				IntentHelper.logBls("Error invalid index :"+i+" max:"+matchedIndexes.size());
				return -1;
			}
			return (int) matchedIndexes.get(i)+1;
		}

		/**
		 * Reads the text once while each entry tracks how many leading keyword characters it has
		 * matched. For keyword "ab" in "xab", the counter goes 0, 1, 2 and reports at index 2.
		 */
		public List<String> matchKeywords(String text){
			matchedIndexes.clear();
			if(entries2==null){
				return Collections.emptyList();
			}
			int n= text.length();
			ArrayList<String> matched=new ArrayList<>();
			for(int i=0;i<n;i++){
				for(KeywordEntry entry:(ArrayList<KeywordEntry>)entries2){
					// A completed entry is skipped for the rest of the scan, so each keyword is
					// reported at most once; results follow the order in which keywords complete.
					if(entry.matchedLength==entry.keyword.length())continue;
					char c= text.charAt(i);
					if(entry.keyword.charAt(entry.matchedLength)==c){
						entry.matchedLength++;
					}
					else {
						// On a mismatch the count restarts at 1 if the character equals the
						// keyword's first character, and at 0 otherwise.
						entry.matchedLength=0;
						if(entry.keyword.charAt(0)==c){
							entry.matchedLength++;
						}
					}
					if(entry.matchedLength==entry.keyword.length()){
						matched.add(entry.text);
						matchedIndexes.add(entry.index);
					}
				}
			}
			return matched;
		}

		public static final class KeywordEntry{
			public String text,keyword;
			public int index,matchedLength;
		}
	}

	public abstract static class DictionaryRule extends PatternRule{
		@SerializedName("dict")
		protected String dictionary;
		public transient String[] groupValues;

		public DictionaryRule(int type){
			super(type);
		}

		public final String getDictionary(){
			return dictionary;
		}

		@Override
		public final boolean isRepeatable() {
			return true;
		}

		// replaces @1..@9 in the pattern with the matching entry of groupValues
		@Override
		public final Regex.CompiledPattern compilePattern(int index,String pattern){
			// Without group values every line yields null and applyRules skips it.
			if(groupValues==null||groupValues.length==0){
				return null;
			}
			StringBuilder expanded=null;int at=-1;int length=pattern.length();int copied=-1;
			// A trailing '@' ends the scan, and @0 or a digit beyond groupValues stays in the
			// pattern as literal text.
			while((at=pattern.indexOf('@',at+1))>=0&&(at+1)<length){
				char digit=pattern.charAt(at+1);
				if(!Character.isDigit(digit)||'0'==digit||(digit-'0')>groupValues.length)continue;
				if(expanded==null){
					expanded=new StringBuilder(groupValues[0].length()+length-2);
				}
				// copied is the index of the last pattern character already emitted. For "x@1y"
				// with value ab: copy x, append ab, set copied to 2, then the tail copies y,
				// giving "xaby".
				while(copied+1<at){
					copied++;
					expanded.append(pattern.charAt(copied));
				}
				expanded.append(groupValues[digit-'0'-1]);
				copied+=2;
				at=copied;
			}
			// A pattern with no substituted marker returns null, so that line does not run at all.
			if(expanded!=null&&copied>=0){
				for(int i=copied+1;i<length;i++){
					expanded.append(pattern.charAt(i));
				}
				return Regex.compile(expanded.toString());
			}
			else {
				return null;
			}
		}
	}

	public static class PatternRule extends MultiPatternRule {
		/**
		 * Shape filters used by applyRules to drop number-like segments based on their surrounding
		 * characters.
		 */
		public static final Pattern MEMORY_USAGE_PATTERN=IntentHelper.compilePatternSafe("\\[[0-9.]+M\\]已使用");
		public static final Pattern MEGABYTE_PATTERN=IntentHelper.compilePatternSafe("^[0-9]+(?:元/)?MB");
		public static final Pattern MINUTE_PATTERN=IntentHelper.compilePatternSafe("^[0-9]+分钟$");
		public static final Pattern GIGABYTE_PATTERN=IntentHelper.compilePatternSafe("^[0-9]+[MG]B?$");
		public static final Pattern YUAN_PATTERN=IntentHelper.compilePatternSafe("^[0-9.]+元$");

		/**
		 * Maps a rule index to its compiled pattern. Non-repeatable rules keep these entries alive
		 * instead of releasing them.
		 */
		public final HashMap compiledCache=new HashMap();

		public PatternRule(int type){
			super(type);
		}

		@Override
		public List match(RecognizeContext ctx,RecognizerNode origin, String text, ResultSink out) {
			applyRules(ctx,rules,text,out);
			return null;
		}

		/**
		 * 1-based line position; applyRules subtracts one to form the cache key, and KeywordRule
		 * overrides it to map back to source lines.
		 */
		public int getGroupIndex(int index) {
			return index+1;
		}

		public boolean isRepeatable() {
			return false;
		}

		@Override
		public Regex.CompiledPattern compilePattern(int ruleIndex,String pattern) {
			Regex.CompiledPattern result = (Regex.CompiledPattern) compiledCache.get(ruleIndex);
			if (result == null) {
				result = Regex.compile(pattern);
				if (result != null) {
					compiledCache.put(ruleIndex, result);
				}
			}
			return result;
		}

		/**
		 * Runs each line against the text and builds one tree per matching line. Segments are
		 * filtered by position and shape, and a tree is emitted only if some segment survives.
		 */
		public final void applyRules(RecognizeContext ctx,List<String> rules,String text,ResultSink sink) {
			if(ctx==null||rules==null||rules.isEmpty())return;
			int stableIdx=-1;
			// keyName is kept across lines, so a type 2/3 line with no second field reuses the
			// previous line's key name.
			String keyName=null;
			for(String line:rules){
				stableIdx++;
				if(TextUtils2.isEmpty(line))continue;
				// Types 2 and 3 use the fields regex, key name and '#'-separated roles; other
				// types use regex and roles. A missing key name keeps the previous line's.
				String[] fields=line.split("\t");
				int groupCount,fieldCount=fields.length;
				String regex=fields[0];
				String[] roles;
				if(type==2||type==3){
					if(fieldCount>=2)keyName=fields[1];
					roles=fieldCount>=3?fields[2].split("#"):EMPTY;
				}
				else {
					roles=fieldCount>=2?fields[1].split("#"):EMPTY;
				}
				Regex.CompiledPattern compiled=compilePattern(getGroupIndex(stableIdx)-1,regex);
				if(compiled==null)continue;
				// Repeatable rules release the pattern after every line; others leave it in
				// compiledCache.
				boolean	repeatable=isRepeatable();
				Regex.PatternMatcher matcher=compiled.matcher(text);
				if(!matcher.find()){
					if(repeatable){
						matcher.reset();
						compiled.release();
					}
					continue;
				}
				// Needs at least as many capture groups as roles, and at least one: roles "a#b"
				// need two groups.
				if(matcher.groupCount()<(groupCount=Math.max(1,roles.length))){
					if(repeatable){
						matcher.reset();
						compiled.release();
					}
					continue;
				}
				SegmentTree.Segment result=null;
				SegmentTree.Segment cur=null;
				int count=0;
				// Each pass builds one row from the current match; further matches are read only
				// when keepEmpty is set.
				do{
					SegmentTree.Segment segment;
					SegmentTree.Segment head=null,last=null;
					for(int group=0;group<groupCount;group++){
						String value=matcher.group(group+1);
						// An empty value is dropped only in single-group rows; multi-group rows
						// keep it.
						if(groupCount==1&&TextUtils2.isEmpty(value))continue;
						String role;
						if(type==2||type==3){
							role="key";
						}
						else {
							role=group<roles.length?roles[group]:"value";
						}
						segment=SegmentTree.createSegment(matcher.start(group+1),matcher.end(group+1),priority,role,value,false);
						if(segment==null)continue;
						// Labelled so that break accept keeps the segment and skips the remaining
						// filters, while continue drops it from the row.
						accept:
						if(!segment.isDiscarded()){
							segment.source=text;
							segment.keyName=keyName;
							segment.type=type;
							segment.flags|=0x40;
							if (type != 2 && type != 3) {
								// For other types, one specific role whose text contains a given
								// character after position 0 gets level -1.
								if (role != "value" && "截止时间".equals(role) && segment.text.indexOf("至")>0) {
									segment.level = -1;
								}
							} else if (group < roles.length) {
								// The segment text is replaced by the role string and flag 0x40 is
								// cleared; level is 2 when the regex itself contains that string.
								segment.text = roles[group];
								segment.flags&=~0x40;
								if (regex.contains(segment.text)) {
									segment.level = 2;
								}
							} else if (value == null || value.length() == 0) {
								segment.level = 2;
							} else {
								// Counts the characters ",:.;": "1,2.3" gives two, so level -1
								// with separatorCount 2, while "123" gives level 2.
								int separators = 0;
								for (int i = 0, len = value.length(); i < len; i++) {
									if (",:.;".indexOf(value.charAt(i)) >= 0) {
										separators++;
									}
								}
								if (separators == 0) {
									segment.level = 2;
								} else {
									segment.level = -1;
									segment.separatorCount=separators;
								}
							}
							String segmentRole=segment.role,segmentText=segment.text,original=segment.originalText;
							int start=segment.start;
							int end=segment.end;
							if(type==2||type==3){
								// Drops a key followed by the first balance label unless it starts
								// at 0 or already ends with that label.
								boolean skip=start>0&&text!=null&&text.startsWith(TravelTextMapper.BALANCE_LABELS[0],end)&&(segmentText==null||!segmentText.endsWith(TravelTextMapper.BALANCE_LABELS[0]));
								if(skip)continue;
								// Drops keys with certain bracket prefix or suffix shapes and any
								// key matching MEMORY_USAGE_PATTERN.
								skip=(segmentText.endsWith("]剩余")&&(!segmentText.startsWith("[国内流量")&&!segmentText.startsWith("[省内流量")))||(segmentText.startsWith("剩余[")||MEMORY_USAGE_PATTERN.matcher(segmentText).matches());
								if(skip)continue;
							}
							// Plain numbers made only of digits and dots are dropped when they
							// touch another digit or are followed by one of the first five units.
							if(!TextUtils2.isEmpty(original)){
								int k,n;
								for(k=0,n=original.length();k<n;k++){
									if(!Character.isDigit(original.charAt(k))&&original.charAt(k)!='.')break;
								}
								// plain number
								if(k==n){
									// An 11-character text with this one role bypasses all later
									// filters.
									if(segmentText.length()==11&&segmentRole.equals("手机号"))break accept;
									// For example, matching "23" inside "a123" starts after '1',
									// so the segment is dropped.
									if(start>0&&Character.isDigit(text.charAt(start-1)))continue;
									if(end<text.length()){
										char c=text.charAt(end);
										if(Character.isDigit(c)){
											continue;
										}
										for(k=0;k<5;k++){
											if(text.startsWith(TravelTextMapper.UNITS[k],end))break;
										}
										if(k<5)continue;
									}
								}
							}
							// These size and duration shapes are dropped when preceded by a digit,
							// a dot or one fixed character.
							if(MEGABYTE_PATTERN.matcher(original).find()||MINUTE_PATTERN.matcher(original).find()||GIGABYTE_PATTERN.matcher(original).matches()){
								if(start>0){
									char c=text.charAt(start-1);
									if(Character.isDigit(c)||c=='.'||c=='元')continue;
								}
							}
							// An amount of YUAN_PATTERN shape followed by '/' is dropped unless it
							// is a key or a value.
							if(!segment.isKeyOrValue()&&YUAN_PATTERN.matcher(original).matches()){
								if(end<text.length()&&text.charAt(end)=='/')continue;
							}
							if(segmentText.contains("],")){
								continue;
							}
						}
						// last links the row through nextGroup, while cur walks the previous row
						// so that its k-th segment gets this row's k-th segment as nextSibling: A1
						// to B1, A2 to B2.
						if(last==null)head=segment;
						if(last!=null)last.nextGroup=segment;
						if(cur!=null){
							cur.nextSibling=segment;
							cur=cur.nextGroup;
						}
						count++;
						last=segment;
					}
					// result is the first non-empty row, and cur restarts from the newest
					// non-empty row.
					if(result==null)result=head;
					if(head!=null)cur=head;
				}while(keepEmpty&&matcher.find());
				if(repeatable){
					matcher.reset();
					compiled.release();
				}
				if(result!=null){
					// A multi-row grid whose first segment has level 1 gets level 0 throughout;
					// the walk goes along each row, then moves to the next row's head.
					if(result.nextSibling!=null&&result.level==1){
						SegmentTree.Segment seg,row;
						row=seg=result;
						while(seg!=null){
							seg.level=0;
							seg=seg.nextGroup;
							if(seg==null){
								row=row.nextSibling;
								seg=row;
							}
						}
					}
					// count totals the segments over all rows.
					SegmentTree tree=SegmentTree.create(context,this.name,result,count);
					getGroupIndex(stableIdx);
					if(sink!=null)sink.accept(tree);
					else ctx.addSegment(tree);
				}
				// Without repeatMatch, the first line that matches with enough groups ends the
				// loop, even if all its segments were filtered out.
				if(!repeatMatch)break;
			}
		}
	}

	public static class MultiPatternRule extends Rule{
		public static final String[] EMPTY=new String[0];

		@SerializedName("allRule")
		List<String> rules;
		/**
		 * keepEmpty both keeps empty groups as "" and repeats find for further matches;
		 * repeatMatch lets later lines run after one has matched.
		 */
		public boolean keepEmpty,repeatMatch;
		public ArrayList extraRules;

		public MultiPatternRule(int type){
			super(type);
		}

		public final List<String> getRules() {
			return rules;
		}

		@Override
		public final void addRules(ArrayList list) {
			int n=list==null?0:list.size();
			if(n==0)return;
			if(rules==null)rules=new ArrayList<>(list.size());
			rules.addAll(list);
		}

		@Override
		public List match(RecognizeContext ctx,RecognizerNode origin, String text, ResultSink out) {
			// result and cur are cleared for each rule, so each emitted tree holds only that
			// rule's rows.
			SegmentTree.Segment result=null,cur=null;
			if(ctx==null||rules==null||rules.isEmpty())return null;
			int segmentCount,stableIdx=-1,entryCount;
			boolean failed;
			for(String line:rules){
				stableIdx++;
				if(TextUtils2.isEmpty(line))continue;
				String regex;
				// Accepted forms: "regex", "\tregex" with no prefix, and "prefix\tregex", where
				// the prefix must pass matchesWildcard.
				int pos=line.indexOf('\t');
				if(pos>=0){
					if(pos==0)regex=line.substring(1);
					else {
						String prefix=line.substring(0,pos);
						if(!matchesWildcard(text,prefix))continue;
						regex=line.substring(pos+1);
					}
				}
				else regex=line;
				// The base version compiles on every call; the pattern is released after the rows
				// are read.
				Regex.CompiledPattern compiled=compilePattern(stableIdx,regex);
				if(compiled==null)continue;
				Regex.PatternMatcher matcher=compiled.matcher(text);
				entryCount=entries.size();
				if(!matcher.find()){
					matcher.reset();
					compiled.release();
					continue;
				}
				segmentCount=0;
				result=null;
				cur=null;
				do{
					failed=false;
					SegmentTree.Segment segment;
					SegmentTree.Segment head=null,last=null;
					for(int i=0;i<entries.size();i++){
						KeyWord e=entries.get(i);
						// An entry whose group number is outside 1..groupCount marks failure; this
						// stops both the row and, at the later break, all remaining lines, with
						// nothing emitted for this one.
						int group=e.version;
						if(group<1||group>matcher.groupCount()){
							failed=true;break;
						}
						String value;
						String role;
						// a single entry with two groups in strict mode: group 1 names the value in group 2
						if(entryCount==1&&(matcher.groupCount()==2&&origin.isStrict())){
							String namedValue=matcher.group(2);
							if(namedValue!=null){
								role=matcher.group(1);
								group=2;
							}
							else {
								// When group 2 did not take part, the entry's own role and group
								// are used.
								role=e.getName();
							}
							value=namedValue==null?matcher.group(group):namedValue;
						}
						else {
							role=e.getName();
							value=matcher.group(group);
						}
						// Null or empty groups are skipped unless keepEmpty is set, in which case
						// they become "".
						if(value==null||value.length()==0){
							if(!keepEmpty)continue;
							value="";
						}
						segment=SegmentTree.createSegment(matcher.start(group),matcher.end(group),priority,role,value,e.isStable());
						if(segment==null){
							failed=true;break;
						}
						else {
							String original=ctx.originalText;
							// The original text is attached only when it has the same length as
							// the masked text, so offsets carry over; otherwise source is null.
							segment.source=original==null||ctx.maskedText==null||original.length()!=ctx.maskedText.length()?null:ctx.originalText;
							if(last==null)head=segment;
							if(last!=null)last.nextGroup=segment;
							if(cur!=null){
								cur.nextSibling=segment;
								cur=cur.nextGroup;
							}
							last=segment;
							segmentCount++;
						}
					}
					if(failed)break;
					if(result==null)result=head;
					cur=head;
				}while(keepEmpty&&matcher.find());
				matcher.reset();
				compiled.release();
				if(failed)break;
				if(result!=null){
					// Multi-row grids whose first level is non-negative get level 64 on every
					// segment.
					if(result.nextSibling!=null&&result.level>=0){
						SegmentTree.Segment seg,row;
						row=seg=result;
						while(seg!=null){
							seg.level=64;
							seg=seg.nextGroup;
							if(seg==null){
								row=row.nextSibling;
								seg=row;
							}
						}
					}
					SegmentTree tree=SegmentTree.create(origin,this.name,result,segmentCount);
					if(out!=null)out.accept(tree);
					else ctx.addSegment(tree);
				}
				if(!repeatMatch)break;
			}
			return null;
		}

		public Regex.CompiledPattern compilePattern(int index,String pattern){
			return Regex.compile(pattern);
		}
	}

	/**
	 * Runs only the first rule line against the current masked text, blanks out the matched
	 * groups, stores the new masked text, and registers the resulting tree with the collector.
	 */
	public static final class RegexRule extends MultiPatternRule {
		public StringBuilder buffer;

		public RegexRule(int type){
			super(type);
		}

		@Override
		public final List match(RecognizeContext ctx,RecognizerNode origin,String text,ResultSink sink) {
			// Does nothing if the collector already holds an item with any of this rule's roles;
			// as a side effect, items are sorted in place with ORDER.
			for(KeyWord e:entries){
				String role=e.getName();
				ItemCollector collector=ctx.collector;
				ArrayList<SegmentTree.Segment> items=collector.getItems();
				Collections.sort(items, ItemCollector.ORDER);
				for(SegmentTree.Segment item:items){
					if(item.role.equals(role))return null;
				}
			}
			if(ctx==null||rules==null||rules.isEmpty())return null;
			String regex=rules.get(0);
			if(TextUtils2.isEmpty(regex))return null;
			String masked=ctx.currentText();
			Regex.CompiledPattern compiled=Regex.compile(regex);
			if(compiled==null)return null;
			Regex.PatternMatcher matcher= compiled.matcher(masked);
			if(!matcher.find()){
				matcher.reset();
				compiled.release();
				return null;
			}
			SegmentTree.Segment head=null,last=null;
			SegmentTree.Segment result=null,cur=null;
			boolean failed=false;
			int numGroups=0;
			do{
				// Reused across calls to build each masked string.
				if(buffer==null)buffer=new StringBuilder();
				String value;
				// blank out the matched groups in the text
				for(int j=1;j<=matcher.groupCount();j++){
					buffer.setLength(0);
					int start=matcher.start(j),end=matcher.end(j);
					// Stops at the first empty or unmatched group (start -1). Otherwise the span
					// is replaced by as many spaces, keeping offsets: group 2..4 in "ab12cd" gives
					// "ab  cd".
					if(start>=end||start<0)break;
					buffer.append(masked,0,start);
					for(int i=0;i<end-start;i++){
						buffer.append(" ");
					}
					buffer.append(masked.substring(end));
					masked=buffer.toString();
				}
				head=last=null;
				entryLoop:for(KeyWord e:entries){
					int group=e.version;
					if(group<1||group>matcher.groupCount()){
						failed=true;break entryLoop;
					}
					value=matcher.group(group);
					if(value==null)continue;
					// When present and not all spaces, type holds comma-separated group numbers,
					// and the role becomes their concatenation: "1,3" with groups x, y, z gives
					// "xz". An unmatched listed group appends "null".
					String groupList=e.type;
					String role=e.getName();
					StringBuilder roleText=new StringBuilder(role);
					if(groupList!=null&&!groupList.isEmpty()&&!groupList.matches(" +")){
						String[] groupNumbers=groupList.split(",");
						roleText.setLength(0);
						for(String number:groupNumbers){
							roleText.append(matcher.group(Integer.parseInt((number))));
						}
						role=roleText.toString();
					}
					SegmentTree.Segment segment=SegmentTree.createSegment(matcher.start(group),matcher.end(group),priority,role,value,e.isStable());
					if(segment==null){
						failed=true;break entryLoop;
					}
					else {
						// depth comes from sortOrder, and label keeps the entry's name even when
						// the role was rebuilt from groups.
						segment.depth=e.sortOrder;
						segment.label=e.getName();
						segment.source=ctx.originalText;
						if(last==null)head=segment;
						if(last!=null)last.nextGroup=segment;
						if(cur!=null){
							cur.nextSibling=segment;
							cur=cur.nextGroup;
						}
						last=segment;
						numGroups++;
					}
				}
				if(failed){
					break;
				}
				if(result==null)result=head;
				cur=head;
			}while(keepEmpty&&matcher.find());
			matcher.reset();
			compiled.release();
			// On failure the masked text is not written back.
			if(failed)return null;
			ArrayList trees=null;
			if(result!=null){
				if(result.nextSibling!=null){
					SegmentTree.Segment seg,row;
					row=seg=result;
					while(seg!=null){
						seg.level=64;
						seg=seg.nextGroup;
						if(seg==null){
							row=row.nextSibling;
							seg=row;
						}
					}
				}
				SegmentTree tree=SegmentTree.create(origin,this.name,result,numGroups);
				// Only one tree is ever added; the capacity only reflects repeatMatch.
				if(trees==null)trees=new ArrayList(repeatMatch?5:1);
				trees.add(tree);
			}
			ctx.maskedText=masked;
			ItemCollector collector=ctx.collector;
			if(trees!=null){
				for(Object seg:trees){
					collector.registerParts((SegmentTree)seg);
				}
			}
			return trees;
		}
	}

	public final void setEntries(ArrayList entries){
		this.entries=entries;
	}

	@Override
	public final String toString(){
		return this.name;
	}

	// loose match of the pattern against the text; '#' in the pattern ends a fragment
	public static boolean matchesWildcard(String text,String pattern){
		if(pattern==null||pattern.length()==0)return true;
		if(text!=null&&text.length()!=0){
			int m=text.length(),n=pattern.length(),i,j;
			char c;
			j=0;
			for(i=0;i<m;i++){
				c=pattern.charAt(j);
				if(text.charAt(i)!=c){
					while(++i<m&&text.charAt(i)!=c){
					}
				}
				if(i<m){
					int i1=i+1,j1;
					c=(char)0;
					for(j1=j+1;j1<n;j1++){
						c=pattern.charAt(j1);
						if(c=='#'||i1>=m||text.charAt(i1)!=c)break;
						i1++;
					}
					// On '#' the pattern position moves past it to the next fragment; on a
					// mismatch it stays, and the scan retries from later text.
					if(c=='#')j=j1+1;
					if(j1==n||j+1>n)return true;
				}
			}
		}
		return false;
	}

	public final boolean isDisabled(){
		return disabled;
	}

	public final void setDisabled(boolean state){
		this.disabled=state;
	}

	public final List<KeyWord> getEntries(){
		return entries;
	}
}
