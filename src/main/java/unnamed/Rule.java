package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import com.google.gson.annotations.SerializedName;

/**
 * Base of all recognition rules; the type code fixed at construction picks the subclass in
 * createRule and is checked again by PatternRule for types 2 and 3.
 */
public abstract class Rule {
	public abstract List match(RecognizeContext ctx,RecognizerNode origin,String str,ResultSink out);

	@SerializedName("disabled")
	protected boolean disabled;
	@SerializedName("kvPairList")
	protected List<KeyWord> entries;
	public String name;
	public String description;
	public int priority=1;
	public int order;
	public final int type;
	public transient RecognizerNode context;
	/** When set, the rule runs only on texts that contain it. */
	@SerializedName("scope")
	public String scope;

	public Rule(int type) {
		this.type=type;
	}

	/**
	 * Types 2 and 4 both build a KeywordRule, and 3 and 5 both build a PatternRule, but each keeps
	 * its own code. Only 2 and 3 get the key handling in applyRules. Unknown codes return null.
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

	public void addRules(ArrayList list) {
	}

	public static final class AsyncLookupRule extends DictionaryRule{
		public AsyncLookupRule(int mode){
			super(mode);
		}

		@Override
		public final List match(RecognizeContext ctx,RecognizerNode origin,String str,ResultSink sink) {
			DictionaryBase dict = origin.findDictionary(getDictionary());
			if(dict==null)return null;
			str=ctx.text;
			if(!TextUtils2.isEmpty(str)){
				// Removes characters whose UTF-16 surrogate pairs fall in these ranges before the
				// lookup.
				str= str.replaceAll("[\\ud83c\\udc04-\\ud83c\\udffe]|[\\ud83d\\udc09-\\ud83d\\udfe2]|[\\ud83e\\udd0d-\\ud83e\\udef6]","");
			}
			// Line breaks collapse into a marker, so multi-line text becomes a single lookup
			// string.
			str = str.replaceAll("[\\r\\n]+","▲▲▲▲");
			List<DictionaryBase.Suggestion> list = null;
			dict.lock.lock();
			try {
				// Blocks until the dictionary is loaded. On interrupt the list stays null and
				// nothing is emitted.
				while (!dict.ready) {
					dict.loadedCondition.await();
				}
				list = dict.lookupEntries(str);
			}
			catch(InterruptedException e){
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
			finally {
				dict.lock.unlock();
			}
			if(list!=null&&list.size()>0){
				SegmentTree.Segment head=null,scan=null;
				for(DictionaryBase.Suggestion ws:list){
					String ans=ws.text;
					String pin=ws.reading;
					// Suggestions have no position in the text, hence the -1 offsets.
					SegmentTree.Segment ch=SegmentTree.createSegment(-1,-1,priority,ans,pin,false);
					ch.type=type;
					if(head==null)head=ch;
					if(scan!=null)scan.nextGroup=ch;
					scan=ch;
				}
				if(head!=null){
					SegmentTree res=SegmentTree.create(origin,name,head,list.size());
					if(sink!=null)sink.accept(res);
					else ctx.addSegment(res);
				}
			}
			return null;
		}
	}

	public static final class ExactRule extends MultiPatternRule{
		public ExactRule(int mode){
			super(mode);
		}

		@Override
		public final List match(RecognizeContext ctx,RecognizerNode origin,String str,ResultSink sink) {
			if(ctx==null||rules==null||rules.isEmpty())return null;
			for(String pat:rules){
				if(TextUtils2.isEmpty(pat))continue;
				String[] parts=pat.split(String.valueOf('\t'));
				String re,ans;
				if(parts.length==4){
					if(!matchesWildcard(str,parts[0]))continue;
					re=parts[1];
					ans=parts[2];
					pat=parts[3];
				}
				else if(parts.length==3){
					re=parts[0];
					ans=parts[1];
					pat=parts[2];
				}
				else continue;
				Regex.CompiledPattern p= Regex.compile(re);
				if(p==null)continue;
				Regex.PatternMatcher scn= p.matcher(str);
				boolean found=scn.find();
				scn.reset();
				p.release();
				if(!found)continue;
				SegmentTree.Segment part=SegmentTree.createSegment(0,0,2,ans,pat,false);
				SegmentTree res=SegmentTree.create(origin,this.name,part,1);
				if(sink!=null)sink.accept(res);
				else ctx.addSegment(res);
				break;
			}
			return null;
		}
	}

	public static final class DictHintRule extends DictionaryRule {
		public DictHintRule(int mode){
			super(mode);
		}

		@Override
		public final List match(RecognizeContext ctx,RecognizerNode origin,String str,ResultSink sink) {
			DictionaryBase dict = origin.findDictionary(getDictionary());
			if(dict==null)return null;
			String ans=null;
			int idx=-1;
			List<String> list=null;
			dict.lock.lock();
			try {
				while (!dict.ready) {
					dict.loadedCondition.await();
				}
				list = dict.lookupWords(str);
			}
			catch(InterruptedException e){
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
			finally {
				dict.lock.unlock();
			}
			if(list!=null&&list.size()>0){
				// words written inside <...> win ties on length
				List<String> lst=null;
				do{
					idx=str.indexOf('<',idx+1);
					if(idx<0)break;
					// Searching from idx+2 requires at least one character inside, so "<>" is not
					// taken; "a<bc>d" yields "bc".
					int next=str.indexOf('>',idx+2);
					if(next<0)break;
					if(lst==null)lst=new ArrayList<>(1);
					lst.add(str.substring(idx+1,next));
					idx=next;
				}while(true);
				for(String ws:list){
					if(ans==null||ans.length()<ws.length()||(ans.length()==ws.length()&&lst!=null&&lst.contains(ws))){
						ans=ws;
					}
				}
			}
			if(TextUtils2.isEmpty(ans))return null;
			// The segment covers the first occurrence of the chosen word.
			idx=str.indexOf(ans);
			if(idx<0)return null;
			// entries must be non-empty; the first entry's name becomes the role.
			String sn=entries.get(0).getName();
			SegmentTree.Segment part=SegmentTree.createSegment(idx,idx+ans.length(),127,sn,ans,true);
			part.toString();
			SegmentTree res=SegmentTree.create(origin,name,part,1);
			if(sink!=null)sink.accept(res);
			else ctx.addSegment(res);
			if(rules!=null&&rules.size()>0){
				String[] dd={ans};
				if(rules!=null&&!rules.isEmpty()){
					// groupValues is set only for this applyRules call, so @1 in a pattern becomes
					// the chosen word.
					groupValues=dd;
					applyRules(ctx,rules,str,sink);
					groupValues=null;
				}
			}
			return null;
		}
	}

	public static final class IndexedKeywordRule extends KeywordRule{
		public IndexedKeywordRule(int mode){
			super(mode);
		}

		@Override
		public final List<String> matchKeywords(String str){
			matchedIndexes.clear();
			if(entries2==null){
				return Collections.emptyList();
			}
			ArrayList<String> ans=new ArrayList<>();
			for(KeywordRule.KeywordEntry e:(ArrayList<KeywordRule.KeywordEntry>)entries2){
				if(str.contains(e.keyword)){
					ans.add(e.text);
					matchedIndexes.add(e.index);
				}
			}
			return ans;
		}
	}

	public static class KeywordRule extends PatternRule {
		public volatile ArrayList entries2;
		public volatile ArrayList matchedIndexes=new ArrayList(10);

		public KeywordRule(int type){
			super(type);
		}

		@Override
		public final List match(RecognizeContext ctx,RecognizerNode origin,String str,ResultSink sink) {
			if(entries2==null){
				int n=rules.size();
				entries2=new ArrayList(n);
				for(int i=0;i<n;i++){
					String ln=rules.get(i);
					int pos=ln.indexOf("\t");
					if(pos<0)continue;
					KeywordEntry e=new KeywordEntry();
					e.text=ln.substring(pos+1);
					e.keyword=ln.substring(0,pos);
					e.index=i;
					entries2.add(e);
				}
			}
			else {
				// matchedLength carries over from the previous call, so it must be zeroed before
				// scanning.
				for(KeywordEntry k:(ArrayList<KeywordEntry>)entries2){
					k.matchedLength=0;
				}
			}
			applyRules(ctx, matchKeywords(str),str,sink);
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
		 * Each keyword's matchedLength advances as the text is read once. A keyword is reported
		 * once, in the order keywords complete, and is then skipped. A mismatch restarts only from
		 * the current character, so "aab" is not found in "aaab". matchedIndexes stays parallel to
		 * the returned list.
		 */
		public List<String> matchKeywords(String str){
			matchedIndexes.clear();
			if(entries2==null){
				return Collections.emptyList();
			}
			int n= str.length();
			ArrayList<String> ans=new ArrayList<>();
			for(int i=0;i<n;i++){
				for(KeywordEntry k:(ArrayList<KeywordEntry>)entries2){
					if(k.matchedLength==k.keyword.length())continue;
					char r= str.charAt(i);
					if(k.keyword.charAt(k.matchedLength)==r){
						k.matchedLength++;
					}
					else {
						k.matchedLength=0;
						if(k.keyword.charAt(0)==r){
							k.matchedLength++;
						}
					}
					if(k.matchedLength==k.keyword.length()){
						ans.add(k.text);
						matchedIndexes.add(k.index);
					}
				}
			}
			return ans;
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

		public DictionaryRule(int mode){
			super(mode);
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
		public final Regex.CompiledPattern compilePattern(int index,String re){
			if(groupValues==null||groupValues.length==0){
				return null;
			}
			StringBuilder ans=null;int k=-1;int j=re.length();int copied=-1;
			while((k=re.indexOf('@',k+1))>=0&&(k+1)<j){
				char d=re.charAt(k+1);
				// Only @1..@n are replaced, where n is the number of values. "@0", '@' before a
				// non-digit, a digit above n, or a trailing '@' stay literal.
				if(!Character.isDigit(d)||'0'==d||(d-'0')>groupValues.length)continue;
				if(ans==null){
					ans=new StringBuilder(groupValues[0].length()+j-2);
				}
				while(copied+1<k){
					copied++;
					ans.append(re.charAt(copied));
				}
				ans.append(groupValues[d-'0'-1]);
				// copied now points at the digit, and the search resumes after it. For example
				// "x@1y" with {"ab"} gives "xaby".
				copied+=2;
				k=copied;
			}
			if(ans!=null&&copied>=0){
				for(int i=copied+1;i<j;i++){
					ans.append(re.charAt(i));
				}
				return Regex.compile(ans.toString());
			}
			else {
				return null;
			}
		}
	}

	public static class PatternRule extends MultiPatternRule {
		public static final Pattern MEMORY_USAGE_PATTERN=IntentHelper.compilePatternSafe("\\[[0-9.]+M\\]已使用");
		public static final Pattern MEGABYTE_PATTERN=IntentHelper.compilePatternSafe("^[0-9]+(?:元/)?MB");
		public static final Pattern MINUTE_PATTERN=IntentHelper.compilePatternSafe("^[0-9]+分钟$");
		public static final Pattern GIGABYTE_PATTERN=IntentHelper.compilePatternSafe("^[0-9]+[MG]B?$");
		public static final Pattern YUAN_PATTERN=IntentHelper.compilePatternSafe("^[0-9.]+元$");

		public final HashMap compiledCache=new HashMap();

		public PatternRule(int type){
			super(type);
		}

		@Override
		public List match(RecognizeContext ctx,RecognizerNode origin, String str, ResultSink out) {
			applyRules(ctx,rules,str,out);
			return null;
		}

		public int getGroupIndex(int index) {
			return index+1;
		}

		public boolean isRepeatable() {
			return false;
		}

		@Override
		public Regex.CompiledPattern compilePattern(int ruleIndex,String pattern) {
			// The cache is keyed by rule index alone. A failed compile is not cached and is
			// retried on the next call.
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
		 * Line format is "regex\tkeyName\troles" for types 2 and 3, and "regex\troles" otherwise;
		 * roles are separated by '#'.
		 */
		public final void applyRules(RecognizeContext ctx,List<String> rules,String str,ResultSink sink) {
			if(ctx==null||rules==null||rules.isEmpty())return;
			int stableIdx=-1;
			// typ is kept across lines, so a type 2/3 line with no second field reuses the
			// previous line's key name.
			String typ=null;
			for(String ln:rules){
				stableIdx++;
				if(TextUtils2.isEmpty(ln))continue;
				String[] dd=ln.split("\t");
				int gc,j=dd.length;
				String srg=dd[0];
				if(type==2||type==3){
					if(j>=2)typ=dd[1];
					dd=j>=3?dd[2].split("#"):EMPTY;
				}
				else {
					dd=j>=2?dd[1].split("#"):EMPTY;
				}
				Regex.CompiledPattern p=compilePattern(getGroupIndex(stableIdx)-1,srg);
				if(p==null)continue;
				boolean	repeatable=isRepeatable();
				Regex.PatternMatcher scn=p.matcher(str);
				if(!scn.find()){
					if(repeatable){
						scn.reset();
						p.release();
					}
					continue;
				}
				// A line whose pattern has fewer groups than role names (at least one) is skipped.
				if(scn.groupCount()<(gc=Math.max(1,dd.length))){
					if(repeatable){
						scn.reset();
						p.release();
					}
					continue;
				}
				SegmentTree.Segment result=null;
				SegmentTree.Segment cur=null;
				int count=0;
				do{
					SegmentTree.Segment ch;
					SegmentTree.Segment head=null,li=null;
					for(int j2=0;j2<gc;j2++){
						String se=scn.group(j2+1);
						if(gc==1&&TextUtils2.isEmpty(se))continue;
						String role;
						if(type==2||type==3){
							role="key";
						}
						else {
							role=j2<dd.length?dd[j2]:"value";
						}
						ch=SegmentTree.createSegment(scn.start(j2+1),scn.end(j2+1),priority,role,se,false);
						if(ch==null)continue;
						// "break accept" keeps the segment without further filtering; "continue"
						// drops only this group.
						accept:
						if(!ch.isDiscarded()){
							ch.source=str;
							ch.keyName=typ;
							ch.type=type;
							ch.flags|=0x40;
							if (type != 2 && type != 3) {
								if (role != "value" && "截止时间".equals(role) && ch.text.indexOf("至")>0) {
									ch.level = -1;
								}
							} else if (j2 < dd.length) {
								ch.text = dd[j2];
								ch.flags&=~0x40;
								if (srg.contains(ch.text)) {
									ch.level = 2;
								}
							} else if (se == null || se.length() == 0) {
								ch.level = 2;
							} else {
								// An unnamed group with none of ",:.;" gets level 2. Otherwise it
								// gets level -1 and its separator count is recorded.
								int separators = 0;
								for (int i = 0, len = se.length(); i < len; i++) {
									if (",:.;".indexOf(se.charAt(i)) >= 0) {
										separators++;
									}
								}
								if (separators == 0) {
									ch.level = 2;
								} else {
									ch.level = -1;
									ch.separatorCount=separators;
								}
							}
							String sn=ch.role,ans=ch.text,org=ch.originalText;
							int a=ch.start;
							int b=ch.end;
							if(type==2||type==3){
								boolean f=a>0&&str!=null&&str.startsWith(TravelTextMapper.BALANCE_LABELS[0],b)&&(ans==null||!ans.endsWith(TravelTextMapper.BALANCE_LABELS[0]));
								if(f)continue;
								f=(ans.endsWith("]剩余")&&(!ans.startsWith("[国内流量")&&!ans.startsWith("[省内流量")))||(ans.startsWith("剩余[")||MEMORY_USAGE_PATTERN.matcher(ans).matches());
								if(f)continue;
							}
							if(!TextUtils2.isEmpty(org)){
								int k,n;
								for(k=0,n=org.length();k<n;k++){
									if(!Character.isDigit(org.charAt(k))&&org.charAt(k)!='.')break;
								}
								// plain number
								if(k==n){
									// An 11-character value with this role is kept whatever
									// surrounds it.
									if(ans.length()==11&&sn.equals("手机号"))break accept;
									// Other plain numbers are dropped when glued to a digit or
									// followed by one of the first five UNITS.
									if(a>0&&Character.isDigit(str.charAt(a-1)))continue;
									if(b<str.length()){
										char c=str.charAt(b);
										if(Character.isDigit(c)){
											continue;
										}
										for(k=0;k<5;k++){
											if(str.startsWith(TravelTextMapper.UNITS[k],b))break;
										}
										if(k<5)continue;
									}
								}
							}
							if(MEGABYTE_PATTERN.matcher(org).find()||MINUTE_PATTERN.matcher(org).find()||GIGABYTE_PATTERN.matcher(org).matches()){
								if(a>0){
									char c=str.charAt(a-1);
									// Sizes and minutes preceded by a digit, '.' or '元' are
									// dropped.
									if(Character.isDigit(c)||c=='.'||c=='元')continue;
								}
							}
							if(!ch.isKeyOrValue()&&YUAN_PATTERN.matcher(org).matches()){
								// An amount followed by '/' is dropped.
								if(b<str.length()&&str.charAt(b)=='/')continue;
							}
							if(ans.contains("],")){
								continue;
							}
						}
						// nextGroup chains the groups of one match. Each new segment also becomes
						// nextSibling of the segment at the same position in the previous row,
						// which cur walks.
						if(li==null)head=ch;
						if(li!=null)li.nextGroup=ch;
						if(cur!=null){
							cur.nextSibling=ch;
							cur=cur.nextGroup;
						}
						count++;
						li=ch;
					}
					if(result==null)result=head;
					if(head!=null)cur=head;
				}while(keepEmpty&&scn.find());
				if(repeatable){
					scn.reset();
					p.release();
				}
				if(result!=null){
					// For several rows whose head has level 1, every segment is set to level 0.
					if(result.nextSibling!=null&&result.level==1){
						SegmentTree.Segment l,row;
						row=l=result;
						while(l!=null){
							l.level=0;
							l=l.nextGroup;
							if(l==null){
								row=row.nextSibling;
								l=row;
							}
						}
					}
					SegmentTree res=SegmentTree.create(context,this.name,result,count);
					getGroupIndex(stableIdx);
					if(sink!=null)sink.accept(res);
					else ctx.addSegment(res);
				}
				// Without repeatMatch, processing stops after the first line that matched with
				// enough groups, even if all its segments were filtered.
				if(!repeatMatch)break;
			}
		}
	}

	public static class MultiPatternRule extends Rule{
		public static final String[] EMPTY=new String[0];

		@SerializedName("allRule")
		List<String> rules;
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
		public List match(RecognizeContext ctx,RecognizerNode origin, String str, ResultSink out) {
			// result and cur are cleared for each rule, so each emitted tree holds only that
			// rule's rows.
			SegmentTree.Segment result=null,cur=null;
			if(ctx==null||rules==null||rules.isEmpty())return null;
			int numOngoingGroups,stableIdx=-1,j;
			boolean ongoing;
			for(String ln:rules){
				stableIdx++;
				if(TextUtils2.isEmpty(ln))continue;
				String pat;
				int pos=ln.indexOf('\t');
				if(pos>=0){
					if(pos==0)pat=ln.substring(1);
					else {
						String prefix=ln.substring(0,pos);
						if(!matchesWildcard(str,prefix))continue;
						pat=ln.substring(pos+1);
					}
				}
				else pat=ln;
				Regex.CompiledPattern p=compilePattern(stableIdx,pat);
				if(p==null)continue;
				Regex.PatternMatcher scn=p.matcher(str);
				j=entries.size();
				if(!scn.find()){
					scn.reset();
					p.release();
					continue;
				}
				numOngoingGroups=0;
				result=null;
				cur=null;
				do{
					ongoing=false;
					SegmentTree.Segment ch;
					SegmentTree.Segment head=null,li=null;
					for(int i=0;i<entries.size();i++){
						KeyWord e=entries.get(i);
						int grpid=e.version;
						if(grpid<1||grpid>scn.groupCount()){
							// A group number outside 1..groupCount stops all remaining rules, and
							// this match's segments are not emitted.
							ongoing=true;break;
						}
						String se;
						String role;
						// a single entry with two groups in strict mode: group 1 names the value in group 2
						if(j==1&&(scn.groupCount()==2&&origin.isStrict())){
							String mVal=scn.group(2);
							if(mVal!=null){
								role=scn.group(1);
								grpid=2;
							}
							else {
								role=e.getName();
							}
							se=mVal==null?scn.group(grpid):mVal;
						}
						else {
							role=e.getName();
							se=scn.group(grpid);
						}
						if(se==null||se.length()==0){
							// An empty or missing group is dropped unless keepEmpty is set, in
							// which case it is kept as "".
							if(!keepEmpty)continue;
							se="";
						}
						ch=SegmentTree.createSegment(scn.start(grpid),scn.end(grpid),priority,role,se,e.isStable());
						if(ch==null){
							ongoing=true;break;
						}
						else {
							String text=ctx.originalText;
							// source is set only when the original and masked texts have equal
							// length, so offsets are valid in both.
							ch.source=text==null||ctx.maskedText==null||text.length()!=ctx.maskedText.length()?null:ctx.originalText;
							if(li==null)head=ch;
							if(li!=null)li.nextGroup=ch;
							if(cur!=null){
								cur.nextSibling=ch;
								cur=cur.nextGroup;
							}
							li=ch;
							numOngoingGroups++;
						}
					}
					if(ongoing)break;
					if(result==null)result=head;
					cur=head;
				}while(keepEmpty&&scn.find());
				scn.reset();
				p.release();
				if(ongoing)break;
				if(result!=null){
					// For several rows with a non-negative head level, every segment is set to
					// level 64.
					if(result.nextSibling!=null&&result.level>=0){
						SegmentTree.Segment l,row;
						row=l=result;
						while(l!=null){
							l.level=64;
							l=l.nextGroup;
							if(l==null){
								row=row.nextSibling;
								l=row;
							}
						}
					}
					SegmentTree res=SegmentTree.create(origin,this.name,result,numOngoingGroups);
					if(out!=null)out.accept(res);
					else ctx.addSegment(res);
				}
				if(!repeatMatch)break;
			}
			return null;
		}

		public Regex.CompiledPattern compilePattern(int index,String re){
			return Regex.compile(re);
		}
	}

	public static final class RegexRule extends MultiPatternRule {
		public StringBuilder buffer;

		public RegexRule(int modeValue){
			super(modeValue);
		}

		@Override
		public final List match(RecognizeContext out,RecognizerNode origin,String str,ResultSink sink) {
			for(KeyWord e:entries){
				String role=e.getName();
				ItemCollector col=out.collector;
				ArrayList<SegmentTree.Segment> coll=col.getItems();
				Collections.sort(coll, ItemCollector.ORDER);
				for(SegmentTree.Segment part:coll){
					if(part.role.equals(role))return null;
				}
			}
			if(out==null||rules==null||rules.isEmpty())return null;
			String pat=rules.get(0);
			if(TextUtils2.isEmpty(pat))return null;
			String ss=out.currentText();
			Regex.CompiledPattern p=Regex.compile(pat);
			if(p==null)return null;
			Regex.PatternMatcher scn= p.matcher(ss);
			if(!scn.find()){
				scn.reset();
				p.release();
				return null;
			}
			SegmentTree.Segment head=null,li=null;
			SegmentTree.Segment result=null,cur=null;
			boolean p4=false;
			int numGroups=0;
			do{
				if(buffer==null)buffer=new StringBuilder();
				String part;
				// blank out the matched groups in the text
				for(int j=1;j<=scn.groupCount();j++){
					buffer.setLength(0);
					int a=scn.start(j),b=scn.end(j);
					if(a>=b||a<0)break;
					buffer.append(ss,0,a);
					// Spans are replaced by an equal number of spaces, so offsets into the rest of
					// the text stay valid. The loop stops at the first empty or unset group.
					for(int i=0;i<b-a;i++){
						buffer.append(" ");
					}
					buffer.append(ss.substring(b));
					ss=buffer.toString();
				}
				head=li=null;
				p2:for(KeyWord e:entries){
					int grpid=e.version;
					if(grpid<1||grpid>scn.groupCount()){
						p4=true;break p2;
					}
					part=scn.group(grpid);
					if(part==null)continue;
					String csv=e.type;
					String role=e.getName();
					StringBuilder s=new StringBuilder(role);
					// type lists comma-separated group numbers whose texts are joined to form the
					// role; "1,3" with groups "a" and "b" gives "ab". A blank or spaces-only type
					// keeps the entry's name, and label always keeps it.
					if(csv!=null&&!csv.isEmpty()&&!csv.matches(" +")){
						String[] dd=csv.split(",");
						s.setLength(0);
						for(String qe:dd){
							s.append(scn.group(Integer.parseInt((qe))));
						}
						role=s.toString();
					}
					SegmentTree.Segment ch=SegmentTree.createSegment(scn.start(grpid),scn.end(grpid),priority,role,part,e.isStable());
					if(ch==null){
						p4=true;break p2;
					}
					else {
						ch.depth=e.sortOrder;
						ch.label=e.getName();
						ch.source=out.originalText;
						if(li==null)head=ch;
						if(li!=null)li.nextGroup=ch;
						if(cur!=null){
							cur.nextSibling=ch;
							cur=cur.nextGroup;
						}
						li=ch;
						numGroups++;
					}
				}
				if(p4){
					break;
				}
				if(result==null)result=head;
				cur=head;
			}while(keepEmpty&&scn.find());
			scn.reset();
			p.release();
			if(p4)return null;
			ArrayList res=null;
			if(result!=null){
				if(result.nextSibling!=null){
					SegmentTree.Segment l,p2;
					p2=l=result;
					while(l!=null){
						l.level=64;
						l=l.nextGroup;
						if(l==null){
							p2=p2.nextSibling;
							l=p2;
						}
					}
				}
				SegmentTree res2=SegmentTree.create(origin,this.name,result,numGroups);
				if(res==null)res=new ArrayList(repeatMatch?5:1);
				res.add(res2);
			}
			// The masked text is stored even when nothing was produced.
			out.maskedText=ss;
			ItemCollector col=out.collector;
			if(res!=null){
				for(Object seg:res){
					col.registerParts((SegmentTree)seg);
				}
			}
			// This is the only match that returns a list; the others report through the sink or
			// ctx.
			return res;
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
					// Reaching '#' means the current fragment matched in full, so j moves to the
					// first character of the next fragment.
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
