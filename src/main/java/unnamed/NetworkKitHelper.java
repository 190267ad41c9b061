/*
 * Builds one shared OkHttpClient on the first successful call and returns that cached client on
 * every later call, whatever context and URL are passed then. The build goes through
 * ApiClient2.Builder: a base URL from the given URL, TLS with strict hostname checks, 10-second
 * timeouts, and the builder's event listener factory and a RequestHandler as interceptors. The
 * result is the client the ApiClient2 exposes, or else the call factory of its Retrofit.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.SecureSSLSocketFactory;
import com.hihonor.framework.common.StrictHostnameVerifier;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import retrofit2.Retrofit;
import okhttp3.OkHttpClient;
import okhttp3.EventListener;

public final class NetworkKitHelper {
    public static OkHttpClient httpClient;

    public static OkHttpClient getHttpClient(Context context, String urlString) {
        OkHttpClient client;
        if (httpClient == null) {
            // Until a client exists, an empty or null URL returns null and caches nothing.
            if (TextUtils.isEmpty(urlString)) {
                return null;
            }
            ApiClient2.Builder builder = new ApiClient2.Builder(context);
            try {
                URL url = new URL(urlString);
                builder.baseUrl = url.getProtocol() + "://" + url.getHost();
            } catch (MalformedURLException e) {
                Logger.w("NetworkKitHelper", "failed to set base url");
            }
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            try {
                SecureSSLSocketFactory socketFactory = AppUtils.createSslSocketFactory(context);
                X509TrustManager trustManager = AppUtils.getDefaultTrustManager();
                clientBuilder.sslSocketFactory(socketFactory, trustManager);
                StrictHostnameVerifier hostnameVerifier = new StrictHostnameVerifier();
                clientBuilder.hostnameVerifier(hostnameVerifier);
            } catch (IllegalArgumentException e) {
                Logger.w("NetworkKitHelper", "init https ssl socket failed.");
            }
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            clientBuilder.connectTimeout(10000L, timeUnit);
            clientBuilder.readTimeout(10000L, timeUnit);
            clientBuilder.writeTimeout(10000L, timeUnit);
            builder.clientBuilder = clientBuilder;
            EventListener.Factory interceptor = clientBuilder.getEventListenerFactory$okhttp();
            if (interceptor != null) {
                if (builder.interceptors == null) {
                    builder.interceptors = new ArrayList<>();
                }
                builder.interceptors.add(interceptor);
            }
            RequestHandler requestHandler = new RequestHandler();
            DeviceInfoCollector deviceInfoCollector = DeviceInfoCollector.getInstance();
            // The same RequestHandler instance is registered with DeviceInfoCollector and added as
            // an interceptor.
            StrategyVersions strategyVersions = new StrategyVersions(0, requestHandler);
            deviceInfoCollector.providers.add(strategyVersions);
            builder.addInterceptor(requestHandler);
            ApiClient2 apiClient2 = builder.build();
            OkHttpClient existingClient = apiClient2.httpClient;
            if (existingClient != null) {
                client = existingClient;
            } else {
                Retrofit retrofit;
                // Retrofit is built at most once per ApiClient2, under that object's monitor.
                synchronized (apiClient2) {
                    if (apiClient2.retrofit == null) {
                        apiClient2.retrofit = apiClient2.buildRetrofit();
                    }
                    retrofit = apiClient2.retrofit;
                }
                // The cast assumes Retrofit's call factory is an OkHttpClient.
                client = (OkHttpClient) retrofit.callFactory();
            }
            httpClient = client;
        }
        return httpClient;
    }
}
