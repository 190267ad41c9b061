/*
 * OkHttp request body that streams a file under a fixed media type.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

internal class FileRequestBody(
    private val mediaType: MediaType,
    private val file: File
) : RequestBody() {
    override fun contentType(): MediaType {
        return mediaType
    }

    /**
     * The length is read from the file at call time, so the file should not change before writeTo
     * runs.
     */
    override fun contentLength(): Long {
        return file.length()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // Each call opens a fresh stream, which use closes after the copy.
        FileInputStream(file).source().use { sink.writeAll(it) }
    }
}
