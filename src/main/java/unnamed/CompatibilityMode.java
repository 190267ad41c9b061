/*
 * Verifies a host against certificate common names and subject alternative names in one of two
 * modes, and names that mode in toString.
 */
package unnamed;

public final class CompatibilityMode extends BaseHostVerifier {
   public final int mode;

   public CompatibilityMode(int mode) {
      this.mode = mode;
   }

   @Override
   public final void check(String host, String[] commonNames, String[] subjectAlts) {
      try {
         switch(this.mode) {
            case 0:
               // Mode 0 passes false as the strictness flag.
               BaseHostVerifier.verifyHost(host, commonNames, subjectAlts, false);
               return;
            default:
               // Every mode other than 0 passes true, matching the STRICT name.
               BaseHostVerifier.verifyHost(host, commonNames, subjectAlts, true);
         }
      } catch (Throwable thrown) {
         // passes the verifier's exception on without declaring it
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final String toString() {
      String name;
      switch(this.mode) {
         case 0:
            name = "BROWSER_COMPATIBLE";
            break;
         default:
            name = "STRICT";
      }

      return name;
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
