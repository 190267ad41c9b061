package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.IOException

internal class FileRequestBody(
    private val mediaType: TaskExecutorHolder,
    private val file: File
) : RequestBody() {
    override fun contentType(): TaskExecutorHolder {
        return mediaType
    }

    /**
     * Read from the file on each call, so it reflects the file's current size.
     */
    override fun contentLength(): Long {
        return file.length()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: Sink) {
        // Opens a new stream for each write and closes it afterwards, with no timeout.
        InputStreamSource(FileInputStream(file), Timeout.NONE).use { sink.writeAll(it) }
    }
}
