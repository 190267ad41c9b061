/*
 * Opens TCP connections to video URLs ahead of playback and tracks whether those URLs were later
 * played over the pre-opened connection. preloadConnection checks two config flags, keeps a DNS
 * resolver and marks the URL as STATUS_CONNECTED. It then sends a tagged HEAD call on a worker
 * thread, which a network interceptor aborts once the connection exists, so no request is sent.
 * The client's event listener changes a tracked URL to STATUS_CONNECTING when a non-preload call
 * must open a connection of its own. getUrlPreloadStatus reads that state and clearPreloadTcp
 * drops it. The preload calls and any caller of getClient share one lazily built client.
 */
package com.hihonor.adsdk.common.video;

import android.text.TextUtils;

import com.hihonor.adsdk.common.config.AdConfig;
import com.hihonor.adsdk.common.log.LogUtil;
import com.hihonor.adsdk.common.safe.SafeHashMap;
import com.hihonor.adsdk.common.thread.ThreadUtil;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import okhttp3.Dns;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.ServiceRespMapper;

public class VideoNetManager {
    private static final String TAG = "VideoNetManager";
    /**
     * Built once by createOkHttpClient and never rebuilt, so settings fixed at that moment stay
     * for the singleton's lifetime.
     */
    private OkHttpClient client;
    /**
     * Read only when the client is first built. A resolver passed after that has no effect.
     */
    private Dns dns;
    private static final String PRELOAD_TAG = "tag_preload";
    /**
     * Keys are URL strings and values are PreloadStatus ints. A URL with no entry counts as
     * STATUS_IDLE.
     */
    private final SafeHashMap<String, Integer> preloadStatusMap =
            new SafeHashMap<>();
    private static final int CONNECT_TIMEOUT = 8000;
    private static final int READ_TIMEOUT = 8000;

    private VideoNetManager() {
    }

    public static VideoNetManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private String getHttpTag(Call call) {
        if (call == null) {
            LogUtil.e(TAG, "getHttpTag call is null");
            return "";
        }
        if (call.request() == null) {
            LogUtil.e(TAG, "getHttpTag call.request is null");
            return "";
        }
        return (String) call.request().tag(Object.class);
    }

    private String getHttpUrl(Call call) {
        if (call == null) {
            LogUtil.e(TAG, "getHttpUrl call is null");
            return "";
        }
        if (call.request() == null) {
            LogUtil.e(TAG, "getHttpUrl call.request is null");
            return "";
        }
        return call.request().url().toString();
    }

    private void startPreloadConnection(String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.e(TAG, "startPreloadConnection url is null");
            return;
        }
        // The client is built here, before the task is queued, so doPreload always finds a
        // non-null client.
        createOkHttpClient();
        // The status is set before the worker runs, so a status check right after this call
        // already returns 2, even though no connection exists yet.
        preloadStatusMap.put(url, PreloadStatus.STATUS_CONNECTED);
        ThreadUtil.execute(new Runnable() {
            @Override
            public final void run() {
                // execute() blocks until the call ends, so it runs off the calling thread.
                doPreload(url);
            }
        });
    }

    private void doPreload(String url) {
        try {
            // The network interceptor throws for PRELOAD_TAG once the connection is open, so
            // execute normally ends in the catch block below rather than at the next log line.
            client.newCall(new Request.Builder().tag(Object.class, PRELOAD_TAG)
                    .url(url)
                    .method("HEAD", null)
                    .build()).execute();
            LogUtil.e(TAG, "startPreloadConnection finish");
        } catch (Exception e) {
            LogUtil.e(TAG, ServiceRespMapper.appendErrorMessage(e, new StringBuilder("startPreloadConnection e = ")));
        }
    }

    /**
     * 视频播放预连接
     *
     * @param dnsResolver 自定义域名解析dns
     * @param url 视频地址url
     */
    public void preloadConnection(Dns dnsResolver, String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.e(TAG, "preloadConnection fail url is null");
            return;
        }
        // Both AdConfig flags must be true for any preconnection to happen.
        if (!AdConfig.exoplayerOkhttpEnable.getValue()) {
            LogUtil.e(TAG, "preloadConnection exoplayerOkhttpEnable is disable");
            return;
        }
        if (!AdConfig.ifPreConnectTCP.getValue()) {
            LogUtil.e(TAG, "preloadConnection ifPreConnectTCP is disable");
            return;
        }
        // Only the first resolver is kept. Later calls with a different resolver are ignored.
        if (this.dns == null) {
            this.dns = dnsResolver;
        }
        startPreloadConnection(url);
    }

    /**
     * Source-only marker for the int values 0, 1 and 2 returned by getUrlPreloadStatus.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PreloadStatus {

        // 视频无预加载
        int STATUS_IDLE = 0;

        // 非预加载请求发起了新的连接
        int STATUS_CONNECTING = 1;

        // 已发起预连接
        int STATUS_CONNECTED = 2;
    }

    /**
     * 获取视频地址的预加载状态
     *
     * @param url 视频url
     * @return 视频预加载状态
     */
    @PreloadStatus
    public int getUrlPreloadStatus(String url) {
        // Unknown URLs, including those removed by clearPreloadTcp, report STATUS_IDLE.
        if (!preloadStatusMap.containsKey(url)) {
            LogUtil.i(TAG, "getUrlPreLoadTcpStatus no preload");
            return PreloadStatus.STATUS_IDLE;
        }
        Integer preloadStatus = preloadStatusMap.get(url);
        if (preloadStatus == null) {
            return PreloadStatus.STATUS_IDLE;
        }
        LogUtil.i(TAG, "getUrlPreLoadTcpStatus " + preloadStatusMap.get(url));
        return preloadStatus;
    }

    /**
     * Calling this before preloadConnection builds the client without the DNS resolver passed
     * there.
     */
    public OkHttpClient getClient() {
        createOkHttpClient();
        return client;
    }

    private void createOkHttpClient() {
        if (client != null) {
            return;
        }
        LogUtil.i(TAG, "createOkHttpClient");
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        clientBuilder.connectTimeout(CONNECT_TIMEOUT, timeUnit);
        // OkHttp calls connectStart only when a call opens a new connection, not when it reuses a
        // pooled one.
        clientBuilder.eventListener(new EventListener() {
            @Override
            public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
                super.connectStart(call, inetSocketAddress, proxy);
                final String tag = getHttpTag(call);
                String httpUrl = getHttpUrl(call);
                LogUtil.i(TAG, ServiceRespMapper.concatPair("connectStart tag = ", tag));
                // Example: after preloadConnection(u) the status is 2. If a player call to u
                // reuses the pooled connection, no connectStart fires and the status stays 2. If
                // it must connect again, the status becomes 1.
                if (!PRELOAD_TAG.equals(tag)) {
                    // Only URLs already tracked are updated, matched by the request URL's string
                    // form. Other URLs are never added here.
                    if (preloadStatusMap.containsKey(httpUrl)) {
                        preloadStatusMap.put(httpUrl, PreloadStatus.STATUS_CONNECTING);
                    }
                }
            }
        });
        // 预连接请求在建连后中断，不发送实际请求
        Interceptor interceptorOne = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain realInterceptorChain) throws IOException {
                final String tag = getHttpTag(realInterceptorChain.call());

                LogUtil.d(TAG, (Object) ("start intercept tag = " + tag));
                if (PRELOAD_TAG.equals(tag)) {
                    LogUtil.i(TAG, "start intercept");
                    // The exception stops the preload call after the connection is made and before
                    // any request goes out.
                    throw new ProtocolException("interrupt http call");
                }
                return realInterceptorChain.proceed(realInterceptorChain.request());
            }
        };
        // It is added as a network interceptor, not an application one, so it runs only after a
        // connection is established; that is what lets preload calls connect first.
        clientBuilder.addNetworkInterceptor(interceptorOne);
        clientBuilder.readTimeout(READ_TIMEOUT, timeUnit);
        // Without a resolver, OkHttp's default DNS is used.
        if (dns != null) {
            LogUtil.i(TAG, "createOkHttpClient set dns");
            clientBuilder.dns(dns);
        }
        client = new OkHttpClient(clientBuilder);
    }

    public void clearPreloadTcp(String url) {
        LogUtil.i(TAG, "clearPreLoadTcp");
        // After removal the URL reports STATUS_IDLE and connectStart stops updating it.
        preloadStatusMap.remove(url);
    }

    /**
     * Class initialization creates INSTANCE once, on the first getInstance call.
     */
    public static final class SingletonHolder {
        static final VideoNetManager INSTANCE = new VideoNetManager();

        private SingletonHolder() {
        }
    }
}
