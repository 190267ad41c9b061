/*
 * Wraps a list of OkHttp EventListeners and forwards every callback to each of them in list order,
 * while recording wall-clock timestamps for the call into a metrics builder kept in a map keyed by
 * Call. callStart creates or reuses the builder, and the intermediate callbacks stamp it only
 * while it is still in the map. callEnd, callFailed and canceled remove it, optionally block on a
 * per-call lock, build CallMetrics and let MetricsReporter delegates report. callEnd then sends a
 * success analytics event and callFailed a failure event; canceled sends none. The Factory builds
 * a fresh instance, with fresh delegates, for each call.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.connection.RealCall;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Handshake;
import okhttp3.Connection;
import okhttp3.Protocol;

public final class NetworkMetricsListener extends EventListener {
    /**
     * Used only to obtain the Analytics2 instance when an event is reported.
     */
    public final Context context;
    /**
     * Read-only view of the delegates, or null when none were given; every callback checks for
     * null before forwarding.
     */
    public final List<EventListener> listeners;
    /**
     * Builder for each in-flight call, added in callStart and removed by the first terminal
     * callback; callbacks arriving with no entry record nothing.
     */
    public final ConcurrentHashMap<Call, CallMetrics.MetricsBuilder> metricsByCall =
            new ConcurrentHashMap<>(10);

    /**
     * Optional per-call monitor; this class only reads and removes entries, and a terminal
     * callback waits only when an entry exists for its call.
     */
    public final ConcurrentHashMap<Call, Object> callLocks = new ConcurrentHashMap<>(10);

    public NetworkMetricsListener(Context context, ArrayList<EventListener> listeners) {
        this.context = context;
        // unmodifiableList is a view of the caller's ArrayList, so later changes to that list
        // still show through here.
        this.listeners = listeners == null ? null : Collections.unmodifiableList(listeners);
    }

    /**
     * Asks each delegate factory for a listener for the same call, keeping factory order; a null
     * factory list yields a listener with no delegates.
     */
    public static final class Factory implements EventListener.Factory {
        public final Context context;
        public final List<EventListener.Factory> listenerFactories;

        public Factory(Context context, ArrayList<EventListener.Factory> listenerFactories) {
            this.context = context;
            this.listenerFactories =
                    listenerFactories == null ? null : Collections.unmodifiableList(listenerFactories);
        }

        @Override
        public EventListener create(Call call) {
            ArrayList<EventListener> listeners = null;
            if (listenerFactories != null) {
                listeners = new ArrayList<>(listenerFactories.size());
                for (EventListener.Factory listenerFactory : listenerFactories) {
                    listeners.add(listenerFactory.create(call));
                }
            }

            return new NetworkMetricsListener(context, listeners);
        }
    }

    /**
     * Sends a failure event for one finished call; null metrics sends nothing and returns.
     */
    public void reportFailure(IOException exceptionInfo, CallMetrics metrics) {
        if (metrics == null) {
            return;
        }

        AnalyticsReporter.Event failureEvent =
                Analytics2.getInstance(context).new Event("NetworkKit", "885601010012");

        String fullUrl = metrics.url;
        int firstIndex = fullUrl.indexOf("?");
        String commonUrl = firstIndex > 0 ? fullUrl.substring(0, firstIndex) : fullUrl;

        failureEvent.put("Url", commonUrl);
        failureEvent.put("Method", metrics.method);
        failureEvent.put("NetworkType", metrics.networkType);
        // Only the exception's simple class name is recorded, for example SocketTimeoutException,
        // not its message.
        failureEvent.put("ExceptionType", exceptionInfo.getClass().getSimpleName());
        failureEvent.putDuration(
                metrics.timings.callTotalTime,
                "call_total_time");

        // The common parameters for the same event id are appended just before sending.
        failureEvent.commonParams.addAll(Analytics2.getCommonParams("885601010012"));

        failureEvent.send();
    }

    /**
     * Sends a success event carrying the status code, protocol, network type, the total call time
     * and each per-phase duration from metrics.timings; null metrics sends nothing.
     */
    public void reportSuccess(CallMetrics metrics) {
        if (metrics == null) {
            return;
        }

        AnalyticsReporter.Event successEvent =
                Analytics2.getInstance(context).new Event("NetworkKit", "885601010011");

        String fullUrl = metrics.url;
        int firstIndex = fullUrl.indexOf("?");
        String commonUrl = firstIndex > 0 ? fullUrl.substring(0, firstIndex) : fullUrl;

        successEvent.put("Url", commonUrl);
        successEvent.put("Method", metrics.method);
        // The code is prefixed, so 200 is sent as "code_200".
        successEvent.put("Code", "code_" + metrics.code);
        // Falls back to "Unknown" when responseHeadersEnd never set a protocol for the call.
        successEvent.put("Protocol", metrics.protocol == null
                ? "Unknown"
                : metrics.protocol);
        successEvent.put("NetworkType", metrics.networkType);
        successEvent.putDuration(
                metrics.timings.callTotalTime,
                "call_total_time");
        successEvent.putDuration(
                metrics.timings.queueWaiting,
                "queue_waiting_duration");
        successEvent.putDuration(
                metrics.timings.dnsResolution,
                "dns_resolution_duration");
        successEvent.putDuration(
                metrics.timings.tcpConnection,
                "tcp_connection_duration");
        successEvent.putDuration(
                metrics.timings.tlsConnection,
                "tls_connection_duration");
        successEvent.putDuration(
                metrics.timings.totalConnection,
                "total_connection_duration");
        successEvent.putDuration(
                metrics.timings.clientProcessing,
                "client_processing_request_duration");
        successEvent.putDuration(
                metrics.timings.requestSending,
                "request_sending_duration");
        successEvent.putDuration(
                metrics.timings.serverProcessing,
                "server_processing_duration");
        successEvent.putDuration(
                metrics.timings.responseReceiving,
                "response_receiving_duration");
        successEvent.putDuration(
                metrics.timings.responseBodyParsing,
                "response_body_parsing_duration");

        successEvent.commonParams.addAll(Analytics2.getCommonParams("885601010011"));

        successEvent.send();
    }

    /**
     * If a builder already exists for this Call it is reused, so earlier stamps stay while
     * startTime, url and method are overwritten.
     */
    @Override public void callStart(Call call) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder == null) {
            metricsBuilder = new CallMetrics.MetricsBuilder();
            metricsByCall.put(call, metricsBuilder);
        }
        metricsBuilder.startTime = System.currentTimeMillis();
        metricsBuilder.url = call.request().url.url;
        metricsBuilder.method = call.request().method;
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.callStart(call);
            }
        }
    }

    /**
     * Removing the builder first means callbacks for this call that arrive later no longer stamp
     * it.
     */
    @Override public void callEnd(Call call) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.remove(call);
        if (metricsBuilder != null) {
            metricsBuilder.endTime = System.currentTimeMillis();
            metricsBuilder.networkType = UpdateLogger.getNetworkType();
        }

        // When a lock is registered for the call, the thread delivering callEnd blocks until
        // another thread notifies the lock or 2000 ms pass. The entry is removed in finally either
        // way, so a second terminal callback for the same call does not wait again.
        Object waitLock = callLocks.get(call);
        if (waitLock != null) {
            synchronized (waitLock) {
                try {
                    // wait up to 2 s for a notify on this call's lock
                    waitLock.wait(2000);
                } catch (InterruptedException e) {
                    // stop waiting when interrupted
                } finally {
                    callLocks.remove(call);
                }
            }
        }

        // metrics is null if callStart never registered a builder or another terminal callback
        // already removed it; then no delegate is asked to report and reportSuccess returns at
        // once.
        CallMetrics metrics = metricsBuilder != null ? metricsBuilder.build() : null;
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.callEnd(call);
                // Each MetricsReporter delegate reports right after its own callEnd, and only when
                // metrics were built; report receives no arguments from here.
                if (listener instanceof MetricsReporter && metrics != null) {
                    ((MetricsReporter) listener).report();
                }
            }
        }

        // Any exception thrown while reporting is caught and discarded, so reporting never escapes
        // into the OkHttp callback.
        try {
            reportSuccess(metrics);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Same tear-down as callEnd: remove the builder, stamp the end time and network type, wait on
     * a registered lock, forward to delegates. It then sends a failure event tagged with the
     * exception's type.
     */
    @Override public void callFailed(Call call, IOException e) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.remove(call);
        if (metricsBuilder != null) {
            metricsBuilder.endTime = System.currentTimeMillis();
            metricsBuilder.networkType = UpdateLogger.getNetworkType();
        }

        Object waitLock = callLocks.get(call);
        if (waitLock != null) {
            synchronized (waitLock) {
                try {
                    // wait up to 2 s for a notify on this call's lock
                    waitLock.wait(2000);
                } catch (InterruptedException ie) {
                    // stop waiting when interrupted
                } finally {
                    callLocks.remove(call);
                }
            }
        }

        CallMetrics metrics = metricsBuilder != null ? metricsBuilder.build() : null;
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.callFailed(call, e);
                if (listener instanceof MetricsReporter && metrics != null) {
                    ((MetricsReporter) listener).report();
                }
            }
        }

        e.getMessage();
        // As in callEnd, exceptions from reporting are caught and discarded.
        try {
            reportFailure(e, metrics);
        } catch (Exception ce) {
            ce.toString();
        }
    }

    /**
     * Same tear-down as callEnd and callFailed, but it sends no analytics event; only
     * MetricsReporter delegates get to report.
     */
    @Override public void canceled(Call call) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.remove(call);
        if (metricsBuilder != null) {
            metricsBuilder.endTime = System.currentTimeMillis();
            metricsBuilder.networkType = UpdateLogger.getNetworkType();
        }

        Object waitLock = callLocks.get(call);
        if (waitLock != null) {
            synchronized (waitLock) {
                try {
                    // wait up to 2 s for a notify on this call's lock
                    waitLock.wait(2000);
                } catch (InterruptedException lie) {
                    // stop waiting when interrupted
                } finally {
                    callLocks.remove(call);
                }
            }
        }

        CallMetrics metrics = metricsBuilder != null ? metricsBuilder.build() : null;
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.canceled(call);
                if (listener instanceof MetricsReporter && metrics != null) {
                    ((MetricsReporter) listener).report();
                }
            }
        }
    }

    /**
     * Connection acquire and release are forwarded only; no timing is recorded for them.
     */
    @Override public void connectionAcquired(Call call, Connection connection) {
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.connectionAcquired(call, connection);
            }
        }
    }

    @Override public void connectionReleased(Call call, Connection connection) {
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.connectionReleased(call, connection);
            }
        }
    }

    /**
     * If a call tries several routes, each attempt overwrites connectStart, so the last attempt's
     * time remains.
     */
    @Override public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.connectStart = System.currentTimeMillis();
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.connectStart(call, inetSocketAddress, proxy);
            }
        }
    }

    @Override public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.connectEnd = System.currentTimeMillis();
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.connectEnd(call, inetSocketAddress, proxy, protocol);
            }
        }
    }

    /**
     * A failed attempt stamps the same connectEnd field as a successful one, so connectEnd holds
     * the time of the most recent attempt's end.
     */
    @Override public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException exceptionInfo) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.connectEnd = System.currentTimeMillis();
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.connectFailed(call, inetSocketAddress, proxy, protocol, exceptionInfo);
            }
        }
    }

    /**
     * Stamps the DNS lookup start; a repeated lookup for the same call overwrites it.
     */
    @Override public void dnsStart(Call call, String domainName) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.dnsStart = System.currentTimeMillis();
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.dnsStart(call, domainName);
            }
        }
    }

    @Override public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.dnsEnd = System.currentTimeMillis();
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.dnsEnd(call, domainName, inetAddressList);
            }
        }
    }

    /**
     * Proxy selection is forwarded only, with no timing.
     */
    @Override public void proxySelectStart(Call call, HttpUrl url) {
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.proxySelectStart(call, url);
            }
        }
    }

    @Override public void proxySelectEnd(Call call, HttpUrl url, List<Proxy> proxies) {
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.proxySelectEnd(call, url, proxies);
            }
        }
    }

    @Override public void requestHeadersStart(Call call) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.requestHeadersStart = System.currentTimeMillis();
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.requestHeadersStart(call);
            }
        }
    }

    /**
     * requestEnd is stamped at the end of the headers and again at requestBodyEnd or
     * requestFailed, so for a request with a body the later stamp wins.
     */
    @Override public void requestHeadersEnd(Call call, Request networkRequest) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.requestEnd = System.currentTimeMillis();
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.requestHeadersEnd(call, networkRequest);
            }
        }
    }

    @Override public void requestBodyEnd(Call call, long bytesWritten) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.requestEnd = System.currentTimeMillis();
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.requestBodyEnd(call, bytesWritten);
            }
        }
    }

    @Override public void requestFailed(Call call, IOException exceptionInfo) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.requestEnd = System.currentTimeMillis();
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.requestFailed(call, exceptionInfo);
            }
        }
    }

    /**
     * Stamps the TLS handshake start, paired with secureConnectEnd below.
     */
    @Override public void secureConnectStart(Call call) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.secureConnectStart = System.currentTimeMillis();
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.secureConnectStart(call);
            }
        }
    }

    @Override public void secureConnectEnd(Call call, Handshake handshake) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.secureConnectEnd = System.currentTimeMillis();
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.secureConnectEnd(call, handshake);
            }
        }
    }

    @Override public void responseHeadersStart(Call call) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.responseHeadersStart = System.currentTimeMillis();
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.responseHeadersStart(call);
            }
        }
    }

    /**
     * Besides the time, the status code and the protocol's string form are taken from the response
     * here; these are the values reportSuccess sends.
     */
    @Override public void responseHeadersEnd(Call call, Response response) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.responseEnd = System.currentTimeMillis();
            metricsBuilder.code = response.code;
            metricsBuilder.protocol = response.protocol.protocol;
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.responseHeadersEnd(call, response);
            }
        }
    }

    /**
     * Overwrites the responseEnd set at the end of the headers, so after a body is read it marks
     * the body's end.
     */
    @Override public void responseBodyEnd(Call call, long byteCount) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.responseEnd = System.currentTimeMillis();
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.responseBodyEnd(call, byteCount);
            }
        }
    }

    /**
     * A failed response also stamps responseEnd, so the field holds the last response event's
     * time.
     */
    @Override public void responseFailed(Call call, IOException exceptionInfo) {
        CallMetrics.MetricsBuilder metricsBuilder = metricsByCall.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.responseEnd = System.currentTimeMillis();
        }
        if (listeners != null) {
            for (EventListener listener : listeners) {
                listener.responseFailed(call, exceptionInfo);
            }
        }
    }
}
