/*
 * Pass-through defaults for every RequestInterceptor hook: requests and responses come back
 * unchanged and intercept just forwards the request along the chain, so subclasses override only
 * the hooks they need.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbstractInterceptor implements RequestInterceptor {

    @Override
    public Request onRequest(Request request) throws IOException {
        return request;
    }

    @Override
    public Response intercept(RealInterceptorChain chain, Request request) throws IOException {
        return chain.proceed(request);
    }

    @Override
    public Response onResponse(Response response) throws IOException {
        return response;
    }
}
