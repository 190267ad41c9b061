/*
 * Finds service records that match an SMS sender and its content. queryIdsFromModel runs the
 * content through a loaded index model to get candidate ids, then filters them by each entry's
 * sender, bracket-tag and content patterns. queryServices loads the surviving ids from the service
 * table and decrypts each regex when the builder asked for it. Settings come from a Builder whose
 * fields the constructor copies as they are.
 */
package unnamed;

import com.calrorix.sms.model.TedCipherHelper;
import com.calrorix.sms.model.TedCursor;
import com.calrorix.sms.model.TedDatabase;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

public final class ServiceQuery {
   public final TedDatabase database;
   public final ServiceHolder context;
   public final TedCipherHelper cipher;
   public final boolean decrypt;

   public ServiceQuery(ServiceQuery.Builder builder) {
      this.database = builder.database;
      this.context = builder.context;
      this.cipher = builder.cipher;
      this.decrypt = builder.decrypt;
   }

   /**
    * Returns null when no ids survive, when the cursor is null, or when the query yields no rows.
    * Otherwise it returns one record per parsed row, in descending b_id order.
    */
   public ArrayList<ServiceRecord> queryServices(String sender, String content) {
      List<String> ids = queryIdsFromModel(sender, content);
      if (ids != null && !ids.isEmpty()) {
         String sql = "SELECT " + ServiceQuery.ServiceColumns.columns + " FROM service WHERE b_id in (" + StringUtils2.join(ids) + ") ORDER BY b_id DESC";
         TedDatabase db = this.database;
         db.open();
         try {
            try (TedCursor cursor = db.rawQuery(sql, null)) {
               if (cursor != null && cursor.moveToFirst()) {
                  ArrayList<ServiceRecord> recordList = new ArrayList<>(1);
                  // Reused for every row; its nine slots follow the order of
                  // ServiceColumns.columns.
                  String[] fields = new String[9];

                  do {
                     ServiceRecord record = new ServiceRecord();

                     for (int i = 0; i < 9; ++i) {
                        fields[i] = cursor.getString(i);
                     }

                     // rows with a malformed number are skipped
                     try {
                        record.id = Integer.parseInt(fields[0]);
                        record.regex = fields[1];
                        record.number = fields[2];
                        record.jsonString = fields[3];
                        record.keys = fields[4];
                        record.type = fields[5];
                        String showType = fields[6];
                        // A null show type column leaves showType at its default.
                        if (showType != null) {
                           record.showType = Integer.parseInt(showType);
                        }

                        record.cardTitle = fields[7];
                        record.cardSubtitle = fields[8];
                        if (this.decrypt && !StringUtils2.isEmpty(record.regex)) {
                           TedCipherHelper cipherHelper = this.cipher;
                           String regex = record.regex;
                           // Throws NullPointerException if no cipher was set, even though the
                           // static DesCipher call does the decryption.
                           cipherHelper.getClass();
                           record.regex = DesCipher.decrypt(regex);
                        }

                        Properties patchProperties = TedPatchManager.versionProperties;
                        recordList.add(record);
                     } catch (NumberFormatException e) {
                     }
                  } while (cursor.moveToNext());

                  return recordList;
               }
            }
         } finally {
            // The database is closed on every path after open, including an empty result and an
            // exception.
            db.close();
         }

         return null;
      } else {
         return null;
      }
   }

   /**
    * Returns null when the model cannot be created, an empty list when sender or content is null
    * or the model is not loaded, and otherwise the candidate ids that pass every filter. A missing
    * model file is passed over quietly; other creation errors are logged.
    */
   private List<String> queryIdsFromModel(String sender, String content) {
      TedIndexParser indexParser = (TedIndexParser) this.context.target;
      ModelLoader2 modelLoader;
      try {
         modelLoader = new ModelLoader2(indexParser.streamSource);
      } catch (Exception ex) {
         if (ex instanceof FileNotFoundException) {
            Properties patchProperties = TedPatchManager.versionProperties;
         } else {
            ServiceRespMapper.logError("Create TedIndexParser Failed:", ex, Logger2.getLogger(indexParser.parserName));
         }

         modelLoader = null;
      }

      List<String> idsToPatternList;
      if (modelLoader == null) {
         idsToPatternList = null;
      } else {
         LinkedList<String> contentPatterns = new LinkedList<>();
         if (sender != null && content != null) {
            if (!modelLoader.loaded) {
               idsToPatternList = new ArrayList<>();
            } else {
               ArrayList<String> ids = new ArrayList<>();
               // search fills contentPatterns and ids in step: ids.get(i) holds a comma-separated
               // id list for pattern i.
               String contentToQuery = content.concat("*");
               modelLoader.formatChecker.search(contentToQuery, contentPatterns, ids);
               HashMap<String, String> idsToContent = new HashMap<>();
               HashMap<String, String> mappedIdsToContent = new HashMap<>();
               HashSet<Integer> uniqueIds = new HashSet<>();

               // Each id piece must parse as an integer, or NumberFormatException leaves this
               // method. The set drops duplicate ids, and a later pattern replaces an earlier one
               // for the same id.
               for (int i = 0; i < ids.size(); ++i) {
                  for (String id : ids.get(i).split(",")) {
                     idsToContent.put(id, contentPatterns.get(i));
                     uniqueIds.add(Integer.parseInt(id));
                  }
               }

               contentPatterns.clear();
               idsToPatternList = new ArrayList<>();
               Iterator<Integer> iterator = uniqueIds.iterator();

               while (iterator.hasNext()) {
                  Integer idObj = iterator.next();
                  int num = idObj;
                  RequestOptions options;
                  // Older models number entries per line group, so the id is shifted into its
                  // group's own range before its options are looked up.
                  if (!modelLoader.newModel) {
                     // find the last line group whose first id is not above num
                     int high = modelLoader.lineGroups.size() - 1;
                     int low = 0;
                     while (low <= high) {
                        int mid = (low + high) / 2;
                        if (((Integer) ((List) modelLoader.lineGroups.get(mid)).get(0)).intValue() <= num) {
                           low = mid + 1;
                        } else {
                           high = mid - 1;
                        }
                     }

                     // lineGroups must be sorted by first id, and num must be at least the first
                     // group's first id, or index becomes -1. Example: group [100, 5000] and num
                     // 103 give mappedNum 5000 + 103 - 100 = 5003.
                     int index = low - 1;
                     int mappedNum = ((Integer) ((List) modelLoader.lineGroups.get(index)).get(1)).intValue() + num
                           - ((Integer) ((List) modelLoader.lineGroups.get(index)).get(0)).intValue();

                     // find the options of that group by the mapped id
                     int optionsHigh = ((List) modelLoader.entryGroups.get(index)).size() - 1;
                     int optionsLow = 0;
                     options = null;
                     // A binary search, so each group's entries must be sorted by id; no match
                     // leaves options null.
                     while (optionsLow <= optionsHigh) {
                        int mid = (optionsLow + optionsHigh) / 2;
                        RequestOptions candidate = (RequestOptions) ((List) modelLoader.entryGroups.get(index)).get(mid);
                        if (candidate.id == mappedNum) {
                           options = candidate;
                           break;
                        }

                        if (candidate.id < mappedNum) {
                           optionsLow = mid + 1;
                        } else {
                           optionsHigh = mid - 1;
                        }
                     }

                     mappedIdsToContent.put(String.valueOf(mappedNum), idsToContent.get(String.valueOf(num)));
                     num = mappedNum;
                  } else if (modelLoader.entriesById.containsKey(idObj)) {
                     options = (RequestOptions) modelLoader.entriesById.get(idObj);
                  } else {
                     options = null;
                  }

                  // Ids with no option entry skip every filter and are kept.
                  if (options == null) {
                     idsToPatternList.add(String.valueOf(num));
                     continue;
                  }

                  // Once an id is removed, the later filters are skipped, so iterator.remove is
                  // never called twice for one element, which would throw IllegalStateException.
                  boolean removed;
                  String tokenStr = options.token;
                  // The token pattern must be found somewhere in the sender.
                  if (tokenStr != null && !Pattern.compile(tokenStr).matcher(sender).find()) {
                     iterator.remove();
                     removed = true;
                  } else {
                     removed = false;
                  }

                  if (!removed) {
                     String pathStr = options.path;
                     if (pathStr != null) {
                        Pattern pattern = Pattern.compile(pathStr);
                        HashSet<String> tags = new HashSet<>();
                        // Splits on '[' or the full-width '【'; each later piece that contains a
                        // closing bracket contributes the text before its first closing bracket.
                        // Example: "[Bank] code 1234" gives the tag Bank.
                        String[] parts = content.split("[\\[\u3010]");

                        for (int i = 1; i < parts.length; ++i) {
                           if (parts[i].contains("]") || parts[i].contains("\u3011")) {
                              String[] tagParts = parts[i].split("[]\u3011]");
                              if (tagParts.length > 0) {
                                 tags.add(tagParts[0]);
                              }
                           }
                        }

                        // With no tags, the empty string is tested, so a path pattern that can
                        // match empty text still passes.
                        if (tags.isEmpty()) {
                           tags.add("");
                        }

                        Iterator<String> tagIterator = tags.iterator();

                        // Keeps the id as soon as one tag matches the path pattern, and removes it
                        // when the tags run out.
                        do {
                           if (!tagIterator.hasNext()) {
                              iterator.remove();
                              removed = true;
                              break;
                           }
                        } while (!pattern.matcher(tagIterator.next()).find());
                     }
                  }

                  if (!removed) {
                     String hostStr = options.host;
                     // The host pattern must be found somewhere in the content.
                     if (hostStr != null && !Pattern.compile(hostStr).matcher(content).find()) {
                        iterator.remove();
                        removed = true;
                     }
                  }

                  if (!removed) {
                     idsToPatternList.add(String.valueOf(num));
                  }
               }

               for (String id : idsToPatternList) {
                  contentPatterns.add(mappedIdsToContent.get(id));
               }
            }
         } else {
            idsToPatternList = new ArrayList<>();
         }

         Properties patchProperties = TedPatchManager.versionProperties;
      }

      return idsToPatternList;
   }

   /**
    * Plain holder for the constructor's inputs; nothing is validated.
    */
   public static final class Builder {
      public TedDatabase database;
      public ServiceHolder context;
      public boolean decrypt;
      public TedCipherHelper cipher;
   }

   public static final class ServiceColumns {
      /**
       * The order of these names fixes the cursor indexes 0 to 8 that queryServices reads into
       * each record.
       */
      public static final String columns = StringUtils2.join(
         Arrays.asList(
            "b_id",
            "b_regex",
            "b_number",
            "b_json_string",
            "b_keys",
            "b_type",
            "b_show_type",
            "b_card_title",
            "b_card_subtitle"
         )
      );
   }
}
