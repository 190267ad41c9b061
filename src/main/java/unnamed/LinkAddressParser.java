/*
 * Finds address strings in message text using decrypted regular expressions from a properties file
 * and an address model. Both files are registered with the resolver and reloaded through change
 * observers. The constructor loads the model and then the configuration, each under the resolver's
 * read lock for that file. parseAddresses tries the ADDRESS provider first, then the keyed regex,
 * then the model with the suffix regex, and finally filters candidates against exclusive words,
 * surrounding keywords and a phrase list. Loading and parsing are synchronized on the instance, so
 * a reload never swaps patterns during a parse.
 */
package unnamed;

import com.calrorix.sms.model.TedModelResolver;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LinkAddressParser {
  public final TedModelResolver resolver;
  public final int cfgFileId;
  public final int modelId;
  public String urlPlaceholder;
  public String urlRegex;
  public Pattern regexWithKey;
  public Pattern regexWithoutKey;
  public Pattern exclusiveWordsPattern;
  public AddressAcModel addressAcModel;

  public LinkAddressParser(TedModelResolver resolver) {
    urlPlaceholder = null;
    urlRegex = null;
    regexWithKey = null;
    regexWithoutKey = null;
    exclusiveWordsPattern = null;
    this.resolver = resolver;
    cfgFileId = resolver.registerFile("TedAddress", "sms_address_parser.conf", true);
    modelId = resolver.registerFile("TedAddress", "address_ac.model", true);
    // Observer kind 0 watches the model file and kind 1 watches the configuration file.
    resolver.addModelObserver(modelId, new FileChangeHandler(this, resolver, 0));
    resolver.addModelObserver(cfgFileId, new FileChangeHandler(this, resolver, 1));
    // Load failures are only logged, leaving the corresponding fields null.
    try (InputStream autoModelStream = resolver.getStream(modelId)) {
      loadModel(autoModelStream);
    } catch (IOException e4) {
      Logger2.LogBuilder log = Logger2.forTag("TedAddress");
      log.debug("LinkAddress init model error:", e4);
    }
    try (InputStream autoCfgStream = resolver.getStream(cfgFileId)) {
      resolver.lockRead(cfgFileId);
      try {
        loadPatterns(autoCfgStream);
      } finally {
        resolver.unlockRead(cfgFileId);
      }
    } catch (IOException e) {
      Logger2.LogBuilder log = Logger2.forTag("TedAddress");
      log.debug("LinkAddress init cfg error:", e);
    }
  }

  /**
   * Holds the model file's read lock while parsing; any exception is logged and reported as false.
   */
  public final boolean loadModel(InputStream stream) {
    resolver.lockRead(modelId);
    try {
      return loadAddressModel(stream);
    } catch (Exception e) {
      Logger2.LogBuilder log = Logger2.forTag("TedAddress");
      log.debug("LinkAddress init model error:", e);
      return false;
    } finally {
      resolver.unlockRead(modelId);
    }
  }

  public final synchronized boolean loadPatterns(InputStream stream) {
    try {
      try (InputStreamReader isr = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
        // 加载配置
        Properties pts = new Properties();
        pts.load(isr);
        String placeholder = pts.getProperty("url_placeholder");
        // The with-key and without-key patterns share the decrypted common suffix as their tail.
        String regex1 = DesCipher.decrypt(pts.getProperty("regex_with_key_1st_part"));
        String regex2 = DesCipher.decrypt(pts.getProperty("regex_without_key_1st_part"));
        String regex3 = DesCipher.decrypt(pts.getProperty("regex_common_suffix"));
        Pattern withKey = Pattern.compile(regex1.concat(regex3));
        Pattern withoutKey = Pattern.compile(regex2.concat(regex3));
        String url = pts.getProperty("regex_url");
        Pattern exclusive = Pattern.compile(pts.getProperty("regex_exclusive_words"));
        // Fields are assigned only after every pattern compiles, so a failing load keeps the
        // previous set.
        urlPlaceholder = placeholder;
        regexWithKey = withKey;
        regexWithoutKey = withoutKey;
        exclusiveWordsPattern = exclusive;
        urlRegex = url;
      }
      return true;
    } catch (IOException e) {
      Object[] objArr = { e };
      Logger2.LogBuilder log = Logger2.forTag("TedAddress");
      log.getClass();
      log.log(Logger2.ERROR_LEVEL, null, "init pattern error:", null, objArr);
      return false;
    }
  }

  /**
   * Returns null for null or blank text, and also when the model is consulted and finds nothing.
   * Otherwise it returns a list, which may be empty.
   */
  public final synchronized ArrayList<String> parseAddresses(String body) {
    if (body != null && !"".equals(body.trim())) {
      ArrayList<String> results = new ArrayList<>();
      ConfigCache.Provider2 provider = (ConfigCache.Provider2) ConfigCache.entries.get("ADDRESS");
      if (provider != null) {
        HashMap snipetMap = provider.buildParams("ADDRESS", body);
        // A provider map short-circuits everything else: its values are returned without
        // filtering.
        if (snipetMap != null) {
          for (Map.Entry entry : (Set<Map.Entry>) snipetMap.entrySet()) {
              String v = (String) entry.getValue();
              results.add(v);
          }
          return results;
        }
      }
      Pattern pattern = regexWithKey;
      if (pattern == null) {
        return results;
      }
      // URLs matching urlRegex are replaced by the placeholder before AppUtils2.stripTags runs, so
      // later matching sees the placeholder instead of the link.
      String text = AppUtils2.stripTags(StringUtils2.isEmpty(body) ? body : body.replaceAll(this.urlRegex, urlPlaceholder));
      Matcher matcher = pattern.matcher(text);
      while (matcher.find()) {
          // Only capture group 1 is kept; matches where that group did not take part are skipped.
          String g = matcher.group(1);
          if (g != null) {
              results.add(g);
          }
      }

      // 如果带关键字的正则没有匹配到地址，改用地址模型匹配
      if(results.isEmpty() && this.addressAcModel != null) {
        ArrayList<String> ac_results = new ArrayList<>();

        this.addressAcModel.search(text, ac_results, null);
        if (ac_results.size() == 0) {
          // On this path the method returns null rather than an empty list.
          return null;
        }

        int size = ac_results.size();
        for (int n = 0; n < size; n++) {
          String cureentAddr = ac_results.get(n);
          // Earlier hits are cut out of text as the loop goes, so indexOf finds the first
          // remaining occurrence.
          int position = text.indexOf(cureentAddr);
          if (position >= 0) {
            int end = cureentAddr.length() + position;
            // 向后拼接相邻的模型实体
            while (true) {
              int j = n + 1;
              if (j >= size) {
                break;
              }
              int nextStrpos = text.indexOf(ac_results.get(j), end);
              if (nextStrpos < 0) {
                break;
              }
              int gap = nextStrpos - end;
              // 只允许隔一个省市县镇旗区字；紧邻的实体后面是“机场”时不拼接
              if (gap > 1 || gap == 1 && "省市县镇旗区".indexOf(text.charAt(end)) < 0
                      || gap == 0 && text.indexOf("\u673a\u573a", nextStrpos) - nextStrpos == 2) {
                break;
              }
              end = nextStrpos + ac_results.get(j).length();
              // Joined hits are consumed, so the outer loop resumes after the last one merged.
              n = j;
            }

            if (end - position > cureentAddr.length()) {
              cureentAddr = text.substring(position, end);
            }

            String rest = text.substring(end);
            // The without-key pattern must match somewhere after the merged span with both groups
            // present. The address plus both groups then becomes the result and is removed from
            // text.
            Matcher withoutQuoteRegexMatcher = regexWithoutKey.matcher(rest);
            if (withoutQuoteRegexMatcher.find() && withoutQuoteRegexMatcher.groupCount() == 2 && withoutQuoteRegexMatcher.group(1) != null && withoutQuoteRegexMatcher.group(2) != null) {
              String opCode = cureentAddr + withoutQuoteRegexMatcher.group(1) + withoutQuoteRegexMatcher.group(2);
              results.add(opCode);
              text = text.replace(opCode, "");
            } else {
              // Without a suffix match, the address is only removed from text and is not reported.
              text = text.replaceFirst(Pattern.quote(cureentAddr), "");
            }
          }

          if (StringUtils2.isEmpty(text)) {
            break;
          }
        }
      }
      // 遍历结果，移除符合过滤规则的内容
      Iterator<String> it = results.iterator();
      while(it.hasNext()) {
        String addstr = it.next();

        // Candidates the provider supports are dropped, as are those found by the exclusive
        // pattern.
        if (provider != null && provider.isSupported(addstr)) {
          it.remove();
          continue;
        }
        if (this.exclusiveWordsPattern.matcher(addstr).find()) {
          it.remove();
          continue;
        }
        // 判断是否有包含地址关键字
        if (hasAddressKeyword(addstr, body)) {
          it.remove();
          continue;
        }
        // 检测是否包含敏感词汇
        String[] sensitiveWords = AppUtils2.phraseList;
        // Only the first 99 entries of phraseList are checked; any substring hit removes the
        // candidate.
        for(int i = 0; i < 99; i++) {
          String sw = sensitiveWords[i];
          if (addstr.contains(sw)) {
            it.remove();
            break;
          }
        }
      }
      return results;
    }
    return null;
  }

  /**
   * A model that fails to load leaves the current addressAcModel in place.
   */
  public final synchronized boolean loadAddressModel(InputStream stream) {
      AddressAcModel model = new AddressAcModel();
      if(! model.load(stream)) {
          Logger2.LogBuilder log = Logger2.forTag("TedAddress");
          log.error("Load address ac model error!");
          return false;
      } else {
          addressAcModel = model;
          return true;
      }
  }

  // 判断地址前后是否紧挨着关键词
  public static boolean hasAddressKeyword(String addrStr, String body) {
    // 判断地址之后是否紧跟关键词
    String[] keyPatterns = AppUtils2.keywordRegexes;
    // Each of the first 4 keyword patterns is tried right after the address and an optional
    // closing quote. Pattern.quote makes the address match literally even when it holds regex
    // characters.
    for (int i = 0; i < 4; i++){
      String kp = keyPatterns[i];
      Matcher kpmatcher = Pattern.compile(Pattern.quote(addrStr) + "[\"”]?" + kp).matcher(body);

      boolean hasKp = kpmatcher.find();
      if (hasKp) {
        return true;
      }
    }

    // 判断地址之前是否紧接常见词组
    String[] commonWords = AppUtils2.markerPatterns;
    // The first 7 marker patterns are tried in front of the address, with an optional opening
    // quote allowed between them.
    for (int i = 0; i < 7; i++) {
      String cwrdptn = commonWords[i];
      Matcher cwrd = Pattern.compile(cwrdptn + "[\"“]?" + Pattern.quote(addrStr)).matcher(body);

      boolean hasCwrd = cwrd.find();
      if (hasCwrd) {
        return true;
      }
    }
    return false;
  }
}
