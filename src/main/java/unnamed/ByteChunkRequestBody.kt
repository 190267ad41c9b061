/*
 * Sends a fixed ByteString as an OkHttp request body: contentLength is its byte size, and writeTo
 * writes all of it to the sink in one call.
 */
package unnamed

import java.io.IOException
import okhttp3.RequestBody
import okhttp3.MediaType
import okio.BufferedSink
import okio.ByteString

class ByteChunkRequestBody(

    @JvmField val contentType: MediaType,

    @JvmField val body: ByteString

) : RequestBody() {

    override fun contentLength(): Long = body.size.toLong()

    override fun contentType(): MediaType = contentType



    @Throws(IOException::class)

    override fun writeTo(sink: BufferedSink) {

        sink.write(body)

    }

}
