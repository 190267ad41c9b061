/*
 * Records once, at class load, whether Android's Build class can be loaded.
 */
package unnamed;

public final class PlatformCheck {
   public static final boolean isAndroid;

   static {
      boolean found;
      try {
         Class.forName("android.os.Build");
         found = true;
      } catch (ClassNotFoundException e) {
         found = false;
      }

      isAndroid = found;
   }
}
