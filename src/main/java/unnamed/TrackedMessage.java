/*
 * Base for tracked messages that subclasses describe through getEventName and getParams.
 * buildParams adds MessageType to the subclass map when a type is set, and getEncoding turns the
 * compressed flag into a two-character code. Builder carries the type and flag into the
 * constructor.
 */
package unnamed;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public abstract class TrackedMessage {
   public static final AtomicLong nextId = new AtomicLong(0L);
   public final int messageType;
   public final boolean compressed;

   public TrackedMessage() {
      // -1 marks "no type", so buildParams leaves MessageType out.
      this.messageType = -1;
      this.compressed = false;
   }

   public TrackedMessage(Builder<?> builder) {
      this.compressed = builder.compressed;
      this.messageType = builder.messageType;
   }

   public static String md5(String text) {
      // Null or empty text yields "" without hashing.
      if (text != null && !text.isEmpty()) {
         MessageDigest digest;
         try {
            digest = MessageDigest.getInstance("md5");
         } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
         }

         String hex;
         // Hex from BigInteger omits leading zeros, so a digest whose first byte is 0x0f gives 31
         // characters, not 32.
         hex = (new BigInteger(1, digest.digest(text.getBytes(Charset.defaultCharset())))).toString(16);
         return hex;
      } else {
         return "";
      }
   }

   public abstract String getEventName();

   public final String getEncoding() {
      String encoding;
      if (this.compressed) {
         // Compressed messages report "02", all others "01".
         encoding = "02";
      } else {
         encoding = "01";
      }

      return encoding;
   }

   public abstract Map<String, String> getParams();

   public final Map<String, String> buildParams() {
      // getParams must return a mutable map, since MessageType is put into it.
      Map<String, String> params = this.getParams();
      int type = this.messageType;
      // Only non-negative types are added, so the default -1 adds nothing.
      if (type >= 0) {
         params.put("MessageType", String.valueOf(type));
      }

      return params;
   }

   public String toDotBuilder() {
      StringBuilder message = new StringBuilder();
      message.append(this.getClass().getName());
      message.append(" not implement toDotBuilder method.");
      // Subclasses that don't override this fail at call time, with the class name in the message.
      throw new RuntimeException(message.toString());
   }

   public static class Builder<T> {
      public int messageType = -1;
      public boolean compressed;
      public T value;

      public final T setMessageType(int type) {
         // a type of 0 is stored as 1
         this.messageType = type == 0 ? 1 : type;
         // Returns the builder's value field, which stays null unless something assigns it.
         return value;
      }
   }
}
