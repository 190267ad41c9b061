package unnamed;

import java.io.IOException;

import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.Request;

/**
 * Pass-through defaults: requests and responses go unchanged, so subclasses override only the
 * hooks they need.
 */
public abstract class AbstractInterceptor implements RequestInterceptor {

    @Override
    public Request onRequest(Request request) throws IOException {
        return request;
    }

    @Override
    public NetworkResponse intercept(RealInterceptorChain chain, Request request) throws IOException {
        return chain.proceed(request);
    }

    @Override
    public NetworkResponse onResponse(NetworkResponse response) throws IOException {
        return response;
    }
}
