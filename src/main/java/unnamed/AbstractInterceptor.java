package unnamed;

import java.io.IOException;

import okhttp3.internal.http.RealInterceptorChain;

/**
 * Pass-through defaults: requests and responses go unchanged, so subclasses override only the
 * hooks they need.
 */
public abstract class AbstractInterceptor implements RequestInterceptor {

    @Override
    public NetworkRequest onRequest(NetworkRequest request) throws IOException {
        return request;
    }

    @Override
    public NetworkResponse intercept(RealInterceptorChain chain, NetworkRequest request) throws IOException {
        return chain.proceed(request);
    }

    @Override
    public NetworkResponse onResponse(NetworkResponse response) throws IOException {
        return response;
    }
}
