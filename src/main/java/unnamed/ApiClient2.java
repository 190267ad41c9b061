/*
 * Holds an OkHttpClient and a base URL from which Retrofit instances are built. Builder folds
 * interceptors and plugins into an OkHttp builder, installs a network-metrics event listener
 * factory, and constructs the client. The constructor creates the OkHttpClient and registers the
 * new instance in DeviceInfoCollector's provider list. It also creates the shared
 * PreconnectManager lazily and queues one request per network URL in that manager's set.
 * buildRetrofit can be called any number of times afterwards, and each call returns a new
 * Retrofit.
 */
package unnamed;

import android.content.Context;
import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

/**
 * net client.
 *
 */
public final class ApiClient2 {

    public final String baseUrl;

    public final OkHttpClient httpClient;

    public final ServiceHolder options;

    public Retrofit retrofit;

    public ApiClient2(Builder builder) {
        // Builder.build always supplies an OkHttp builder, so only direct construction with a null
        // builder gets a default client here.
        if (builder.okHttpBuilder == null) {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            httpClient = new OkHttpClient(okHttpClientBuilder);
        } else {
            httpClient = new OkHttpClient(builder.okHttpBuilder);
        }
        baseUrl = builder.baseUrl;
        options = builder.options;
        // Each construction adds another entry. Nothing here removes it, so every instance stays
        // referenced from the collector.
        DeviceInfoCollector.getInstance().providers.add(new StrategyVersions(1, this));
        // Double-checked creation: the lock stops two threads from each assigning a new manager
        // when clients are built concurrently.
        if (PreconnectManager.instance == null) {
            synchronized (PreconnectManager.class) {
                if (PreconnectManager.instance == null) {
                    PreconnectManager.instance = new PreconnectManager();
                }
            }
        }
        PreconnectManager preconnectManager = PreconnectManager.instance;
        HashSet urls = preconnectManager.urls;
        // send a request to every preset network url with this client
        if (urls != null && !urls.isEmpty() && httpClient != null) {
            try {
                for (String url : (HashSet<String>) urls) {
                    // Only http and https URLs, as judged by URLUtil.isNetworkUrl, are requested;
                    // other entries are skipped.
                    if (!URLUtil.isNetworkUrl(url)) {
                        continue;
                    }
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url);
                    Request request = requestBuilder.build();
                    // Requests run on the manager's executor, so the constructor does not wait on
                    // the network.
                    preconnectManager.executor.execute(new IndexedTask(10, httpClient, request));
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * build Retrofit.
     *
     * @return Retrofit
     */
    public final Retrofit buildRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // With no base URL, Retrofit.Builder.build throws IllegalStateException unless the options
        // delegate sets one.
        if (baseUrl != null) {
            builder.baseUrl(baseUrl);
        }
        builder.client(httpClient);
        if (options != null) {
            // The delegate receives the builder after the client is set and returns the builder
            // used from here on, so it may replace it entirely.
            builder = com.hihonor.adsdk.base.net.r.a.a((com.hihonor.adsdk.base.net.r.a) options.delegate, builder);
        }
        // Retrofit asks converter factories in the order they were added, so String and primitive
        // bodies go to the scalars converter before Gson.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }

    /**
     * build ApiClient2.
     *
     */
    public static final class Builder {

        public final Context context;

        public String baseUrl;

        public OkHttpClient.Builder okHttpBuilder;

        public ServiceHolder options;

        public ArrayList extras;

        public final ArrayList interceptors = new ArrayList();

        /**
         * constructor.
         *
         * @param context .
         */
        public Builder(Context context) {
            this.context = context;
        }

        public final void addInterceptor(InterceptorEntry interceptor) {
            interceptors.add(interceptor);
        }

        /**
         * build ApiClient2.
         *
         * @return ApiClient2.
         */
        public final ApiClient2 build() {
            if (okHttpBuilder == null) {
                okHttpBuilder = new OkHttpClient.Builder();
            }
            ArrayList arrayList = interceptors;
            if (!arrayList.isEmpty()) {
                Iterator iterator = arrayList.iterator();
                while (iterator.hasNext()) {
                    // Plain Interceptors are added in list order. A NetPlugin may configure the
                    // builder, be wrapped as a request interceptor, or both if it implements both
                    // interfaces. Any other entry is ignored.
                    Object next = iterator.next();
                    if (next instanceof Interceptor) {
                        okHttpBuilder.addInterceptor((Interceptor) next);
                    } else if (next instanceof NetPlugin) {
                        if (next instanceof ClientConfigurer) {
                            ((ClientConfigurer) next).configure(okHttpBuilder);
                        }
                        if (next instanceof RequestHandler) {
                            okHttpBuilder.addInterceptor(new RequestHandlerInterceptor((RequestHandler) next));
                        }
                    }
                }
            }
            // Set last, so it replaces any event listener factory set earlier on the builder or by
            // a ClientConfigurer.
            okHttpBuilder.eventListenerFactory(new NetworkMetricsListener.Factory(context, extras));
            return new ApiClient2(this);
        }
    }
}
