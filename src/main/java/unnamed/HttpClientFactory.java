/*
 * Builds OkHttp clients with fixed five-second connect and read timeouts, DNS taken from
 * ConfigHolder.priority, the optional shared event listener factory, and the caller's interceptors
 * followed by a RequestInterceptor.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import okhttp3.EventListener;

public final class HttpClientFactory {
    public static EventListener.Factory eventListenerFactory;
    public static int defaultTimeout;

    public static OkHttpClient buildClient(Interceptor... interceptors) {
        OkHttpClient.Builder newBuilder = new OkHttpClient.Builder();
        newBuilder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        newBuilder.readTimeout(5000L, TimeUnit.MILLISECONDS);
        EventListener.Factory factory;
        // A null factory leaves OkHttp's default event listener in place.
        if ((factory = eventListenerFactory) != null) {
            newBuilder.eventListenerFactory(factory);
        }
        newBuilder.dns(ConfigHolder.priority);
        int length = interceptors.length;
        for (int i = 0; i < length; i++) {
            newBuilder.addInterceptor(interceptors[i]);
        }
        // Added after the caller's interceptors, so it runs last among the application
        // interceptors.
        newBuilder.addInterceptor(new RequestInterceptor());
        return new OkHttpClient(newBuilder);
    }
}
