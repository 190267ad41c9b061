package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Last interceptor of every HttpClientFactory client: tells the server which plug-in version
 * sends the request, once the application has set it.
 */
public final class RequestInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        int versionCode = HttpClientFactory.defaultTimeout;
        if (versionCode <= 0 || request.header("versionCode") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("versionCode", String.valueOf(versionCode)).build());
    }
}
