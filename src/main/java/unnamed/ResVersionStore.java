/*
 * Persists a timestamp and a version number in a file named bls.ver inside a given directory. The
 * constructor loads both values, and saveVersion overwrites the file and then updates the fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ResVersionStore {
   public final File file;
   public final String fileName;
   public long lastTime;
   public int versionNumber;

   public ResVersionStore(File dir) {
      this.file = new File(dir, "bls.ver");
      this.fileName = "bls.ver";
      boolean exists = this.file.exists();
      // Defaults are 0 and -1 when the file is missing; a file that ends early keeps whatever was
      // read before the end, such as a valid time with version -1.
      long time = 0L;
      int version = -1;
      if(exists) {
         try (DataInputStream stream = new DataInputStream(new FileInputStream(this.file))) {
            time = stream.readLong();
            version = stream.readInt();
         } catch (EOFException e) {
            Logger2.tag("ResVersion").errorWithCause("ResVersion [bls.ver] data error:", e);
         } catch (Exception e) {
            // unreadable file: the values read so far are kept
         }
      }

      this.lastTime = time;
      this.versionNumber = version;
   }

   public final boolean saveVersion(int versionNumber, long lastTime) {
      try (DataOutputStream stream = new DataOutputStream(new FileOutputStream(this.file))) {
         stream.writeLong(lastTime);
         stream.writeInt(versionNumber);
      } catch (IOException e) {
         Logger2.LogBuilder logger = Logger2.tag("ResVersion");
         String message = e.getMessage();
         logger.warn("Save [" + this.fileName + "] error:" + message);
         return false;
      }

      // Fields change only after a successful write, so a failed save leaves the in-memory values
      // as they were.
      this.lastTime = lastTime;
      this.versionNumber = versionNumber;
      return true;
   }
}
