package unnamed;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

public final class RuleConfigLoader extends BaseResourceBuilder {
   /**
    * Shared by every expandRuleWords call; initFileParser replaces only its value, so the resolver
    * object itself stays the same.
    */
   public final PlaceholderResolver normalizer = new PlaceholderResolver();

   public RuleConfigLoader(String baseDir, int type) {
      super(baseDir, type);
   }

   /**
    * Each of the five files is optional and comes from the recognizer's own folder; a file that is
    * absent or unusable leaves the matching field as it was. A failure building the classifier
    * config is only printed, and classifierConfig keeps its earlier value.
    */
   @Override
   public final void buildRecognizerResource(RecognizerNode recognizer) {
      File noiseFile = this.resolveConfigFile(recognizer, "DeNoise.txt");
      if (noiseFile != null) {
         recognizer.preprocessor = new NoiseFilter(noiseFile, recognizer);
      }

      File normalizeFile = this.resolveConfigFile(recognizer, "Normalize.txt");
      if (normalizeFile != null) {
         try {
            recognizer.classifierConfig = new ClassifierConfig(normalizeFile);
         } catch (Exception e) {
            System.out.println(recognizer.name + " 构建归一化出错");
         }
      }

      File matcherFile = this.resolveConfigFile(recognizer, "RoughJudge.txt");
      if (matcherFile != null) {
         recognizer.ruleMatcher = new RuleMatcher(matcherFile, "分类正则");
      }

      matcherFile = this.resolveConfigFile(recognizer, "WhiteList.txt");
      if (matcherFile != null) {
         recognizer.whiteListRules = new RuleMatcher(matcherFile, "白名单正则");
      }

      matcherFile = this.resolveConfigFile(recognizer, "BlackList.txt");
      if (matcherFile != null) {
         recognizer.blackListRules = new RuleMatcher(matcherFile, "黑名单正则");
      }

   }

   @Override
   public final NoiseFilter getNoiseFilter() {
      // The filter is built with no recognizer node, unlike the per-recognizer one in
      // buildRecognizerResource.
      File file = new File(this.baseDir + File.separator + "GenerStep/", "DeNoise.txt");
      return !isUsableFile(file) ? null : new NoiseFilter(file, (RecognizerNode)null);
   }

   @Override
   public final ClassifierConfig getClassifierConfig() {
      File file = new File(this.baseDir + File.separator + "GenerStep/", "Normalize.txt");
      return !isUsableFile(file) ? null : new ClassifierConfig(file);
   }

   @Override
   public final RecognitionTree buildRecognizerTree() {
      // RecogTree.txt is read as JSON straight from the base directory, not from a recognizer
      // folder.
      File file = new File(this.baseDir, "RecogTree.txt");
      return !isUsableFile(file) ? null : (RecognitionTree)RuleLoader.readJsonFile(file, RecognitionTree.class);
   }

   @Override
   public final TokenProcessor buildExtractorList(RecognizerNode recognizer) {
      TokenProcessor processor = null;
      if (recognizer == null) {
         return null;
      }
      // The resolved file is stored on the node, so later calls reuse it; a null result means the
      // lookup is retried on the next call.
      if (recognizer.extractFile == null) {
         recognizer.extractFile = this.resolveConfigFile(recognizer, "ExtractList.txt");
      }

      File extractFile = recognizer.extractFile;
      if (extractFile == null) {
         return null;
      }
      Gson gson = RuleLoader.GSON;
      // An empty file skips parsing, so processor stays null and the method returns null.
      if (extractFile.length() != 0L) {
         FileInputStream stream = null;
         try {
            stream = new FileInputStream(extractFile);
            processor = RuleLoader.parseConfig(new InputStreamReader(stream, "UTF-8"));
         } catch (FileNotFoundException e) {
            IntentHelper.logBls("file:" + extractFile.getAbsolutePath());
            e.printStackTrace();
         } catch (UnsupportedEncodingException e) {
            try {
               stream.close();
            } catch (IOException closeError) {
               closeError.printStackTrace();
            }
         }
      }

      if (processor != null) {
         List<Rule> extractRules = processor.getAllExtractData();
         try {
            if (extractRules != null) {
               String baseDir = this.baseDir;
               // One library per call, so its cache of parsed dictionary files lasts only while
               // this processor's rules are expanded; rootDir ends up as this loader's baseDir.
               DictLibrary library = new DictLibrary();
               library.rootDir = "mnt/sdcard/SampleConfig/";
               library.caches = new HashMap<>(1);
               library.rootDir = baseDir;

               for (Rule extractRule : extractRules) {
                  // Every extract rule is bound to the recognizer, not only the multi-pattern ones
                  // that get expanded.
                  extractRule.context = recognizer;
                  if (extractRule instanceof Rule.MultiPatternRule) {
                     this.expandRuleWords((Rule.MultiPatternRule)extractRule, library);
                  }
               }
            }
         } finally {
            // markReady runs even if expansion throws, so the processor is flagged ready with
            // whatever rules were expanded before the failure.
            processor.markReady();
         }
      }
      return processor;
   }

   @Override
   public final void initFileParser() {
      String baseDir = this.baseDir;
      GuiDanConfig config = new GuiDanConfig(0);
      config.configDir = baseDir;
      config.reload();
      // A later expandRuleWords call sees this reloaded config through the same normalizer object.
      this.normalizer.value = config;
   }

   public final File resolveConfigFile(RecognizerNode recognizer, String fileName) {
      if (recognizer == null) {
         return null;
      } else {
         File file = new File(
            this.baseDir + File.separator + recognizer.name + File.separator + fileName
         );
         return !isUsableFile(file) ? null : file;
      }
   }

   /**
    * Patterns already on the rule are rewritten in place first; then each ExtendRule names a
    * dictionary file and an entry in it, and that entry's values are resolved and appended after
    * the existing patterns.
    */
   public final void expandRuleWords(Rule.MultiPatternRule rule, DictLibrary library) {
      List<String> rules = rule.rules;
      PlaceholderResolver resolver = this.normalizer;
      if (rules != null) {
         int size = rules.size();
         for (int index = 0; index < size; ++index) {
            rules.set(index, resolver.replacePlaceholders(rules.get(index)));
         }
      }

      List<ExtendRule> extraRules = rule.extraRules;
      if (extraRules != null && !extraRules.isEmpty()) {
         for (ExtendRule extendRule : extraRules) {
            List<String> values;
            if (extendRule != null) {
               // path and fileName are joined with no separator, so path must end with one; path
               // dict/ and fileName city give dict/city, read from rootDir/dict/city.txt and
               // cached under dict/city.
               String fileName = extendRule.path.concat(extendRule.fileName);
               String key = extendRule.ruleName;
               HashMap caches = library.caches;
               Map cached = (Map)caches.get(fileName);
               // A cached file answers directly; a file that parsed to nothing was cached as an
               // empty map, so the lookup gives null without rereading it.
               if (cached != null) {
                  values = (List<String>)cached.get(key);
               } else {
                  File file = new File(library.rootDir + File.separator + fileName + ".txt");
                  // A missing file is not cached, so it is checked again for the next ExtendRule
                  // that names it.
                  if (file.exists()) {
                     Gson gson = RuleLoader.GSON;
                     DictFile dictFile;
                     if (!file.exists()) {
                        dictFile = null;
                     } else {
                        System.currentTimeMillis();
                        dictFile = null;
                        FileInputStream stream = null;
                        JsonReader reader = null;
                        try {
                           stream = new FileInputStream(file);
                           reader = new JsonReader(new InputStreamReader(stream, "UTF-8"));
                           // Expected layout is one top-level object whose first field, whatever
                           // its name, holds an array of entries such as
                           // {"RuleName":"X","allRule":["a","b"]}; a further top-level field makes
                           // endObject throw, which is caught below.
                           reader.beginObject();
                           reader.nextName();
                           reader.beginArray();
                           dictFile = new DictFile();
                           ArrayList<DictFile.DictEntry> entries = new ArrayList<>();

                           while (reader.hasNext()) {
                              reader.beginObject();
                              List<String> ruleValues = null;
                              String ruleName = null;
                              // depth of the objects still open inside this entry
                              int depth = 1;

                              // The loop relies on the skipper to consume nested or unknown values
                              // and the entry's closing brace, returning the updated depth; it
                              // ends when that reaches zero.
                              while (depth > 0) {
                                 JsonToken token = reader.peek();
                                 // anything but a field name is handed to the skipper
                                 if (token.ordinal() != 4) {
                                    depth = RuleLoader.skipValue(reader, token, depth);
                                    continue;
                                 }
                                 String fieldName = reader.nextName();
                                 if ("RuleName".equals(fieldName)) {
                                    ruleName = reader.nextString();
                                    continue;
                                 }
                                 // Other field names are consumed without their value, so the next
                                 // peek sees that value and passes it to the skipper.
                                 if (!"allRule".equals(fieldName)) {
                                    continue;
                                 }
                                 reader.beginArray();

                                 while (reader.hasNext()) {
                                    String value;
                                    try {
                                       // Gson's nextString also accepts numbers, but objects,
                                       // arrays, booleans and null make it throw; such elements
                                       // are skipped and dropped.
                                       value = reader.nextString();
                                    } catch (IllegalStateException e) {
                                       file.getName();
                                       reader.skipValue();
                                       value = null;
                                    }
                                    if (value != null) {
                                       if (ruleValues == null) {
                                          ruleValues = new ArrayList<>(3);
                                       }

                                       ruleValues.add(value);
                                    }
                                 }

                                 reader.endArray();
                              }

                              // An entry is kept even without a RuleName or any values, giving a
                              // null key or a null list.
                              DictFile.DictEntry entry = new DictFile.DictEntry();
                              entry.key = ruleName;
                              entry.values = ruleValues;
                              entries.add(entry);
                           }

                           reader.endArray();
                           reader.endObject();
                           // entries is set only after the whole file has parsed, so any exception
                           // caught below leaves it null and the file is cached as empty.
                           if (entries.size() > 0) {
                              dictFile.entries = entries;
                           }
                        } catch (FileNotFoundException e) {
                           e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                           e.printStackTrace();
                        } catch (IOException e) {
                           e.printStackTrace();
                        } catch (IllegalStateException e) {
                           e.printStackTrace();
                        } finally {
                           // Closing the reader also closes the stream beneath it, so the stream
                           // is closed directly only if the reader was never created.
                           if (reader != null) {
                              try {
                                 reader.close();
                              } catch (IOException e) {
                                 e.printStackTrace();
                              }
                           } else if (stream != null) {
                              try {
                                 stream.close();
                              } catch (IOException e) {
                                 e.printStackTrace();
                              }
                           }
                        }
                     }

                     List<DictFile.DictEntry> entries;
                     if (dictFile != null && (entries = dictFile.entries) != null && !entries.isEmpty()) {
                        HashMap<String, List<String>> entryMap = new HashMap<>(dictFile.entries.size());
                        values = null;

                        for (DictFile.DictEntry entry : dictFile.entries) {
                           entryMap.put(entry.key, entry.values);
                           // With duplicate RuleName values, this lookup takes the first matching
                           // entry while the cached map keeps the last one put.
                           if (values == null && key.equals(entry.key)) {
                              values = entry.values;
                           }
                        }

                        caches.put(fileName, entryMap);
                     } else {
                        caches.put(fileName, new HashMap<>(0));
                        values = null;
                     }
                  } else {
                     values = null;
                  }
               }
            } else {
               values = null;
            }

            // Example: rules [p] and dictionary values [a, b] give [p, a, b], with each added
            // value passed through the resolver first.
            if (values != null && !values.isEmpty()) {
               if (rules == null) {
                  rules = new ArrayList<>(values.size());
               }

               for (String value : values) {
                  rules.add(resolver.replacePlaceholders(value));
               }
            }
         }

         // A rule that had no patterns gets a new list only when dictionary values were found;
         // existing lists were already changed in place.
         if (rules != null) {
            rule.rules = rules;
         }
      }
   }
}
