/*
 * A readable byte stream that fills an okio Buffer and exposes a timeout.
 */
package unnamed

import java.io.Closeable
import java.io.IOException
import okio.Timeout
import okio.Buffer

interface Source3 : Closeable {
  @Throws(IOException::class)
  fun read(sink: Buffer, byteCount: Long): Long

  fun timeout(): Timeout
}
