package unnamed

import java.io.IOException

class ByteChunkRequestBody(

    @JvmField val contentType: HttpMediaType,

    @JvmField val body: ByteChunk

) : HttpRequestBody() {

    /**
     * The reported length equals the body size, matching the bytes writeTo writes.
     */
    override fun contentLength(): Long = body.size()

    override fun contentType(): HttpMediaType = contentType



    @Throws(IOException::class)

    override fun writeTo(sink: ByteSink) {

        sink.write(body)

    }

}
