package unnamed;

import java.util.concurrent.TimeUnit;

public final class HttpClientFactory {
    public static EventListenerFactory eventListenerFactory;
    public static int defaultTimeout;

    public static okhttp3.c buildClient(okhttp3.b... interceptors) {
        okhttp3.c.a newBuilder = new okhttp3.c.a();
        newBuilder.b(5000L, TimeUnit.MILLISECONDS);
        newBuilder.e(5000L, TimeUnit.MILLISECONDS);
        EventListenerFactory factory;
        // The field is read once into a local, and when it is null the builder keeps its own
        // default.
        if ((factory = eventListenerFactory) != null) {
            newBuilder.e = factory;
        }
        newBuilder.c(ConfigHolder.priority);
        int length = interceptors.length;
        for (int i = 0; i < length; i++) {
            newBuilder.a(interceptors[i]);
        }
        // This is added after the caller's interceptors, so it is registered last in the chain.
        newBuilder.a(new RequestInterceptor());
        return new okhttp3.c(newBuilder);
    }
}
