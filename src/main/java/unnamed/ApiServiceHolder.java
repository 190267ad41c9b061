/*
 * Creates one ApiService for the given base URL when the holder is built. It writes the static
 * timeout and listener-factory fields on HttpClientFactory before the client is built, and those
 * fields are shared with every other user of that factory.
 */
package unnamed;

public final class ApiServiceHolder {
    public final ApiService service;
    public ApiServiceHolder(String baseUrl) {
        HttpClientFactory.defaultTimeout = 9053305;
        HttpClientFactory.eventListenerFactory = null;
        this.service = RetrofitFactory.newRetrofit(HttpClientFactory.buildClient(), baseUrl).create(ApiService.class);
    }
}
