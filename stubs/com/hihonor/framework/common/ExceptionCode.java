// Stand-in for the phone maker's network framework common library (not published on any registry).
package com.hihonor.framework.common;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Error codes for failed network requests, by exception type, for reports.
 */
public final class ExceptionCode {
    public static final int CHECK_FAILED = 10000000;
    public static final int UNKNOWN_HOST = 10000001;
    public static final int CONNECT_FAILED = 10000002;
    public static final int NO_ROUTE = 10000003;
    public static final int SOCKET_TIMEOUT = 10000004;
    public static final int INTERRUPTED = 10000005;
    public static final int SSL_HANDSHAKE = 10000006;
    public static final int SSL_PEER_UNVERIFIED = 10000007;
    public static final int SSL = 10000008;
    public static final int PROTOCOL = 10000009;
    public static final int SOCKET = 10000010;
    public static final int OTHER = 10000099;

    private ExceptionCode() {
    }

    public static int getErrorCodeFromException(Exception exception) {
        if (exception == null) {
            return CHECK_FAILED;
        }
        if (exception instanceof UnknownHostException) {
            return UNKNOWN_HOST;
        }
        if (exception instanceof ConnectException || exception instanceof PortUnreachableException) {
            return CONNECT_FAILED;
        }
        if (exception instanceof NoRouteToHostException) {
            return NO_ROUTE;
        }
        if (exception instanceof SocketTimeoutException) {
            return SOCKET_TIMEOUT;
        }
        if (exception instanceof InterruptedIOException) {
            return INTERRUPTED;
        }
        if (exception instanceof SSLHandshakeException) {
            return SSL_HANDSHAKE;
        }
        if (exception instanceof SSLPeerUnverifiedException) {
            return SSL_PEER_UNVERIFIED;
        }
        if (exception instanceof SSLException) {
            return SSL;
        }
        if (exception instanceof ProtocolException) {
            return PROTOCOL;
        }
        if (exception instanceof SocketException) {
            return SOCKET;
        }
        return OTHER;
    }
}
