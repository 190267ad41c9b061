package unnamed

import java.io.Closeable
import java.io.IOException

interface Source3 : Closeable {
  /**
   * Fills sink with at most byteCount bytes; may throw IOException.
   */
  @Throws(IOException::class)
  fun read(sink: Buffer2, byteCount: Long): Long

  fun timeout(): IoTimeout
}
