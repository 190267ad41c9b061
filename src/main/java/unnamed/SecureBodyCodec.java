package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.Headers;
import okio.Buffer;

public final class SecureBodyCodec {
    /**
     * Media type given to every encrypted request body.
     */
    public static final MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/plain; charset=UTF-8");

    /**
     * Decrypts only successful responses that carry a non-empty SECIV header and a body. All other
     * responses are returned unchanged.
     */
    public static final class DecryptResponseInterceptor implements Interceptor {
        public final byte[] key;

        public DecryptResponseInterceptor(byte[] key) {
            this.key = key;
        }

        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            Response result = response;
            try {
                if (response.isSuccessful()) {
                    Headers headers = response.headers();
                    String iv = headers.get("SECIV");
                    ResponseBody body = response.body();
                    if (iv != null && !iv.isEmpty() && body != null) {
                        // The whole body is read as a string and decrypted with the shared key and
                        // the Base64-decoded IV taken from the SECIV header.
                        String decrypted = BodyCipher.decrypt(body.string(), this.key, Base64Codec.Companion.decode(iv));
                        Response.Builder builder = response.newBuilder();
                        String contentType = headers.get("Content-Type");
                        // The plain-text body keeps the Content-Type declared by the server.
                        builder.body(ResponseBody.create(decrypted, MediaType.parse(contentType)));
                        result = builder.build();
                    }
                }
            } catch (Throwable error) {
                // On failure the original response is closed before the error is rethrown, and any
                // error from closing is attached as suppressed.
                if (response != null) {
                    try {
                        response.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            // The original response is closed only when it was replaced, because its body was
            // already consumed by string().
            if (result != response) {
                response.close();
            }
            return result;
        }
    }

    /**
     * Encrypts each request body with the shared key, and a fresh IV from each encryption is sent
     * in the SECIV header.
     */
    public static final class EncryptRequestInterceptor implements Interceptor {
        public final byte[] key;

        public EncryptRequestInterceptor(byte[] key) {
            this.key = key;
        }

        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            RequestBody requestBody = request.body();
            if (requestBody == null) {
                // Requests without a body pass through unchanged and get no SECIV header.
                return chain.proceed(request);
            }
            // A body that cannot be written fails the request
            String str = "";
            try {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                str = buffer.readUtf8();
            } catch (IOException e) {
                throw e;
            }
            // The body is first written to a buffer and read as UTF-8 text. Encryption then
            // returns the cipher text and the IV used.
            BodyCipher.Result encrypted = BodyCipher.encrypt(str, this.key);
            RequestBody create = RequestBody.create(encrypted.cipherText, SecureBodyCodec.MEDIA_TYPE_TEXT);
            String iv = Base64Codec.Companion.encode(encrypted.iv);
            Request.Builder builder = request.newBuilder();
            builder.header("SECIV", iv);
            // Content-Length is reset to the length of the encrypted body, since the cipher text
            // length differs from the original.
            builder.header("Content-Length", String.valueOf(create.contentLength()));
            // The original HTTP method is kept while the body is swapped for the cipher text.
            builder.method(request.method(), create);
            return chain.proceed(builder.build());
        }
    }
}
