package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.Util;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.internal.publicsuffix.PublicSuffixDatabase;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

/**
 * On connection-level failures, marks the host's cached addresses unreachable and retries the
 * request once through the chain.
 */
public final class DnsInterceptor extends AbstractInterceptor implements ClientConfigurer {
    public HttpDnsResolver cache;
    public final Context context;
    public final DnsConfig config;

    public DnsInterceptor(Context context, DnsConfig dnsConfig) {
        // Fails fast on a null config; the context is not checked.
        if (dnsConfig == null) {
            throw new NullPointerException("dns config is null");
        }
        this.context = context;
        this.config = dnsConfig;
        // Each new interceptor adds one more provider entry to the shared collector.
        DeviceInfoCollector collector = DeviceInfoCollector.getInstance();
        StrategyVersions strategyVersions = new StrategyVersions(2, this);
        collector.providers.add(strategyVersions);
    }

    @Override
    public String getName() {
        return "dns";
    }

    @Override
    public final Response intercept(RealInterceptorChain chain, Request request) throws IOException {
        try {
            Response response = chain.proceed(request);
            int code = response.code();
            // Retry-After is read for 429 and 503, but the response is returned unchanged.
            if (code == 429 || code == 503) {
                response.headers().get("Retry-After");
            }
            return response;
        } catch (IOException exception) {
            boolean shouldRetry = false;
            // Only ConnectException, or a SocketTimeoutException whose message contains "failed to
            // connect to" in any case, goes straight to the retry path.
            if (!(exception instanceof ConnectException) && (!(exception instanceof SocketTimeoutException) || exception.getMessage() == null || !exception.getMessage().toLowerCase(Locale.ROOT).contains("failed to connect to"))) {
                if (exception instanceof SSLPeerUnverifiedException) {
                    String sslMessage = exception.getMessage();
                    String hostName = request.url().host();
                    // IP literals have no registrable domain, so tld stays null for them.
                    String tld = Util.canParseAsIpAddress(hostName) ? null : PublicSuffixDatabase.Companion.get().getEffectiveTldPlusOne(hostName);
                    // A certificate that names the requested domain is a real failure; otherwise another address is tried.
                    boolean sameAsCert = sslMessage == null ? true : sslMessage.substring(sslMessage.indexOf("certificate")).contains(tld);
                    if (sameAsCert) {
                        throw exception;
                    }
                } else {
                    throw exception;
                }
            }
            // Retrying needs the resolver that configure creates; until then every failure is
            // rethrown.
            if (cache != null && cache.addressPool != null) {
                String hostname = request.url().host();
                // The pool is checked again while holding the resolver's lock.
                synchronized (cache) {
                    if (cache.addressPool != null) {
                        Collection<String> ips = cache.cachedAddresses == null ? null : cache.cachedAddresses.get(hostname);
                        if (ips != null) {
                            // Passes a copy of the addresses; a retry happens only if
                            // markUnreachable returns true.
                            shouldRetry = cache.addressPool.markUnreachable(hostname, new ArrayList<>(ips));
                        }
                    }
                }
                if (shouldRetry) {
                    // A failure of this retry propagates; there is no second retry.
                    return chain.proceed(request);
                }
            }
            throw exception;
        }
    }

    @Override
    public final void configure(OkHttpClient.Builder builder) {
        // Each call replaces the resolver that later retries consult.
        builder.dns(cache = new HttpDnsResolver(context, config));
    }

    public static final class DnsConfig {
        public String[] ipv4Hosts;
        public String[] ipv6Hosts;
        public DnsEndpoint endpoint;
        public boolean httpsEnabled;
        public long timeoutMillis;
        public HashMap hostMapping;
        public long cacheTtlSeconds = 60L;

        public static final class DnsEndpoint {
            public String host;
            public String ip;
            public String token;
            public int port;
        }
    }
}
