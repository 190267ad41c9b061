package unnamed

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset
import okio.ByteString
import okio.Buffer

/**
 * A source that keeps a buffer internally.
 */
interface BufferedSource : Source3, ReadableByteChannel {
  /** Returns the buffer used by this source. */
  val buffer: Buffer

  /** Returns true if there are no more bytes in this source. */
  @Throws(IOException::class)
  fun exhausted(): Boolean

  /** Returns when the buffer contains at least `byteCount` bytes. */
  @Throws(IOException::class)
  fun require(byteCount: Long)

  /** Returns true if the buffer could be filled with at least `byteCount` bytes. */
  @Throws(IOException::class)
  fun request(byteCount: Long): Boolean

  /**
   * The fixed-width readers consume bytes from this source. What happens at end of data is left to
   * implementations.
   */
  @Throws(IOException::class)
  fun readByte(): Byte

  @Throws(IOException::class)
  fun readShort(): Short

  @Throws(IOException::class)
  fun readInt(): Int

  @Throws(IOException::class)
  fun readLong(): Long

  /** Reads and discards `byteCount` bytes from this source. */
  @Throws(IOException::class)
  fun skip(byteCount: Long)

  /**
   * The no-argument reads take the rest of the source. The byteCount forms take exactly that many
   * bytes.
   */
  @Throws(IOException::class)
  fun readByteString(): ByteString

  @Throws(IOException::class)
  fun readByteString(byteCount: Long): ByteString

  @Throws(IOException::class)
  fun readByteArray(): ByteArray

  @Throws(IOException::class)
  fun readFully(sink: ByteArray)

  @Throws(IOException::class)
  fun readFully(sink: Buffer, byteCount: Long)

  @Throws(IOException::class)
  fun readAll(sink: Buffer): Long

  fun inputStream(): InputStream

  @Throws(IOException::class)
  fun readDecimalLong(): Long

  @Throws(IOException::class)
  fun readString(charset: Charset): String

  @Throws(IOException::class)
  fun select(options: ImmutableArrayList): Int

  /**
   * The no-argument form may return null. The form with a limit returns a non-null String.
   */
  @Throws(IOException::class)
  fun readUtf8LineStrict(): String?

  @Throws(IOException::class)
  fun readUtf8LineStrict(limit: Long): String

  /**
   * The returned PeekSource reads ahead without consuming from this source.
   */
  fun peek(): PeekSource
}
