/*
 * Accepts files whose names begin with restore_, compared case-sensitively.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class RestoreFileFilter implements FilenameFilter {
   @Override
   public final boolean accept(File dir, String name) {
      return kotlin.text.StringsKt.startsWith(name, "restore_", false);
   }
}
