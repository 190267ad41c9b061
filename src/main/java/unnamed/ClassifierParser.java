/*
 * Reads classifier records from a content file whose layout comes from a ResourceStore, where
 * store.secondary must be a RecordLayout and store.primary a ClassifierInfo. Records are indexed
 * by classifier id, and big-endian ints at fixed positions from RecordStrings give each record's
 * name offset and length, its rule count and its rule table offset. parseClassifier streams one
 * record's rule strings to a RoughJudgeCallback, while readClassifierNames collects the non-empty
 * names of the first entryCount records. Both read from the byte array when the content has one
 * and otherwise position the ByteBuffer.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class ClassifierParser {
   // every classifier record takes 100 bytes; each rule entry holds a length and an offset of 4 bytes each
   public static void parseClassifier(ResourceStore store, int classifierId, ContentFile content, RoughJudgeCallback callback) throws Exception {
      Thread.currentThread().getName();
      RecordLayout layout;
      // Missing content, data, store or layout ends the parse with callback code 1 and a fixed
      // message instead of throwing.
      if(content == null || content.data == null || store == null || (layout = (RecordLayout)store.secondary) == null) {
         callback.onResult(1, "\u89e3\u6790\u5931\u8d25-\u672a\u77e5\u539f\u56e0");
         return;
      }

      // For example, classifierId 3 starts at byte 300, and each field position from RecordStrings
      // is added to that start.
      int recordStart = 100 * classifierId;
      RecordStrings strings = layout.strings;
      strings.getClass();
      int nameOffset = AppUtils2.readIntBigEndian(content.data, RecordStrings.nameOffsetPos + recordStart);
      RecordStrings nameStrings = layout.strings;
      byte[] nameData = content.data;
      nameStrings.getClass();
      int nameLength = AppUtils2.readIntBigEndian(nameData, RecordStrings.nameLengthPos + recordStart);
      if(nameOffset != -1) {
         if(content.hasArray) {
            new String(content.data, nameOffset, nameLength, "UTF-8");
         } else {
            ((Buffer)content.buffer).position(nameOffset);
            // Without a backing array the buffer is first positioned at the offset, because the
            // bulk get copies from the current position.
            byte[] nameBytes = new byte[nameLength];
            content.buffer.get(nameBytes, 0, nameLength);
            new String(nameBytes, 0, nameLength, "UTF-8");
         }
      }

      RecordStrings countStrings = layout.strings;
      byte[] countData = content.data;
      countStrings.getClass();
      int ruleCount = AppUtils2.readIntBigEndian(countData, RecordStrings.ruleCountPos + recordStart);
      RecordStrings tableStrings = layout.strings;
      byte[] tableData = content.data;
      tableStrings.getClass();
      int ruleTable = AppUtils2.readIntBigEndian(tableData, recordStart + RecordStrings.ruleTablePos);
      // With no count or no table, the callback is offered an empty rule; a true answer skips the
      // no-data log, and without a table the loop reads no entry.
      if(ruleCount > 0 && ruleTable != -1 || callback.addJudgeRule("")) {
         Thread.currentThread().getName();

         for(int index = 0; ruleTable != -1 && index < ruleCount; ++index) {
            // Entry i sits at ruleTable + 8 * i; with a table at 400, rule 2 has its length read
            // at 416 and its offset at 420.
            int entry = index * 8 + ruleTable;
            boolean hasArray = content.hasArray;
            ClassifierInfo info = (ClassifierInfo)store.primary;
            String rule;
            if(hasArray) {
               int ruleLength = AppUtils2.readIntBigEndian(content.data, entry);
               if(ruleLength > 0) {
                  byte[] ruleData = content.data;
                  entry += 4;
                  int ruleOffset = AppUtils2.readIntBigEndian(ruleData, entry);
                  // The rule offset is relative to info.dataOffset, whereas name offsets are used
                  // as absolute positions in the data.
                  rule = new String(content.data, info.dataOffset + ruleOffset, ruleLength, "UTF-8");
               } else {
                  // A zero or negative length yields an empty rule that is still passed to the
                  // callback.
                  rule = "";
               }
            } else {
               int ruleLength = content.buffer.getInt(entry);
               if(ruleLength > 0) {
                  ByteBuffer buffer = content.buffer;
                  entry += 4;
                  int ruleOffset = buffer.getInt(entry);
                  byte[] ruleBytes = new byte[ruleLength];
                  ((Buffer)content.buffer).position(info.dataOffset + ruleOffset);
                  content.buffer.get(ruleBytes, 0, ruleLength);
                  rule = new String(ruleBytes, 0, ruleLength, "UTF-8");
                  Thread.currentThread().getName();
               } else {
                  rule = "";
               }
            }

            Thread.currentThread().getName();
            // A false answer from the callback stops the parse early, and the remaining entries
            // are not read.
            if(!callback.addJudgeRule(rule)) {
               break;
            }
         }

         Thread.currentThread().getName();
      } else {
         SmsUtils.ignoreMessage("thread id = " + Thread.currentThread().getName() + " ClassifierId: " + classifierId
               + " parseClassifier-\u65e0\u5206\u7c7b\u6b63\u5219\u6570\u636e");
      }
   }

   public static ArrayList readClassifierNames(ResourceStore store, ContentFile content) throws Exception {
      if(content != null && content.data != null && store != null) {
         RecordLayout layout = (RecordLayout)store.secondary;
         if(layout != null) {
            ClassifierInfo info = (ClassifierInfo)store.primary;
            int count;
            // A missing ClassifierInfo counts as zero entries, so the method returns null rather
            // than an empty list.
            if(info == null) {
               count = 0;
            } else {
               count = info.entryCount;
            }

            if(count <= 0) {
               return null;
            } else {
               ArrayList names = new ArrayList(count);

               // Records are scanned in order from 0; names with nonpositive length, offset -1 or
               // empty text are skipped, so the list can be shorter than count and positions in it
               // do not match record ids.
               for(int index = 0; index < count; ++index) {
                  String name;
                  if(content.data != null) {
                     layout.strings.getClass();
                     byte[] data = content.data;
                     name = "";
                     if(data != null) {
                        int recordStart = index * 100;
                        int nameLength = AppUtils2.readIntBigEndian(data, RecordStrings.nameLengthPos + recordStart);
                        if(nameLength > 0) {
                           int nameOffset = AppUtils2.readIntBigEndian(content.data, recordStart + RecordStrings.nameOffsetPos);
                           if(nameOffset != -1) {
                              if(content.hasArray) {
                                 name = new String(content.data, nameOffset, nameLength, "UTF-8");
                              } else {
                                 ((Buffer)content.buffer).position(nameOffset);
                                 byte[] nameBytes = new byte[nameLength];
                                 content.buffer.get(nameBytes, 0, nameLength);
                                 name = new String(nameBytes, 0, nameLength, "UTF-8");
                              }
                           }
                        }
                     }
                  } else {
                     name = null;
                  }

                  if(name != null && name.length() > 0) {
                     names.add(name);
                  }
               }

               return names;
            }
         } else {
            return null;
         }
      } else {
         return null;
      }
   }
}
