/*
 * Places a write buffer in front of an okio Sink. Writes land in buffer, and emitCompleteSegments
 * then passes only whole segments downstream, so many small writes reach the sink in large blocks.
 * emit and flush pass on everything buffered, and flush also flushes the sink. close pushes out
 * the remainder before closing the sink. The single-value and array write methods check closed
 * first and fail with IllegalStateException once the sink is closed.
 */
package unnamed

import java.nio.ByteBuffer
import okio.Sink
import okio.BufferedSink
import okio.ByteString
import okio.Source
import okio.Buffer

class RealBufferedSink(@JvmField val sink: Sink) : BufferedSink {
  @JvmField val buffer = Buffer()
  @JvmField var closed = false

  override fun buffer2(): Buffer = buffer

  override fun write(source: Buffer, byteCount: Long) {
    check(!closed) { "closed" }
    buffer.write(source, byteCount)
    emitCompleteSegments()
  }

  /**
   * Loops until the source reports -1, passing full segments on after each read. The returned
   * total counts every byte read, including bytes still held in buffer.
   */
  override fun writeAll(source: Source3): Long {
    var totalBytesRead = 0L
    while (true) {
      // Reads in 8192-byte chunks. The source must be a Source or the cast throws.
      val readCount = (source as Source).read(buffer, 8192L)
      if (readCount == -1L) break
      totalBytesRead += readCount
      emitCompleteSegments()
    }
    return totalBytesRead
  }

  override fun write2(source: ByteArray, offset: Int, byteCount: Int): BufferedSink {
    check(!closed) { "closed" }
    buffer.write(source, offset, byteCount)
    return emitCompleteSegments()
  }

  override fun writeByte(b: Int): BufferedSink {
    check(!closed) { "closed" }
    buffer.writeByte(b)
    return emitCompleteSegments()
  }

  override fun writeShort(s: Int): BufferedSink {
    check(!closed) { "closed" }
    buffer.writeShort(s)
    return emitCompleteSegments()
  }

  override fun writeInt(i: Int): BufferedSink {
    check(!closed) { "closed" }
    buffer.writeInt(i)
    return emitCompleteSegments()
  }

  override fun writeLong(v: Long): BufferedSink {
    check(!closed) { "closed" }
    buffer.writeLong(v)
    return emitCompleteSegments()
  }

  override fun writeDecimalLong(v: Long): BufferedSink {
    check(!closed) { "closed" }
    buffer.writeDecimalLong(v)
    return emitCompleteSegments()
  }

  override fun writeByteString(byteString: ByteString): BufferedSink {
    check(!closed) { "closed" }
    buffer.write(byteString)
    return emitCompleteSegments()
  }

  override fun writeUtf8(string: String): BufferedSink {
    check(!closed) { "closed" }
    buffer.writeUtf8(string)
    return emitCompleteSegments()
  }

  override fun writeBytes(source: ByteArray): BufferedSink {
    check(!closed) { "closed" }
    buffer.write(source)
    return emitCompleteSegments()
  }

  override fun write(source: ByteBuffer): Int {
    check(!closed) { "closed" }
    val result = buffer.write(source)
    emitCompleteSegments()
    return result
  }

  override fun emitCompleteSegments(): BufferedSink {
    check(!closed) { "closed" }
    // Counts bytes in full segments only. With 10000 bytes buffered in 8192-byte segments, 8192
    // bytes are written and 1808 stay buffered.
    val byteCount = buffer.completeSegmentByteCount()
    if (byteCount > 0L) sink.write(buffer, byteCount)
    return this
  }

  override fun emit(): BufferedSink {
    check(!closed) { "closed" }
    val byteCount = buffer.size
    if (byteCount > 0L) sink.write(buffer, byteCount)
    return this
  }

  /**
   * Unlike emit, this also calls flush on the wrapped sink after writing out everything buffered.
   */
  override fun flush() {
    check(!closed) { "closed" }
    if (buffer.size > 0L) {
      sink.write(buffer, buffer.size)
    }
    sink.flush()
  }

  override fun timeout() = sink.timeout()

  override fun close() {
    // A second close returns at once, so the wrapped sink is closed only once.
    if (closed) return

    // Emit buffered data to the underlying sink. If this fails, we still need
    // to close the sink; otherwise we risk leaking resources.
    var thrown: Throwable? = null
    try {
      if (buffer.size > 0L) {
        sink.write(buffer, buffer.size)
      }
    } catch (e: Throwable) {
      thrown = e
    }

    try {
      sink.close()
    } catch (e: Throwable) {
      // A write error takes precedence over a close error, so the first failure is the one
      // rethrown.
      if (thrown == null) thrown = e
    }

    // Marked closed even when writing or closing failed, so a repeated close does not write again.
    closed = true

    if (thrown != null) throw thrown
  }

  override fun isOpen() = !closed

  override fun toString() = "buffer($sink)"
}
